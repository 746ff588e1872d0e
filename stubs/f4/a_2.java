// Stand-in for the Google Sign-In API entry point (obfuscated names kept as the code calls them):
// f.a(data) reads the sign-in activity's result; it succeeds only when the result carries an
// account name in the "googleSignInAccount" extra.
package f4;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import i4.b_2;

public class a_2 {
    public static final a_2 f = new a_2();

    public b_2 a(Intent data) {
        String name = data == null ? null : data.getStringExtra("googleSignInAccount");
        GoogleSignInAccount account = name == null ? null : new GoogleSignInAccount(name);
        if (account != null) {
            GoogleSignIn.setLastSignedInAccount(account);
        }
        return new b_2(account);
    }
}
