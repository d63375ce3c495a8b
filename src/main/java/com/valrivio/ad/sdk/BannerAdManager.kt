package com.valrivio.ad.sdk

import android.app.Activity
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.ads.MaxAdView

object BannerAdManager {

    /**
     * Builds a banner for the id and starts its load; the caller puts the returned view into its
     * container. With no caller listener, BannerAdListener is attached.
     */
    fun loadBannerAd(adId: String, activity: Activity, adListener: MaxAdViewAdListener? = null): MaxAdView {
        val adView = MaxAdView(adId, activity)
        adView.setListener(adListener ?: BannerAdListener())
        adView.loadAd()
        return adView
    }
}
