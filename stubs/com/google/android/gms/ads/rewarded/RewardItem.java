// Stand-in for the Google Mobile Ads SDK interface RewardItem: the stand-in reward is 1 of type "reward".
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
