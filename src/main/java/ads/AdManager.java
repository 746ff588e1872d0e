/*
 * Sends interstitial and rewarded requests to the Google wrapper first and the IronSource wrapper
 * second. Rewarded-interstitial requests go only to the Google wrapper. Each show path first
 * checks the network, and the two interstitial kinds also check the notification preference. When
 * nothing can be shown, the caller still gets an AdCallback result and a preload starts so a later
 * request can succeed. The constructor builds the three wrappers through initAds, and each show
 * path calls initAds again, which only fills in a wrapper that is still null. Native ads pass
 * straight through to NativeAdLoader.
 */
package ads;

import android.app.Activity;
import android.widget.Toast;

import com.ironsource.mediationsdk.IronSource;

import app.guess.ResourceIdsFifth;

import utility.AdPlacement;
import utility.GamePreferences;

/**
 * Camada de coordenação de anúncios.
 */
public class AdManager {

    /**
     * Shared with every wrapper and used here for network checks, toasts and resource strings.
     */
    private final Activity activity;
    private IronSourceAds ironSourceAds = null;
    private GoogleAds googleAds = null;
    private NativeAdLoader nativeAdLoader;

    public AdManager(Activity activity) {
        this.activity = activity;
        initAds();
    }

    /**
     * Creates only the wrappers that are still null, so repeated calls keep the existing instances
     * and the ads they already hold. Each wrapper's constructor starts its own loading.
     */
    private void initAds() {
        if (googleAds == null) {
            googleAds = new GoogleAds(activity);
        }

        if (ironSourceAds == null) {
            ironSourceAds = new IronSourceAds(activity);
        }

        if (nativeAdLoader == null) {
            nativeAdLoader = new NativeAdLoader(activity);
        }
    }

    /**
     * ==========================
     * NATIVE
     * ==========================
     */

    public void resetNativeAd() {
        // Destroys any held native ad and starts a new load.
        nativeAdLoader.reset();
    }

    public boolean isNativeAdReady() {
        // Starts a load when no ad is held, so a false result here may turn true on a later call.
        return nativeAdLoader.hasNativeAd();
    }

    /**
     * ==========================
     * REWARDED INTERSTITial
     * ==========================
     */

    public boolean isRewardedInterstitialReady() {
        return googleAds.isRewardedInterstitialReady();
    }

    /**
     * ==========================
     * PRELOAD
     * ==========================
     */

    public void preloadAds() {
        // Requests an IronSource interstitial plus a Google rewarded ad and interstitial; the
        // rewarded interstitial is loaded only through preloadRewardedInterstitial.
        ironSourceAds.loadInterstitial();
        googleAds.loadAds();
    }

    public void preloadRewardedInterstitial() {
        if (googleAds != null) {
            googleAds.preloadRewardedInterstitial();
        }
    }

    /**
     * Only the held ad objects are dropped; the wrapper fields stay set, so initAds will not
     * recreate them.
     */
    public void destroyAds() {
        if (googleAds != null) {
            googleAds.clearAds();
        }

        if (ironSourceAds != null) {
            ironSourceAds.release();
        }
    }

    /**
     * ==========================
     * INTERSTITIAL
     * ==========================
     */

    public void showInterstitial(AdCallback listener) {

        // With the notification preference on or no network, no ad is tried and the listener gets
        // onAdClosed(false), the same result as when no ad is ready.
        if (GamePreferences.isNotificationOn()
                || !GamePreferences.isNetworkAvailable(activity)) {

            if (listener != null) {
                listener.onAdClosed(false);
            }
            return;
        }

        initAds();

        // The IronSource check uses the SDK's static readiness call rather than the wrapper.
        if (googleAds.isInterstitialReady()) {
            googleAds.showInterstitial(listener);
        } else if (IronSource.isInterstitialReady()) {
            ironSourceAds.showInterstitial(listener);
        } else {

            if (listener != null) {
                listener.onAdClosed(false);
            }

            // The caller has already received adShown false; these loads only help a later
            // request.
            preloadAds();
        }
    }

    /**
     * ==========================
     * NATIVE CALLBACK
     * ==========================
     */

    public void setNativeAdCallback(NativeAdCallback callback) {
        // The callback is stored and called at once, with null when no ad is loaded yet; a load
        // that completes later calls it again.
        nativeAdLoader.deliverNativeAd(callback);
    }

    /**
     * ==========================
     * REWARDED
     * ==========================
     */

    public void showRewardedAd(AdCallback listener) {
        // The placement name matters only on the IronSource path.
        showRewardedAdWithPlacement(AdPlacement.defaultPlacement, listener);
    }

    public void showRewardedAdWithPlacement(String placementName, AdCallback listener) {

        // The notification preference is not checked here. With no network the caller gets
        // onAdSkipped and a toast.
        if (!GamePreferences.isNetworkAvailable(activity)) {

            if (listener != null) {
                listener.onAdSkipped();
            }

            Toast.makeText(
                    activity,
                    activity.getResources().getString(ResourceIdsFifth.noInternetMessage),
                    Toast.LENGTH_SHORT
            ).show();

            return;
        }

        initAds();

        if (googleAds.isRewardedReady()) {
            googleAds.showRewarded(listener);
        } else if (IronSource.isRewardedVideoAvailable()) {
            ironSourceAds.showRewardedVideo(placementName, listener);
        } else {

            // Neither provider has an ad, so the caller sees a toast and onAdSkipped, and loads
            // start for the next attempt.
            Toast.makeText(
                    activity,
                    activity.getResources().getString(ResourceIdsFifth.adNotAvailableMessage),
                    Toast.LENGTH_SHORT
            ).show();

            if (listener != null) {
                listener.onAdSkipped();
            }

            preloadAds();
        }
    }

    /**
     * ==========================
     * REWARDED INTERSTITial
     * ==========================
     */

    public void showRewardedInterstitial(AdCallback callback) {

        // Same gate as showInterstitial, but the result reported is onAdSkipped.
        if (GamePreferences.isNotificationOn()
                || !GamePreferences.isNetworkAvailable(activity)) {

            if (callback != null) {
                callback.onAdSkipped();
            }
            return;
        }

        initAds();

        if (googleAds.isRewardedInterstitialReady()) {
            googleAds.showRewardedInterstitial(callback);
        } else {

            if (callback != null) {
                callback.onAdSkipped();
            }

            // Only the Google rewarded-interstitial load is requested here, not preloadAds.
            preloadRewardedInterstitial();
        }
    }
}
