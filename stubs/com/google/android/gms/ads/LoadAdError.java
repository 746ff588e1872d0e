// Stand-in for the Google Mobile Ads SDK class LoadAdError: a plain holder (the stand-in loads never fail).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
