/*
 * Implements every banner ad view callback as a no-op, so it can be attached where a listener is
 * required without reacting to any load, display, click, expand or failure event.
 */
package com.valrivio.ad.sdk

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

class BannerAdListener : MaxAdViewAdListener {
    override fun onAdExpanded(maxAd: MaxAd?) {

    }

    override fun onAdCollapsed(maxAd: MaxAd?) {

    }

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
}
