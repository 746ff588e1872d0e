/*
 * Checks the popups the home screen opens on start and from its buttons: the daily bonus, the
 * daily-quest reset on a new day, the doubled bonus behind a rewarded video, and the invite share.
 * Each test fakes how long ago the bonus was last shown by writing that date into preferences,
 * then starts the home again with newRun. click waits, taps and drains the looper, then reports
 * the coin change, so each bonus step is one assertion.
 */
package com.dorlario.rummygold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import Popups.DailyRewardDialog2;
import app.guess.ResourceIds;
import app.guess.ResourceIdsFifth;
import utility.GamePreferences;
import utility.GameUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w470dp-h320dp-land")
public class HomePopupsTest {

    @Before
    public void setUp() {
        GameUtils.baseWidth = GameUtils.getInstance().getDialogWidth(); // as Splash does
    }

    /** The last bonus was shown daysAgo days back. */
    private static void lastShown(int daysAgo) {
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls across the year: one day back from 1 January gives 31 December of the
        // previous year. Storing the year alongside the day keeps such a date distinct from the
        // same day this year.
        day.add(Calendar.DAY_OF_YEAR, -daysAgo);
        GamePreferences.setLastDay(day.get(Calendar.DAY_OF_YEAR));
        GamePreferences.setDepth(day.get(Calendar.YEAR));
    }

    /** Starts the app anew and returns the home screen. */
    private static HomeScreen_new newRun() {
        // Without this reset a second build sees the static flag still set and shows no bonus, as
        // dailyBonusOpensOncePerRun shows.
        HomeScreen_new.isDailyRewardShown = false;
        return Robolectric.buildActivity(HomeScreen_new.class).setup().get();
    }

    /** Waits out the popup's tap guard, clicks, runs what was posted; returns the coins gained. */
    private static long click(Dialog dialog, int id) {
        long coins = GamePreferences.getCoins();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The result is the coins after the tap minus the coins before, so it is 0 when a tap pays
        // nothing.
        return GamePreferences.getCoins() - coins;
    }

    @Test
    public void dailyBonusGoesOnDayByDayAndStartsAgainAfterAMissedDay() {
        newRun(); // the first start keeps today: no bonus before tomorrow
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        lastShown(1);
        newRun();
        // The bonus grows with consecutive days, 100 then 200. A two-day gap, or an uncollected
        // bonus with Gdr set, starts again at 100.
        assertEquals(100, click(ShadowDialog.getLatestDialog(), ResourceIds.collectButton));
        lastShown(1); // a day later
        newRun();
        assertEquals(200, click(ShadowDialog.getLatestDialog(), ResourceIds.collectButton));
        lastShown(2); // a day missed
        newRun();
        assertEquals(100, click(ShadowDialog.getLatestDialog(), ResourceIds.collectButton));
        lastShown(1); // yesterday's bonus left uncollected
        GamePreferences.setGdr(true);
        newRun();
        assertEquals(100, click(ShadowDialog.getLatestDialog(), ResourceIds.collectButton));
    }

    @Test
    public void aNewDayOpensTheDailyQuestsAgainAndKeepsTheAchievements() {
        GamePreferences.updateLimit(5); // daily quest "spin the wheel": completed
        GamePreferences.setAdWatched(true); // and claimed
        GamePreferences.updateMissionFive(1); // achievement "win a game"
        newRun(); // the same day
        assertEquals(5, GamePreferences.getLimit());
        assertTrue(GamePreferences.isAdWatched());
        lastShown(1);
        newRun();
        // A new day clears the daily quest's progress and its claimed flag but leaves the
        // achievement's progress at 1.
        assertEquals(0, GamePreferences.getLimit());
        assertFalse(GamePreferences.isAdWatched());
        assertEquals(1, GamePreferences.getMissionFiveProgress());
        assertTrue(GamePreferences.updateLimit(5)); // it can be completed again
    }

    @Test
    public void dailyBonusOpensOncePerRun() {
        lastShown(1);
        newRun();
        lastShown(1);
        // Built without newRun, so the static flag from the first build is still set and no second
        // bonus dialog opens.
        Robolectric.buildActivity(HomeScreen_new.class).setup();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof DailyRewardDialog2);
    }

    @Test
    public void doubleBonusPaysTwiceOnlyOnceTheVideoRewards() {
        lastShown(1);
        // Doubling that day's 500 gives the 1000 checked below.
        GamePreferences.setDailyCounter(2); // day 3: 500 coins
        newRun();
        Dialog bonus = ShadowDialog.getLatestDialog();
        click(bonus, ResourceIds.doubleRewardButton);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // android.R.id.button2 is AlertDialog's negative button. Cancelling credits nothing and
        // leaves the bonus open.
        assertEquals(0, click(confirm, android.R.id.button2)); // cancel
        assertTrue(bonus.isShowing());

        click(bonus, ResourceIds.doubleRewardButton);
        long coins = GamePreferences.getCoins();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive tap only starts the video. The reward is posted and lands on the next idle.
        assertEquals(coins, GamePreferences.getCoins()); // the video has not rewarded yet
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(coins + 1000, GamePreferences.getCoins());
        assertFalse(bonus.isShowing());
        assertFalse(GamePreferences.isGdr());
    }

    @Test
    public void inviteButtonSharesToWhatsAppAndCountsTheInvite() {
        HomeScreen_new home = newRun();
        home.findViewById(R.id.homeInvite).performClick();
        Dialog invite = ShadowDialog.getLatestDialog();
        click(invite, ResourceIds.whatsappButton);
        // With no package named com.whatsapp installed, the share is refused with a toast and the
        // invite count read by getScore stays 0.
        assertEquals("Please install wahtsapp first and Try again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, GamePreferences.getScore());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registering a bare PackageInfo with Robolectric's package manager is enough for the
        // install check to pass.
        shadowOf(home.getPackageManager()).installPackage(whatsApp);
        click(invite, ResourceIds.whatsappButton);
        ShadowActivity.IntentForResult shared = shadowOf(home).getNextStartedActivityForResult();
        // The share goes out through startActivityForResult with loginRequestCode. The invite is
        // counted and the dialog dismissed.
        assertEquals(HomeScreen_new.loginRequestCode, shared.requestCode);
        assertEquals(Intent.ACTION_SEND, shared.intent.getAction());
        assertEquals("com.whatsapp", shared.intent.getPackage());
        assertTrue(shared.intent.getStringExtra(Intent.EXTRA_TEXT).startsWith(home.getString(ResourceIdsFifth.inviteMessage)));
        assertEquals(1, GamePreferences.getScore());
        assertFalse(invite.isShowing());
    }
}
