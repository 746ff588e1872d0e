// Stand-in for the Google Mobile Ads SDK class RewardedInterstitialAd: every load succeeds on the main
// looper; show draws no UI and reports shown, the reward, then dismissed.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedInterstitialAd extends FullScreenAd {
    /**
     * The ad unit id and request are ignored, while the real SDK loads the ad they name.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedInterstitialAdLoadCallback callback) {
        deliver(() -> callback.onAdLoaded(new RewardedInterstitialAd()));
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present(listener);
    }
}
