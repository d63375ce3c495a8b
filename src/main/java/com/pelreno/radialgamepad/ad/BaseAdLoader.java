/*
 * Gates every ad request behind a single on/off flag and passes enabled requests to the SDK's
 * banner, native, rewarded and interstitial managers. Callers reach one shared instance through
 * getInstance, and each method reads is_ad_on when it is called, so setAdSwitch must run before
 * loading for the switch to take effect. The banner and native loaders also set the visibility and
 * minimum height of the caller's container, hiding it when ads are off. Native and rewarded
 * outcomes return through optional listeners, and their failures are also sent as named events
 * through ReportManager.
 */
package com.pelreno.radialgamepad.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.common.basesdk.base.Utils;
import com.common.basesdk.report.ReportManager;
import com.valrivio.ad.sdk.BannerAdManager;
import com.valrivio.ad.sdk.InterstitialAdManager;
import com.valrivio.ad.sdk.NativeAdManager;
import com.valrivio.ad.sdk.RewardAdManager;

public class BaseAdLoader {

    /**
     * Created on the first getInstance call and reused afterwards; being public, it can also be
     * replaced directly.
     */
    public static BaseAdLoader instance;
    /**
     * Ads stay on until setAdSwitch is called.
     */
    public boolean is_ad_on = true;

    public BaseAdLoader() {
    }

    public static BaseAdLoader getInstance() {
        if (instance == null) {
            instance = new BaseAdLoader();
        }

        return instance;
    }

    /**
     * Zero turns ads on; any other value, such as 1 or -1, turns them off.
     */
    public void setAdSwitch(int value) {
        is_ad_on = value == 0;
    }

    public void initBannerAd(Activity activity, String id, final ViewGroup container) {
        if (!is_ad_on) {
            container.setVisibility(View.GONE);
            return;
        } else {
            container.setVisibility(View.VISIBLE);
        }

        // Reserves 50 dp, converted to pixels for this context, as the container's minimum height
        // for the banner.
        container.setMinimumHeight(Utils.dp2px(container.getContext(), 50f));
        // Clears any earlier banner so that repeated calls leave only the newly created view in
        // the container.
        container.removeAllViews();
        container.addView(BannerAdManager.INSTANCE.loadBannerAd(id, activity, null));
    }



    public interface OnUserRewardListener {
        public void onUserEarnedReward();
        public void onAdFailedToShowFullScreenContent();
    }

    /**
     * When ads are off, the listener still gets onAdFailed, so callers can go on without waiting
     * for a load.
     */
    public void loadORShowNativeAd(Activity activity, String id, final FrameLayout adWrapper, @Nullable final NativeAdManager.PureNativeAdListener listener) {
        if (!is_ad_on) {
            adWrapper.setVisibility(View.GONE);
            if (listener != null) {
                listener.onAdFailed();
            }
            return;
        } else {
            adWrapper.setVisibility(View.VISIBLE);
        }

        adWrapper.setMinimumHeight(Utils.dp2px(adWrapper.getContext(), 120f));

        NativeAdManager.INSTANCE.loadNativeAd(id, activity, new NativeAdManager.PureNativeAdListener() {
            @Override
            public void onAdLoaded(MaxNativeAdView loadedAd) {
                // A null view from the manager is passed on as a failure, but without the report
                // event that onAdFailed sends.
                if (loadedAd != null) {
                    adWrapper.removeAllViews();
                    adWrapper.addView(loadedAd);
                    if (listener != null) {
                        listener.onAdLoaded(loadedAd);
                    }
                } else if (listener != null) {
                    listener.onAdFailed();
                }
            }

            @Override
            public void onAdFailed() {
                ReportManager.reportEvent("on_native_ad_failed");
                if (listener != null) {
                    listener.onAdFailed();
                }
            }
        });
    }

    /**
     * Unlike the native loader, an off switch returns here without calling the listener, so a
     * caller waiting for a reward or failure callback gets neither.
     */
    public void loadAndShowRewardedAd(Activity activity, String id, @Nullable final OnUserRewardListener listener) {
        if (!is_ad_on) {
            return;
        }


        RewardAdManager.INSTANCE.loadRewardAd(id, activity, new RewardAdManager.PureRewardAdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad as soon as loading finishes, so each call both loads and displays
                // one rewarded ad.
                RewardAdManager.INSTANCE.showRewardAd();
            }

            @Override
            public void onUserRewarded() {
                ReportManager.reportEvent("on_reward_ad_rewarded");
                if (listener != null) {
                    listener.onUserEarnedReward();
                }
            }

            @Override
            public void onAdFailed() {
                ReportManager.reportEvent("on_rewarded_ad_failed");
                if (listener != null) {
                    listener.onAdFailedToShowFullScreenContent();
                }
            }
        });
    }

    public void initInterstitialAds(Activity activity, String id) {
        if (!is_ad_on) {
            return;
        }

        // Only loads the ad, with no listener attached; display happens later through
        // showInterstitialAd.
        InterstitialAdManager.INSTANCE.loadInterstitialAd(id, activity,null);
    }

    public void showInterstitialAd() {
        if (!is_ad_on) {
            return;
        }


        // With ads on, this hands off to the manager whether or not initInterstitialAds was called
        // first.
        InterstitialAdManager.INSTANCE.showInterstitialAd();
    }
}
