/*
 * Wraps the Google Mobile Ads SDK for three full-screen formats: interstitial, rewarded and
 * rewarded interstitial. Each format holds at most one loaded ad and has a loading flag that
 * blocks a second request while one is pending. Load methods return early when there is no network
 * or an ad is already held. The readiness checks call loadAds when their ad is missing. Each show
 * method attaches a FullScreenContentCallback that reports to an AdCallback and sets the shared
 * GameUtils.adShowing flag. For the rewarded formats, the outcome depends on whether the reward
 * listener fired before dismissal, which is tracked in a one-element array.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import app.guess.ResourceIdsFifth;

import utility.GamePreferences;
import utility.GameUtils;

public class GoogleAds {
    private final Activity activity;
    private final String logTag = "__GoogleAds__";

    /**
     * One held ad per format; null means none is ready. Each show path sets it back to null once
     * the ad has shown or failed to show.
     */
    private RewardedAd rewardedAd;
    private InterstitialAd interstitialAd;
    private RewardedInterstitialAd rewardedInterstitialAd;

    /**
     * Set true just before a load request and false in both load callbacks, so each format has at
     * most one request in flight.
     */
    private boolean interstitialLoading = false;
    private boolean rewardedLoading = false;
    private boolean rewardedInterstitialLoading = false;

    public GoogleAds(Activity activity) {
        this.activity = activity;
        // The completion listener is empty, and loading starts right after without waiting for it.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Loads the rewarded ad and interstitial at construction; the rewarded interstitial is not
        // loaded here.
        loadAds();
    }

    protected boolean isInterstitialReady() {
        // The load result arrives later through a callback, so a call that finds no ad still
        // returns false, and a later call may return true.
        if (interstitialAd == null) {
            loadAds();
        }
        return interstitialAd != null;
    }

    protected boolean isRewardedReady() {
        if (rewardedAd == null) {
            loadAds();
        }
        return rewardedAd != null;
    }

    protected boolean isRewardedInterstitialReady() {
        // loadAds requests only the rewarded ad and the interstitial, so this check does not
        // itself request a rewarded interstitial.
        if (rewardedInterstitialAd == null) {
            loadAds();
        }
        return rewardedInterstitialAd != null;
    }

    public void loadAds() {
        loadRewarded();
        loadInterstitial();
    }

    protected void loadInterstitial() {
        // With no network it returns before touching the loading flag, so a later call can still
        // try again.
        if (!GamePreferences.isNetworkAvailable(activity)
        ) {
            return;
        }
        // Skips when an ad is already held, a request is pending, or the notification preference
        // is on.
        if (interstitialAd != null || interstitialLoading || GamePreferences.isNotificationOn()) {
            return;
        }

        // Set before the request so a call made while loading is stopped by the guard above.
        interstitialLoading = true;

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity, activity.getResources().getString(ResourceIdsFifth.interstitialAdUnitId), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(logTag, "onAdFailedToLoad(Interstitial): " + loadAdError.getMessage());
                        // Clearing the flag on failure lets the next readiness check or show path
                        // start a fresh request.
                        interstitialAd = null;
                        interstitialLoading = false;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd loadedAd) {
                        Log.d(logTag, "onAdLoaded(Interstitial): ");
                        interstitialAd = loadedAd;
                        interstitialLoading = false;
                    }
                });
    }

    /**
     * Public entry that AdManager uses to load the rewarded interstitial.
     */
    public void preloadRewardedInterstitial() {
        loadRewardedInterstitial();
    }

    protected void loadRewarded() {
        if (!GamePreferences.isNetworkAvailable(activity)
        ) {
            return;
        }

        // Unlike the other two formats, the notification preference does not block rewarded loads.
        if (rewardedAd != null || rewardedLoading) {
            return;
        }

        rewardedLoading = true;

        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(activity, activity.getResources().getString(ResourceIdsFifth.rewardedAdUnitId), adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(logTag, "onAdFailedToLoad(Reward): " + loadAdError.getMessage());
                        rewardedAd = null;
                        rewardedLoading = false;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardAd) {
                        Log.d(logTag, "onAdLoaded(Reward): ");
                        rewardedAd = rewardAd;
                        rewardedLoading = false;
                    }
                });
    }

    protected void loadRewardedInterstitial() {
        if (!GamePreferences.isNetworkAvailable(activity)
        ) {
            return;
        }

        // Same three conditions as the interstitial guard: an ad held, a request pending, or
        // notifications on.
        if (rewardedInterstitialAd != null || rewardedInterstitialLoading || GamePreferences.isNotificationOn()) {
            return;
        }

        rewardedInterstitialLoading = true;

        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedInterstitialAd.load(activity, activity.getResources().getString(ResourceIdsFifth.rewardedInterstitialAdUnitId), adRequest,
                new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(logTag, "onAdFailedToLoad(RewardInterstitial): " + loadAdError.getMessage());
                        rewardedInterstitialAd = null;
                        rewardedInterstitialLoading = false;
                    }

                    @Override
                    public void onAdLoaded(RewardedInterstitialAd loadedAd) {
                        Log.d(logTag, "onAdLoaded(RewardInterstitial): ");
                        rewardedInterstitialAd = loadedAd;
                        rewardedInterstitialLoading = false;
                    }
                });
    }


    /**
     * Only the held references are dropped and the loading flags stay as they are, so a request
     * already in flight still stores its ad when it completes.
     */
    protected void clearAds() {
        rewardedAd = null;
        interstitialAd = null;
        rewardedInterstitialAd = null;
    }

    /**
     * Expects interstitialAd to be non-null; AdManager checks isInterstitialReady before calling.
     */
    protected void showInterstitial(AdCallback listener) {
        Log.d(logTag, "ShowIntertitialAd: ");
        interstitialAd.show(activity);
        interstitialAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
// Called when fullscreen content is dismissed.
                        super.onAdDismissedFullScreenContent();
                        // On dismissal the listener hears adShown true, the used ad is dropped,
                        // the next interstitial load starts, and adShowing is cleared.
                        Log.d(logTag, "onAdDismissedFullScreenContent(Intertitial): ");
                        if (listener != null) {
                            listener.onAdClosed(true);
                        }
                        interstitialAd = null;
                        loadInterstitial();
                        GameUtils.adShowing = false;

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // A failed show gets the same cleanup as dismissal but reports adShown
                        // false.
                        Log.d(logTag, "onAdFailedToShowFullScreenContent(Intertitial): ");
                        if (listener != null) {
                            listener.onAdClosed(false);
                        }
                        interstitialAd = null;
                        loadInterstitial();
                        GameUtils.adShowing = false;

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        Log.d(logTag, "onAdShowedFullScreenContent(Intertitial): ");
                        // GameUtils.adShowing is a static flag shared with the IronSource wrapper,
                        // true while full-screen content is on screen.
                        GameUtils.adShowing = true;

                    }
                });
    }

    protected void showRewarded(AdCallback listener) {

        // A one-element array lets the anonymous listeners below write and read the same reward
        // holder, since they can capture only effectively final locals.
        final RewardItem[] rewardItem = {null};

        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItemEarned) {
                Log.d(logTag, "onUserEarnedReward(Reward): ");
                Log.d(logTag, "The user earned the reward.");

                Log.d(logTag, "onUserEarnedReward: Amount  --->   " + rewardItemEarned.getAmount() + "   |   Type  --->   " + rewardItemEarned.getType());
                // Records the earned reward; the dismissal callback reads it to choose the
                // outcome.
                rewardItem[0] = rewardItemEarned;
            }
        });
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failed show drops the ad, discards any reward, starts a new rewarded load and
                // reports onAdSkipped.
                Log.d(logTag, "onAdFailedToShowFullScreenContent(Reward): " + adError.getMessage());
