// Stand-in for the IronSource mediation SDK class IronSource: after init the rewarded video is
// available and loadInterstitial makes an interstitial ready, both on the main looper. Showing draws
// no UI and reports, on the main looper, opened, then (rewarded) the reward, then closed.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

public class IronSource {
    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO }

    private static boolean interstitialReady;
    private static boolean rewardedVideoAvailable;
    private static LevelPlayInterstitialListener interstitialListener;
    private static LevelPlayRewardedVideoListener rewardedVideoListener;

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        // appKey and adUnits are ignored, and availability is set without calling onAdAvailable,
        // while the real SDK reports it through the listener.
        post(() -> rewardedVideoAvailable = true);
    }

    public static void setUserId(String userId) {
    }

    public static String getAdvertiserId(Context context) {
        // This always returns null, while the real SDK returns the device's advertising id.
        return null;
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void loadInterstitial() {
        post(() -> {
            interstitialReady = true;
            if (interstitialListener != null) {
                interstitialListener.onAdReady(new AdInfo());
            }
        });
    }

    public static void showInterstitial() {
        boolean ready = interstitialReady;
        interstitialReady = false;
        post(() -> {
            if (interstitialListener == null) {
                return;
            }
            if (!ready) {
                interstitialListener.onAdShowFailed(new IronSourceError(509, "No ads to show"), null);
                return;
            }
            interstitialListener.onAdOpened(new AdInfo());
            interstitialListener.onAdShowSucceeded(new AdInfo());
            interstitialListener.onAdClosed(new AdInfo());
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    public static void showRewardedVideo(String placementName) {
        boolean available = rewardedVideoAvailable;
        rewardedVideoAvailable = false;
        post(() -> {
            if (!available) {
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onAdShowFailed(new IronSourceError(509, "No ads to show"), null);
                }
                return;
            }
            if (rewardedVideoListener != null) {
                rewardedVideoListener.onAdOpened(new AdInfo());
                rewardedVideoListener.onAdRewarded(new Placement(), new AdInfo());
                rewardedVideoListener.onAdClosed(new AdInfo());
            }
            // The video is available again at once, with no onAdAvailable and no new load, so the
            // next show always plays.
            rewardedVideoAvailable = true;
        });
    }
}
