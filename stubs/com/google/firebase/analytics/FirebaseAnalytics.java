/*
 * setAnalyticsCollectionEnabled ignores its flag here, unlike Firebase Analytics, which applies
 * it.
 */
package com.google.firebase.analytics;

import android.content.Context;

/**
 * Stand-in for Firebase Analytics, which can't be had here: collects nothing.
 */
public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
    }
}
