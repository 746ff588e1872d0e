// Stand-in for the Play Games entry point (obfuscated names kept as the code calls them):
// a(...)/b(...) give the leaderboards client; c(id) gives the leaderboard screen's intent, and
// a(id, score) accepts a score without sending it anywhere.
package a5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import f5.b_2;

public class c_2 {
    public static LeaderboardsClient a(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient();
    }

    public static LeaderboardsClient b(Context context, GoogleSignInAccount account) {
        return new LeaderboardsClient();
    }

    public static class LeaderboardsClient {
        public Task<Intent> c(String leaderboardId) {
            return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"));
        }

        public Task<b_2> a(String leaderboardId, long score) {
            return Tasks.forResult(new b_2(leaderboardId, score));
        }
    }
}
