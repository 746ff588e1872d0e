/*
 * Checks that the settings screen writes its choices through GamePreferences and the static rules
 * in GameUtils, and that a freshly built screen reads them back. One test toggles every control
 * and reopens; one sets non-default values, confirms the reset dialog and sees which values it
 * restores and which it keeps. The last follows the rate, feedback, privacy and help buttons to
 * the intents they start. pass() moves the main looper's clock past the screen's one-second click
 * guard before each guarded tap.
 */
package com.dorlario.rummygold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import utility.GamePreferences;
import utility.GameUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        // A static field, so it is set before every test instead of keeping an earlier test's
        // value.
        GameUtils.baseWidth = 720;
    }


    private static void pass(int ms) {
        // Moves the main looper's clock forward by ms and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static boolean on(Activity a, int id) {
        // CompoundButton covers both the check boxes and the radio buttons read here.
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    @Test
    public void homeOpensSettingsAndEverySettingSurvivesReopening() {
        HomeScreen_new home = Robolectric.buildActivity(HomeScreen_new.class).setup().get();
        home.findViewById(R.id.homeSettings).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Rummy_Setting.class.getName(), open.getComponent().getClassName());

        Rummy_Setting s = Robolectric.buildActivity(Rummy_Setting.class, open).setup().get();
        // Each control is clicked once; the reopened screen must show the states these clicks
        // left.
        for (int id : new int[]{R.id.chkRate, R.id.chkSoundFx, R.id.chkSms, R.id.chkSpeaker, R.id.chkSound}) {
            s.findViewById(id).performClick();
        }
        s.findViewById(R.id.rbLevelCap3).performClick();
        s.findViewById(R.id.rbChips2).performClick();
        s.findViewById(R.id.btnBet5).performClick();

        // What the table reads: opening points, elimination points and the two joker rules.
        assertEquals(40, GameUtils.openingPoints);
        assertEquals(2500, GameUtils.endPoints);
        assertTrue(GameUtils.meldWithPure && GameUtils.limitJokers);
        // SoundPlayer plays only while this is on.
        assertFalse(GamePreferences.isRateShown());

        // Built without an intent, so every checked state it shows comes from stored preferences.
        Rummy_Setting again = Robolectric.buildActivity(Rummy_Setting.class).setup().get();
        assertFalse(on(again, R.id.chkRate) || on(again, R.id.chkSoundFx) || on(again, R.id.chkSms));
        assertTrue(on(again, R.id.chkSpeaker) && on(again, R.id.chkSound));
        assertTrue(on(again, R.id.rbLevelCap3) && on(again, R.id.rbChips2));
        // The bet buttons show the choice by their background resource: bet 5 selected, bet 2 not.
        assertEquals(R.drawable.bet_selected, shadowOf(again.findViewById(R.id.btnBet5).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bet_unselected, shadowOf(again.findViewById(R.id.btnBet2).getBackground()).getCreatedFromResId());
    }

    @Test
    public void resetRestoresTheRulesAndKeepsTheRest() {
        GamePreferences.setChips(4);
        GamePreferences.setSelectedMode(6);
        GamePreferences.setSpeakerOn(true);
        GamePreferences.setMusicOn(true);
        GamePreferences.setLevelCap(4);
        GamePreferences.setSoundFx(false);
        Rummy_Setting s = Robolectric.buildActivity(Rummy_Setting.class).setup().get();
        // The reset button and the dialog's confirm button both sit behind the click guard.
        pass(1100);
        s.findViewById(R.id.btnReset).performClick();
        pass(1100);
        ShadowDialog.getLatestDialog().findViewById(R.id.popupSecondButton).performClick();

        // Chips, mode, speaker, sound, opening points and the joker rules go back to 0, 2, off,
        // off, 30 and off, and the open screen redraws them.
        assertEquals(0, GamePreferences.getChips());
        assertEquals(2, GamePreferences.getSelectedMode());
        assertFalse(GamePreferences.isSpeakerOn() || GamePreferences.isSoundOn());
        assertEquals(30, GameUtils.openingPoints);
        assertFalse(GameUtils.meldWithPure || GameUtils.limitJokers);
        assertTrue(on(s, R.id.rbChips0) && !on(s, R.id.chkSpeaker));
        // Level cap and sound effects keep the values set before the reset.
        assertEquals(4, GamePreferences.getLevelCap());
        assertFalse(GamePreferences.isSoundFx());
    }

    @Test
    public void rateFeedbackPrivacyAndHelpOpenTheirIntents() {
        Rummy_Setting s = Robolectric.buildActivity(Rummy_Setting.class).setup().get();
        pass(1100);
        s.findViewById(R.id.btnRate).performClick();
        Intent rate = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.dorlario.rummygold", rate.getDataString());
        // Rating opens a store VIEW intent and leaves the screen open.
        assertFalse(s.isFinishing());

        pass(1100);
        s.findViewById(R.id.btnFeedback).performClick();
        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        // Feedback wraps a SENDTO "mailto:" intent in a chooser and finishes the screen; the
        // buttons below still respond here after that.
        assertTrue(s.isFinishing());

        pass(1100);
        s.findViewById(R.id.btnPrivacy).performClick();
        Intent privacy = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // Privacy opens a web address and Help starts the Help screen.
        assertTrue(privacy.getDataString().startsWith("http"));

        pass(1100);
        s.findViewById(R.id.btnHelp).performClick();
        assertEquals(Help.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }
}
