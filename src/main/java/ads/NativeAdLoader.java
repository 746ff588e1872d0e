/*
 * Loads one Google native ad at a time and hands it to the most recently registered
 * NativeAdCallback. loadNativeAd builds an AdLoader whose loaded-listener destroys the ad if the
 * activity is going away. Otherwise the listener destroys any earlier ad, stores the new one and
 * calls deliverNativeAd. deliverNativeAd stores the callback and calls it right away, with null
 * when no ad is held, so a callback registered early may be called again once an ad arrives.
 */
package ads;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import app.guess.ResourceIdsFifth;

import utility.GamePreferences;

public class NativeAdLoader {
    Dialog dialog;
    Activity activity;
    NativeAdCallback callback;
    AdLoader adLoader;
    AdLoader.Builder adLoaderBuilder;
    private NativeAd nativeAd;

    public NativeAdLoader(Activity activity) {
        nativeAd = null;
        this.activity = activity;
        loadNativeAd();
    }

    /**
     * Skipped when the notification preference is on or there is no network; otherwise each call
     * builds a fresh loader and sends a new request.
     */
    private void loadNativeAd() {
        if (GamePreferences.isNotificationOn() ||
                !GamePreferences.isNetworkAvailable(activity)) {
            return;
        }

        adLoaderBuilder = new AdLoader.Builder(
                activity,
                activity.getResources().getString(ResourceIdsFifth.nativeAdUnitId)
        );

        adLoaderBuilder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {

                Log.d("_NativeAdView", "onNativeAdLoaded: ");

                // An ad that arrives after the activity is finishing or destroyed is destroyed at
                // once and never stored.
                if (activity.isDestroyed() || activity.isFinishing()) {
                    ad.destroy();
                    return;
                }

                // When this check reports loading, the ad is neither stored nor delivered.
                if (adLoaderBuilder.build().isLoading()) {
                    Log.d("AdMobNativeAD___", "onNativeAdLoaded: running" + dialog);
                } else {

                    Log.d("AdMobNativeAD___", "onNativeAdLoaded: loaded" + dialog);

                    // The earlier ad is destroyed before replacement, so only one native ad is
                    // held at a time.
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    nativeAd = ad;
                    // Passes the stored callback again; if none was registered yet, nothing is
                    // called.
                    deliverNativeAd(callback);
                }
            }
        });

        adLoader = adLoaderBuilder
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.d("_NativeAdView", "onAdFailedToLoad: " + String.format(
                                "domain: %s, code: %d, message: %s",
                                adError.getDomain(),
                                adError.getCode(),
                                adError.getMessage()));
                    }
                }).build();

        // Load failures are only logged and leave nativeAd as it was.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The callback is cleared only when an ad was held; a new load starts either way.
     */
    public void reset() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
            callback = null;
        }
        loadNativeAd();
    }

    protected boolean hasNativeAd() {
        // Starts a load when none is held, but the result reflects only the current state, since
        // the ad arrives later.
        if (nativeAd == null) {
            loadNativeAd();
        }
        return nativeAd != null;
    }

    public void deliverNativeAd(NativeAdCallback nativeAdCallback) {
        // Each call replaces the stored callback; a null argument clears it and nothing is called.
        callback = nativeAdCallback;

        if (nativeAd != null && callback != null) {
            callback.onNativeAdReady(nativeAd);
        } else if (callback != null) {
            callback.onNativeAdReady(null);
        }
    }
}