// Called when fullscreen content failed to show.
                rewardedAd = null;
                rewardItem[0] = null;
                loadRewarded();
                if (listener != null) {
                    listener.onAdSkipped();
                }
                GameUtils.adShowing = false;

            }

            @Override
            public void onAdDismissedFullScreenContent() {
// Called when fullscreen content is dismissed.
                Log.d(logTag, "onAdDismissedFullScreenContent(Reward): ");
                // rewardedAd was already cleared when the ad showed, so this load can fetch a
                // replacement.
                loadRewarded();
                GameUtils.adShowing = false;

                if (listener != null) {
                    // For example, if the user closes before the reward fires, the holder is still
                    // null and the listener gets onAdSkipped; otherwise it gets onRewardEarned.
                    if (rewardItem[0] == null) {
                        listener.onAdSkipped();
                    } else {
                        listener.onRewardEarned();
                    }

                }
                rewardItem[0] = null;
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.d(logTag, "onAdShowedFullScreenContent(Reward): ");
                // Cleared as soon as the ad shows, so readiness checks report false and
                // loadRewarded can request a replacement while this ad is on screen.
                rewardedAd = null;
                rewardItem[0] = null;
                loadRewarded();
                GameUtils.adShowing = true;

            }
        });
    }


    /**
     * Expects rewardedInterstitialAd to be non-null and tracks rewards the same way showRewarded
     * does. No new load starts from this method; the next one comes from AdManager's
     * preloadRewardedInterstitial.
     */
    protected void showRewardedInterstitial(AdCallback listener) {

        final RewardItem[] rewardItem = {null};

        rewardedInterstitialAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItemEarned) {
                rewardItem[0] = rewardItemEarned;
            }
        });
        rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
// Called when fullscreen content is dismissed.
                super.onAdDismissedFullScreenContent();
                Log.d(logTag, "onAdDismissedFullScreenContent(RewardIntertitial): ");
                GameUtils.adShowing = false;

                if (listener != null) {
                    // A reward recorded before dismissal gives onRewardEarned; otherwise the
                    // listener gets onAdSkipped.
                    if (rewardItem[0] != null) {
                        listener.onRewardEarned();
                    } else {
                        listener.onAdSkipped();
                    }

                }

            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                Log.d(logTag, "onAdFailedToShowFullScreenContent(RewardIntertitial): " + adError.getMessage());
                // A failed show drops the ad and reports onAdSkipped without requesting another.
                rewardedInterstitialAd = null;
                GameUtils.adShowing = false;
                if (listener != null) {
                    listener.onAdSkipped();
                }

            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                Log.d(logTag, "onAdShowedFullScreenContent(RewardIntertitial): ");
                // Cleared on show, so isRewardedInterstitialReady reports false from here on.
                rewardedInterstitialAd = null;
                GameUtils.adShowing = true;

            }
        });
    }
}
