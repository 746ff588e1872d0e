// Stand-in for the Google Sign-In class GoogleSignInOptions; DEFAULT_GAMES_SIGN_IN is the games
// sign-in option set.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();
}
