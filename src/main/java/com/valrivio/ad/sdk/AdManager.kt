/*
 * Starts the AppLovin SDK with MAX mediation. Once initialization completes, it applies privacy
 * flags and then passes the configuration on to the optional listener.
 */
package com.valrivio.ad.sdk

import android.content.Context
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration

object AdManager {

    fun initializeAdSdk(context: Context, listener: AppLovinSdk.SdkInitializationListener? = null) {
        val sdk = AppLovinSdk.getInstance(context)
        sdk.mediationProvider = "max"
        sdk.initializeSdk({ configuration ->
            when (configuration.consentDialogState) {
                AppLovinSdkConfiguration.ConsentDialogState.APPLIES -> {
                    // When the consent dialog applies, consent is recorded as not given; in every
                    // other state it is left as is.
                    AppLovinPrivacySettings.setHasUserConsent(false, context)
                }
                else -> {}
            }
            // Set on every initialization, and always before the caller's listener runs.
            AppLovinPrivacySettings.setDoNotSell(true, context)
            listener?.onSdkInitialized(configuration)
        })
    }
}
