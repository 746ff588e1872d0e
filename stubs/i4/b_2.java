// Stand-in for the Google Sign-In result (obfuscated name kept as the code calls it): b() = success,
// a() = the signed-in account, V0() = the status.
package i4;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class b_2 {
    private final GoogleSignInAccount account;

    public b_2(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean b() {
        return account != null;
    }

    public GoogleSignInAccount a() {
        return account;
    }

    public Status V0() {
        return new Status(null);
    }
}
