/*
 * Holds one interstitial ad for the whole process. loadInterstitialAd replaces any earlier ad with
 * a new one for the given unit, attaches a listener and starts loading. showInterstitialAd then
 * shows that ad only once it reports ready. Calling show before any load, or while a load is still
 * running, does nothing.
 */
package com.valrivio.ad.sdk

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd

object InterstitialAdManager {

    private var interstitialAd: MaxInterstitialAd? = null

    fun loadInterstitialAd(adId: String, activity: Activity, adListener: MaxAdListener? = null) {
        interstitialAd = MaxInterstitialAd(adId, activity)
        // With no caller listener, an empty one is attached, so all load, display and failure
        // events are ignored.
        if (adListener == null) {
            interstitialAd?.setListener(object : MaxAdListener {
                override fun onAdLoaded(maxAd: MaxAd?) {
                }

                override fun onAdDisplayed(maxAd: MaxAd?) {
                }

                override fun onAdHidden(maxAd: MaxAd?) {
                }

                override fun onAdClicked(maxAd: MaxAd?) {
                }

                override fun onAdLoadFailed(adUnitId: String?, maxError: MaxError?) {
                }

                override fun onAdDisplayFailed(maxAd: MaxAd?, maxError: MaxError?) {
                }

            })
        } else {
            interstitialAd?.setListener(adListener)
        }
        interstitialAd?.loadAd()
    }

    fun showInterstitialAd() {
        if (interstitialAd?.isReady == true) {
            interstitialAd?.showAd()
        }
    }
}
