/*
 * Checks app start-up and two home-screen paths with Robolectric. The launcher intent opens
 * Splash, which about three seconds later starts the home screen, finishes itself and stores the
 * screen size and process id. A message sent to the home screen's static uiHandler credits the
 * coins in its JSON and refreshes the coin label. The leaderboard button first asks for sign-in
 * and opens the leaderboard once the sign-in result arrives.
 */
package com.dorlario.rummygold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import utility.GamePreferences;
import utility.GameUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w470dp-h320dp-land")
public class StartTest {

    @Test
    public void launchIntentShowsSplashThenHomeWithScreenStored() {
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's launcher activity must be Splash.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();

        // Nothing has started at 2.9 s but an activity has started by 3.1 s, which pins Splash's
        // hand-off delay between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeScreen_new.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(GamePreferences.getScreenWidth() > 0);
        // Height is above width even though the configured screen is landscape; SpinnerTest writes
        // the same order by hand.
        assertTrue(GamePreferences.getScreenHeight() > GamePreferences.getScreenWidth());
        assertEquals(android.os.Process.myPid(), GamePreferences.getPid());
        // Building the home screen from the captured intent checks that it starts with what Splash
        // sent.
        Robolectric.buildActivity(HomeScreen_new.class, next).setup();
    }

    @Test
    public void homeCreditsTheDailyRewardItIsSent() throws Exception {
        HomeScreen_new home = Robolectric.buildActivity(HomeScreen_new.class).setup().get();
        long coins = GamePreferences.getCoins();
        // The message carries the coins to credit and an ADS flag. sendToTarget only queues it, so
        // idle() must run before the balance changes.
        Message message = Message.obtain(HomeScreen_new.uiHandler, 41, new JSONObject().put("coins", 2500L).put("ADS", false));
        message.sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(coins + 2500, GamePreferences.getCoins());
        // The label must show the new total formatted by formatCompact, not the raw number.
        assertEquals(GameUtils.formatCompact(coins + 2500), ((TextView) home.findViewById(R.id.homeCoins)).getText().toString());
    }

    @Test
    public void leaderboardButtonSignsInThenOpensTheLeaderboard() {
        HomeScreen_new home = Robolectric.buildActivity(HomeScreen_new.class).setup().get();
        // Draining startup work and clearing earlier starts makes the next activity started for a
        // result the one this click caused.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.homeLeaderboard).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(home).getNextStartedActivityForResult();
        // The click starts sign-in for a result rather than opening the leaderboard directly.
        assertEquals(1000, signIn.requestCode);

        // Returning RESULT_OK with an account extra completes the sign-in. After idle, the home
        // screen must start the leaderboard view with its own request code.
        shadowOf(home).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", "ada@example.com"));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult board = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(9004, board.requestCode);
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", board.intent.getAction());
    }
}
