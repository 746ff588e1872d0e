// Stand-in for the Google Sign-In class GoogleSignInOptions; m is the games sign-in option set
// (obfuscated name kept as the code calls it).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions m = new GoogleSignInOptions();
}
