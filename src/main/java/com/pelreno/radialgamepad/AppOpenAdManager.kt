/*
 * Shows an app-open ad whenever the app process comes to the foreground. initData must run first:
 * it keeps the application context, builds the ad for the HOME_OPEN unit, registers this object as
 * both the ad's listener and a process lifecycle observer, and starts the first load. Each
 * ON_START then shows the ad if it is ready, or starts another load so a later start can show it.
 */
package com.pelreno.radialgamepad

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.sdk.AppLovinSdk
import com.pelreno.radialgamepad.ad.AdConstant

class AppOpenAdManager : LifecycleObserver, MaxAdListener {
    private var appOpenAd: MaxAppOpenAd? = null
    private var context: Context? = null


    fun initData(applicationContext: Context) {
        this.context = applicationContext
        appOpenAd = MaxAppOpenAd(AdConstant.HOME_OPEN, applicationContext).apply {
            setListener(this@AppOpenAdManager)
            ProcessLifecycleOwner.get().lifecycle.addObserver(this@AppOpenAdManager)
            loadAd()
        }
    }

    private fun showAdIfReady() {
        // Does nothing until the SDK reports it is initialized; that initialization is started
        // separately in App.onCreate.
        if (!AppLovinSdk.getInstance(context).isInitialized) return
        if (appOpenAd?.isReady == true) {
            appOpenAd?.showAd()
        } else {
            appOpenAd?.loadAd()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        showAdIfReady()
    }

    /**
     * All listener callbacks are empty, so after an ad is hidden or fails, the next load only
     * begins on a later foreground start.
     */
    override fun onAdLoaded(ad: MaxAd) {

    }

    override fun onAdDisplayed(ad: MaxAd) {
    }

    override fun onAdHidden(ad: MaxAd) {
    }

    override fun onAdClicked(ad: MaxAd) {
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
    }
}
