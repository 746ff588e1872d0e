// Stand-in for the Google Sign-In class GoogleSignInClient: silent sign-in finds no account; the
// interactive sign-in is an intent whose outcome is the activity result the caller receives.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    public Task<GoogleSignInAccount> silentSignIn() {
        // The failure here is an IllegalStateException, not the real client's ApiException.
        return Tasks.forException(new IllegalStateException("Sign in required"));
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
