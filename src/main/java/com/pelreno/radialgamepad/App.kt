/*
 * Starts the shared base library, the ad SDK with an empty callback, and the app-open ad manager
 * each time the process is created.
 */
package com.pelreno.radialgamepad

import androidx.multidex.MultiDexApplication
import com.common.basesdk.BaseSdk
import com.valrivio.ad.sdk.AdManager

class App : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()
        BaseSdk.init(this)
        AdManager.initializeAdSdk(this) { }
        AppOpenAdManager().initData(this)
    }
}
