/*
 * Signs a player in to Play Games services, opens the leaderboard screen and submits a score to
 * the single leaderboard whose id comes from a string resource. signIn either tries a silent
 * sign-in, which on success stores the account and submits the score at once, or starts the
 * interactive sign-in activity. For the interactive path, the host activity must pass the result
 * back through onActivityResult, which stores the account and, for request code 1000, opens the
 * leaderboard. The account field is the shared state: isSignedIn and submitChips read it, and only
 * the two sign-in paths assign it.
 */
package utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import app.guess.ResourceIdsFifth;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class LeaderboardLogin {

    private final String tag = "__LeaderBoardLogin__";
    private final Activity activity;
    /**
     * Null until a silent or interactive sign-in succeeds; this class never resets it to null.
     */
    private GoogleSignInAccount account;

    public LeaderboardLogin(Activity mContext) {
        activity = mContext;
    }

    public GoogleSignInAccount getAccount() {return account;}

    public boolean isSignedIn(){
        return account != null;
    }

    /**
     * Parses the Intent without checking the request code first, so only sign-in results should be
     * routed here. Code 1000 comes from the interactive sign-in in signIn and chains straight into
     * the leaderboard screen. Code 1004, from the silent-sign-in fallback, only stores the
     * account.
     */
    public void onActivityResult(Intent data, int requestCode) {
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        Log.d(tag, "on Activity Result : " + result.toString() + result.isSuccess());
        if (result.isSuccess()) {
            account = result.getSignInAccount();
            if (requestCode == 1000) {
                showLeaderboards(account);
            }
        } else {
            // The status message can be null or empty, so the string resource supplies the dialog
            // text in that case.
            String message = result.getStatus().getStatusMessage();
            if (message == null || message.isEmpty()) {
                message = activity.getString(ResourceIdsFifth.signInFailed);
            }
            new AlertDialog.Builder(activity).setMessage(message)
                    .setNeutralButton(android.R.string.ok, null).show();
        }
    }

    /**
     * Uses the account passed in rather than the field. The leaderboard UI starts with request
     * code 9004, and only when the intent task succeeds. Exceptions thrown while building the
     * client or requesting the intent are printed and swallowed.
     */
    public void showLeaderboards(GoogleSignInAccount account) {
        try {
            Games
                    .getLeaderboardsClient(activity, account)
                    .getLeaderboardIntent(activity.getString(ResourceIdsFifth.leaderboardId))
                    .addOnSuccessListener(
                            new OnSuccessListener<Intent>() {
                                @Override
                                public void onSuccess(Intent intent) {
                                    activity.startActivityForResult(intent, 9004);
                                }
                            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void signIn(boolean isSilent) {

        // Avoids starting a sign-in intent from an activity that is gone or closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        GoogleSignInClient signInClient =
                GoogleSignIn
                        .getClient(
                                activity,
                                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);

        // Silent sign-in reuses an earlier grant without showing UI. The listener is bound to the
        // activity, so the Tasks API drops it when the activity stops.
        if (isSilent) {
            signInClient
                    .silentSignIn()
                    .addOnCompleteListener(
                            activity,
                            new OnCompleteListener<GoogleSignInAccount>() {
                                @Override
                                public void onComplete(Task<GoogleSignInAccount> task) {
                                    if (task.isSuccessful()) {
                                        account = task.getResult();
                                        Log.d(tag, "on SilentSign in Complete: " + account.toString());
                                        submitChips();
                                    } else {
                                        // A failed silent attempt falls back to the interactive
                                        // screen with code 1004. onActivityResult then stores the
                                        // account but does not open the leaderboard.
                                        Log.d(tag, "on SilentSign in Failed: ");
                                        Intent intent = signInClient.getSignInIntent();
                                        activity.startActivityForResult(intent, 1004);
                                    }
                                }
                            });
        } else {
            // Code 1000 makes onActivityResult open the leaderboard once this sign-in succeeds.
            Log.d(tag, "on SilentSign Ask For Login: ");
            Intent intent = signInClient.getSignInIntent();
            activity.startActivityForResult(intent, 1000);
        }

    }

    /**
     * Submits GamePreferences.getTimerInterval() as the score using immediate submission; all four
     * listeners only log the outcome.
     */
    public void submitChips() {

        try {
            GoogleSignInAccount signInAccount ;
            // When signed in, the library's cached last account is used. Otherwise the field is
            // read, which isSignedIn has just found null, so the null check below skips
            // submission.
            if(isSignedIn()){
                signInAccount = GoogleSignIn.getLastSignedInAccount(activity);
            }else {
                signInAccount = getAccount();
            }
            if (signInAccount != null) {
                Log.d(tag, "OnChips Update:--- ");
                Games
                        .getLeaderboardsClient(activity.getApplicationContext(), signInAccount)
                        .submitScoreImmediate(
                                activity.getResources().getString(ResourceIdsFifth.leaderboardId),
                                GamePreferences.getTimerInterval())
                        .addOnCompleteListener(
                                new OnCompleteListener<ScoreSubmissionData>() {
                                    @Override
                                    public void onComplete(Task<ScoreSubmissionData> task) {
                                        Log.d(tag, "onComplete: ");
                                    }
                                })
                        .addOnCanceledListener(
                                new OnCanceledListener() {
                                    @Override
                                    public void onCanceled() {
                                        Log.d(tag, "onCanceled: ");
                                    }
                                })
                        .addOnFailureListener(
                                new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        Log.d(tag, "onFailure: " + e.getMessage());
                                    }
                                })
                        .addOnSuccessListener(
                                new OnSuccessListener<ScoreSubmissionData>() {
                                    @Override
                                    public void onSuccess(ScoreSubmissionData score) {
                                        Log.d(tag, "onSuccess: " + score.getLeaderboardId());
                                        Log.d(tag, "onSuccess: " + score.getPlayerId());
                                    }
                                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
