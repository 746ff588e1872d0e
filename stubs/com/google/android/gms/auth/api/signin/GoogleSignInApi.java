// Stand-in for the Google Sign-In API (Auth.GoogleSignInApi): getSignInResultFromIntent reads the
// sign-in activity's result; it succeeds only when the result carries an account name in the
// "googleSignInAccount" extra.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInApi {
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra("googleSignInAccount");
        GoogleSignInAccount account = name == null ? null : new GoogleSignInAccount(name);
        if (account != null) {
            GoogleSignIn.setLastSignedInAccount(account);
        }
        return new GoogleSignInResult(account);
    }
}
