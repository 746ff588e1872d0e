// Stand-in helper for the Google Mobile Ads SDK full-screen formats: showing draws no UI and reports,
// on the main looper, shown, then the reward (rewarded formats), then dismissed, as the real SDK does.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void present(OnUserEarnedRewardListener rewardListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            if (rewardListener != null) {
                // Amount 1 and type "reward" are fixed here; the real SDK reports the reward set
                // for the ad unit.
                rewardListener.onUserEarnedReward(new RewardItem() {
                    public int getAmount() {
                        return 1;
                    }

                    public String getType() {
                        return "reward";
                    }
                });
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    protected static void deliver(Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(onLoaded);
    }
}
