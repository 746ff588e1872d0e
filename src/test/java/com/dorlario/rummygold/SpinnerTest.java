/*
 * Drives the wheel screen with Robolectric. Each test opens it from the home screen's spinner
 * button and spins. It then advances the main looper clock until the wheel stops and checks how
 * the slice under the wheel changed tokens, coins, diamonds and the two spin counters. A spin made
 * with a token spends that token; without one, the spin waits for an ad reward that the user
 * accepts in a dialog.
 */
package com.dorlario.rummygold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.guess.ResourceIds;
import utility.GamePreferences;
import utility.GameUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w470dp-h320dp-land")
public class SpinnerTest {
    /**
     * Slice values in wheel order: twelve slices of 30 degrees each. As checkPrizeCredited reads
     * them, 1 is a token, 2 and 3 are diamonds, and every other value is a coin amount.
     */
    private static final int[] PRIZES = {100, 2000, 300, 2, 50, 1000, 200, 800, 3, 1, 1500, 500};
    private HomeScreen_new home;

    @Before
    public void startHome() {
        GamePreferences.setScreenWidth(320); // as Splash stores them
        GamePreferences.setScreenHeight(470);
        GameUtils.baseWidth = GameUtils.getInstance().getDialogWidth();
        home = Robolectric.buildActivity(HomeScreen_new.class).setup().get();
    }

    /**
     * Advances the main looper's clock and runs every task posted or due within that time; idle(0)
     * runs only work that is already due.
     */
    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The home screen only records the start request, so the test builds the wheel activity from
     * the captured intent. The 1.5 s idle lets work posted during its setup run before the test
     * clicks.
     */
    private MySpinnerClass1 open() {
        home.findViewById(R.id.homeSpinner).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        MySpinnerClass1 spinner = Robolectric.buildActivity(MySpinnerClass1.class, intent).setup().get();
        idle(1500);
        return spinner;
    }

    /** Lets the wheel stop, collects the prize it shows and checks it was credited as the wheel's slice says. */
    private static void checkPrizeCredited(MySpinnerClass1 spinner, int tokensBefore) {
        // Balances are read before the wheel stops, so the later comparisons measure only this
        // spin's prize.
        long coins = GamePreferences.getCoins();
        int diamonds = GamePreferences.getDiamonds();
        idle(6000);
        // Maps the stopped angle to a slice: a rotation of 95 degrees gives 95 / 30 = 3, so
        // PRIZES[3] = 2 diamonds. The index stays inside the table only for rotations from 0 up to
        // just below 360.
        int prize = PRIZES[(int) (spinner.findViewById(ResourceIds.wheelImage).getRotation() / 30)];
        if (prize == 1) {
            assertEquals(tokensBefore + 1, GamePreferences.getTokens());
        } else {
            // Any prize other than a token opens a dialog whose first button collects it. Two
            // seconds later the balance must have moved by exactly the prize, and the dialog must
            // be closed.
            Dialog chips = ShadowDialog.getLatestDialog();
            chips.findViewById(ResourceIds.btn_first).performClick();
            idle(2000);
            boolean diamond = prize == 2 || prize == 3;
            assertEquals(coins + (diamond ? 0 : prize), GamePreferences.getCoins());
            assertEquals(diamonds + (diamond ? prize : 0), GamePreferences.getDiamonds());
            assertFalse(chips.isShowing());
            assertEquals(tokensBefore, GamePreferences.getTokens());
        }
        assertEquals(1, GamePreferences.getMissionThreeProgress()); // achievement "Spin the Wheel"
        assertEquals(1, GamePreferences.getLimit()); // daily quest "Spin the wheel"
    }

    @Test
    public void freeSpinSpendsATokenAndCreditsThePrize() {
        assertEquals(1, GamePreferences.getTokens()); // the first spin is free
        MySpinnerClass1 spinner = open();
        assertEquals(View.GONE, spinner.findViewById(ResourceIds.spinButton).getVisibility());
        spinner.findViewById(ResourceIds.freeSpinButton).performClick();
        // The token is taken on the click itself, before the wheel stops.
        assertEquals(0, GamePreferences.getTokens());
        checkPrizeCredited(spinner, 0);
    }

    @Test
    public void withoutATokenTheSpinWaitsForTheAdsReward() {
        GamePreferences.setTokens(0);
        MySpinnerClass1 spinner = open();
        spinner.findViewById(ResourceIds.spinButton).performClick();
        // Runs work that is already due so the alert exists before its button is read.
        idle(0);
        // Declining must leave the wheel still: after 6 s no prize dialog is found and the spin
        // counter stays at 0.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(6000);
        assertNull(ShadowDialog.getLatestDialog().findViewById(ResourceIds.btn_first)); // no spin
        assertEquals(0, GamePreferences.getMissionThreeProgress());

        spinner.findViewById(ResourceIds.spinButton).performClick();
        idle(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The ad reward arrives through a callback posted to the main looper, which has not idled
        // yet. So the wheel has not started and the close button is still clickable.
        assertTrue(spinner.findViewById(ResourceIds.closeButton).isClickable()); // not spinning before the reward
        // The 6 s idle inside checkPrizeCredited delivers the reward and lets the wheel stop.
        checkPrizeCredited(spinner, 0);
    }
}
