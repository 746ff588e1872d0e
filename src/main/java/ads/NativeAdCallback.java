package ads;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Callback para anúncio nativo.
 */
public interface NativeAdCallback {
    /**
     * Receives null when no native ad is held at delivery time, so implementations must handle
     * null.
     */
    void onNativeAdReady(NativeAd nativeAd);
}
