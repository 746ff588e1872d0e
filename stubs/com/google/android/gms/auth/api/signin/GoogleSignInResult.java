// Stand-in for the Google Sign-In result GoogleSignInResult: the signed-in account, if any, and
// the status.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {
    private final GoogleSignInAccount account;

    public GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    public Status getStatus() {
        // This is always a status with a null message, even on success, unlike the real result's
        // status.
        return new Status(null);
    }
}
