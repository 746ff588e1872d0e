// Stand-in for the Google Mobile Ads SDK class FullScreenContentCallback: empty hooks the full-screen stand-ins call.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
