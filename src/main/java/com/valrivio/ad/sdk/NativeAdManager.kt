package com.valrivio.ad.sdk

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView

object NativeAdManager {

    private var nativeAdLoader: MaxNativeAdLoader? = null

    /**
     * Each call builds a new loader and replaces the held one; the rendered view goes to
     * onAdLoaded, a failed load to onAdFailed.
     */
    fun loadNativeAd(adId: String, activity: Activity, adListener: PureNativeAdListener) {
        nativeAdLoader = MaxNativeAdLoader(adId, activity)
        nativeAdLoader?.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, maxAd: MaxAd) {
                adListener.onAdLoaded(nativeAdView)
            }

            override fun onNativeAdLoadFailed(adUnitId: String, maxError: MaxError) {
                adListener.onAdFailed()
            }
        })
        nativeAdLoader?.loadAd()
    }

    interface PureNativeAdListener {
        fun onAdLoaded(loadedAd: MaxNativeAdView?)
        fun onAdFailed()
    }
}
