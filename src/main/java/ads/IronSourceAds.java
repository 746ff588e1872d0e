/*
 * Drives the IronSource SDK's static interstitial and rewarded-video calls for one activity.
 * Initialization turns on client-side callbacks, sets a user id, initializes both ad units with
 * the app key and requests an interstitial. Each show method installs a new LevelPlay listener
 * just before showing, which replaces the listener from the previous show. That listener turns SDK
 * events into AdCallback calls and keeps GameUtils.adShowing in step with what is on screen.
 * Closing or failing to show either format requests another interstitial.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import app.guess.ResourceIdsFifth;

import utility.GameUtils;

public class IronSourceAds {
    /**
     * Tag used by every log call in this wrapper.
     */
    public final String logTag = "__MyIronSonic__";
    Activity activity;

    public IronSourceAds(Activity activity) {
        this.activity = activity;
        initialize();
    }

    /**
     * Asks the SDK for a load only when it reports that no interstitial is ready.
     */
    public void loadInterstitial() {
        if (!IronSource.isInterstitialReady()) {
            IronSource.loadInterstitial();
        }
    }

    protected void release() {
    }

    /**
     * The AdCallback gets onAdClosed(true) when the ad closes and onAdClosed(false) when it fails
     * to show.
     */
    protected void showInterstitial(AdCallback adCallback) {
        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
            @Override
            public void onAdReady(AdInfo adInfo) {
                Log.d(logTag, "onInterstitialAdReady(IronSource): ");
            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {
                Log.d(logTag, "onInterstitialAdLoadFailed(IronSource): "+ironSourceError.getErrorMessage());
                // A load failure also clears the shared showing flag.
                GameUtils.adShowing = false;
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {

                Log.d(logTag, "onInterstitialAdOpened(IronSource): ");
                // Marks full-screen content as visible for the rest of the app.
                GameUtils.adShowing = true;

            }

            @Override
            public void onAdShowSucceeded(AdInfo adInfo) {
                Log.d(logTag, "onInterstitialAdShowSucceeded(IronSource): ");
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                Log.d(logTag, "onInterstitialAdClosed(IronSource): ");
                GameUtils.adShowing = false;
                if (adCallback != null) {
                    adCallback.onAdClosed(true);
                }
                // Requests the next interstitial after a close.
                loadInterstitial();
            }

            @Override
            public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
                Log.d(logTag, "onInterstitialAdShowFailed(IronSource): " + error.getErrorMessage());
                GameUtils.adShowing = false;
                if (adCallback != null) {
                    adCallback.onAdClosed(false);
                }
                // Requests another interstitial after a failed show.
                loadInterstitial();
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                Log.d(logTag, "onInterstitialAdClicked(IronSource): ");
            }
        });

        IronSource.showInterstitial();
    }

    protected void showRewardedVideo(String placementName, AdCallback adCallback) {
        // A one-element array lets the listener methods share the placement; onAdRewarded sets it
        // and onAdClosed reads it.
        final Placement[] rewardedPlacement = new Placement[1];

        IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {
            @Override
            public void onAdAvailable(AdInfo adInfo) {
                Log.d(logTag, "onRewardedVideoAvailabilityChanged: ");
            }

            @Override
            public void onAdUnavailable() {
                Log.d(logTag, "onRewardedVideoAvailabilityChanged: ");
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
                Log.d(logTag, "onRewardedVideoAdOpened: ");
                GameUtils.adShowing = true;
            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                Log.d(logTag, "onRewardedVideoAdShowFailed: "+ironSourceError.getErrorMessage());
                GameUtils.adShowing = false;
                // A failed rewarded show requests an interstitial and reports onAdSkipped.
                loadInterstitial();
                if (adCallback != null) {
                    adCallback.onAdSkipped();
                }
            }

            @Override
            public void onAdClicked(Placement placement, AdInfo adInfo) {
                Log.d(logTag, "onRewardedVideoAdClicked: ");
            }

            @Override
            public void onAdRewarded(Placement placement, AdInfo adInfo) {
                Log.d(logTag, "onRewardedVideoAdRewarded: ");
                // Records that a reward was granted; the close handler uses it to choose the
                // outcome.
                rewardedPlacement[0] = placement;
                GameUtils.adShowing = true;
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                Log.d(logTag, "onRewardedVideoAdClosed: ");
                loadInterstitial();
                if (adCallback != null) {
                    // For example, closing before onAdRewarded leaves the placement null, so the
                    // caller gets onAdSkipped; otherwise it gets onRewardEarned.
                    if (rewardedPlacement[0] != null) {
                        adCallback.onRewardEarned();
                    } else {
                        adCallback.onAdSkipped();
                    }
                }
                GameUtils.adShowing = false;
            }
        });

        // The placement name comes from AdManager, which uses AdPlacement.defaultPlacement unless
        // told otherwise.
        IronSource.showRewardedVideo(placementName);
    }

    public void initialize() {
        // Client-side reward callbacks are turned on before init.
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);

        String defaultUserId = activity.getResources().getString(ResourceIdsFifth.defaultUserId);
        String advertisingId = com.ironsource.mediationsdk.IronSource.getAdvertiserId(activity);

        // Uses the advertising id when it is non-null and non-empty, otherwise the defaultUserId
        // resource.
        String finalUserId = (advertisingId == null || advertisingId.contentEquals(""))
                ? defaultUserId
                : advertisingId;

        // The user id is set before init.
        com.ironsource.mediationsdk.IronSource.setUserId(finalUserId);

        // Initializes only the interstitial and rewarded-video units, with the app key from
        // resources.
        com.ironsource.mediationsdk.IronSource.init(
                activity,
                activity.getString(ResourceIdsFifth.ironSourceAppKey),
                com.ironsource.mediationsdk.IronSource.AD_UNIT.INTERSTITIAL,
                com.ironsource.mediationsdk.IronSource.AD_UNIT.REWARDED_VIDEO
        );

        // Requests the first interstitial as soon as init is called.
        loadInterstitial();
    }
}
