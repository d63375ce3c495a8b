/*
 * Loads and shows one rewarded ad at a time, and translates the SDK's events into the three-method
 * PureRewardAdListener. loadRewardAd gets the ad object for the unit, replaces its listener and
 * starts loading; showRewardAd shows it only when it is ready. Load and display failures both
 * reach onAdFailed, so callers cannot tell them apart.
 */
package com.valrivio.ad.sdk

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd

object RewardAdManager {

    private var rewardAd: MaxRewardedAd? = null

    fun loadRewardAd(adId: String, activity: Activity, adListener: PureRewardAdListener) {
        // The ad object comes from the SDK's getInstance rather than a constructor, and the
        // listener set below replaces any listener attached earlier.
        rewardAd = MaxRewardedAd.getInstance(adId, activity)
        rewardAd?.setListener(object : MaxRewardedAdListener {
            override fun onAdLoaded(maxAd: MaxAd?) {
                adListener.onAdLoaded()
            }

            override fun onAdDisplayed(maxAd: MaxAd?) {
            }

            override fun onAdHidden(maxAd: MaxAd?) {
            }

            override fun onAdClicked(maxAd: MaxAd?) {
            }

            override fun onAdLoadFailed(adUnitId: String?, maxError: MaxError?) {
                adListener.onAdFailed()
            }

            override fun onAdDisplayFailed(maxAd: MaxAd?, maxError: MaxError?) {
                adListener.onAdFailed()
            }

            override fun onRewardedVideoStarted(maxAd: MaxAd?) {
            }

            override fun onRewardedVideoCompleted(maxAd: MaxAd?) {
            }

            // A reward is reported only here, separately from the video completing.
            override fun onUserRewarded(maxAd: MaxAd?, reward: MaxReward?) {
                adListener.onUserRewarded()
            }

        })
        rewardAd?.loadAd()
    }

    fun showRewardAd() {
        if (rewardAd?.isReady == true) {
            rewardAd?.showAd()
        }
    }

    /**
     * Callers must implement all three methods; SDK events not mapped above are dropped.
     */
    interface PureRewardAdListener {
        fun onAdLoaded()
        fun onAdFailed()
        fun onUserRewarded()
    }
}
