/*
 * The auto-init flag is dropped here, unlike Firebase Messaging, which stores it.
 */
package com.google.firebase.messaging;

/**
 * Stand-in for Firebase Cloud Messaging, which can't be had here: receives nothing.
 */
public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    public static FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** Sets auto-init, under the name the app calls. */
    public void A(boolean enabled) {
    }
}
