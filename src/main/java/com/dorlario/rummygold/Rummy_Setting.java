/*
 * Runs the game's settings screen. It loads stored choices from GamePreferences into checkboxes,
 * two radio groups and eight bet buttons, sizes every view from GameUtils.scaleWidth, and writes
 * each later change straight back to GamePreferences. Some changes are also copied into static
 * GameUtils fields (openingPoints, endPoints, meldWithPure, limitJokers) that game code can read
 * directly. onCreate fixes the call order: fill widgets, scale layout and bind most listeners,
 * bind the rest, then publish refreshHandler. Other code can then post message 31 to that handler
 * to reload the widgets. A single lastClickTime field debounces the close, feedback, rate,
 * privacy, help and reset buttons together.
 */
package com.dorlario.rummygold;

import Popups.AdDialog;
import Popups.CutoutHelper;
import Popups.OnConfirmListener;
import Popups.PopupType;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.guess.AnimRes;
import res.DrawableRes;
import res.LayoutRes;
import app.guess.ResourceIds;
import res.StringRes;
import res.StyleRes;

import utility.Buttonstroke;
import utility.GamePreferences;
import utility.GameUtils;
import utility.RadioStrok;
import utility.SoundPlayer;

/**
 * The static fields outlive any one instance. refreshHandler is replaced each time onCreate
 * reaches createHandler, and its anonymous subclass holds a reference to the instance that created
 * it.
 */
public class Rummy_Setting extends Activity {

	/**
	 * Indexed by the chips choice 0..4 and copied into GameUtils.openingPoints. For example, chips 2
	 * gives 40.
	 */
	static int[] openingPoints = { 30, 35, 40, 42, 51 };

	/**
	 * One entry per bet button, indexed by bet level 0..7. The chosen entry is copied into
	 * GameUtils.endPoints. Its length also sizes the bet button array in refreshSettings.
	 */
	static int[] endPoints = { 100, 300, 500, 1000, 1500, 2500, 5000, 10000 };
	/**
	 * Stays null until the first onCreate that takes the normal path, not the restart-to-Splash
	 * path. Callers post a message whose what is 31 to make the current screen reload its widgets
	 * from GamePreferences.
	 */
	public static Handler refreshHandler;

	/**
	 * Shared by six buttons, so a tap on one also blocks the others for the window. For example,
	 * rate tapped at 10000 ms and help at 10600 ms gives 600 < 1000, so help is ignored. Close
	 * uses a 500 ms window instead, so close at 10600 would still run.
	 */
	private long lastClickTime = 0; // Prevent fast Click

	/**
	 * Binds the tab switcher, the close button and three of the checkboxes. The other listeners
	 * are bound inside scaleLayout. This runs after refreshSettings, so the first setChecked calls
	 * fire none of these listeners and play no sound.
	 */
	private void bindListeners() {
		RadioGroup tabGroup = (RadioGroup) findViewById(ResourceIds.tabGroup);
		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);

				// Only the two known tab ids are handled. Any other checked id leaves both panes
				// as they were, and the sound still plays.
				if (checkedId == ResourceIds.firstTab)
				{
					findViewById(ResourceIds.firstTabContent).setVisibility(View.VISIBLE);
					findViewById(ResourceIds.secondTabContent).setVisibility(View.GONE);
				}
				else if (checkedId == ResourceIds.secondTab)
				{
					findViewById(ResourceIds.secondTabContent).setVisibility(View.VISIBLE);
					findViewById(ResourceIds.firstTabContent).setVisibility(View.GONE);
				}
			}
		});
		Button closeButton = (Button) findViewById(ResourceIds.btnClose);
		closeButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The elapsedRealtime clock keeps running through deep sleep, so the check is not
				// thrown off by changes to the wall clock.
				if (SystemClock.elapsedRealtime() - lastClickTime < 500){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				SoundPlayer.getInstance(getApplicationContext()).playSound(
						SoundPlayer.soundShuffle);

				// overridePendingTransition has to come right after finish() so that the custom
				// animation applies to this exit.
				finish();
				overridePendingTransition(AnimRes.enter, AnimRes.exit);

			}
		});

		CheckBox smsCheck = (CheckBox) findViewById(ResourceIds.chkSms);
		smsCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SoundPlayer.getInstance(getApplicationContext()).playSound(
						SoundPlayer.soundShuffle);
				// This writes only the preference. Unlike the speaker and sound checkboxes,
				// nothing is copied into GameUtils here.
				GamePreferences.setSmsEnabled(isChecked);

			}
		});
		CheckBox rateCheck = (CheckBox) findViewById(ResourceIds.chkRate);
		rateCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SoundPlayer.getInstance(getApplicationContext()).playSound(
						SoundPlayer.soundShuffle);
				// This is the same preference that refreshSettings reads back through isRateShown.
				GamePreferences.setRateShown(isChecked);

			}
		});

		CheckBox soundFxCheck = (CheckBox) findViewById(ResourceIds.chkSoundFx);
		soundFxCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SoundPlayer.getInstance(getApplicationContext()).playSound(
						SoundPlayer.soundShuffle);
				// This is the same preference that refreshSettings reads back through isSoundFx.
				GamePreferences.setSoundFx(isChecked);

			}
		});

	}

	/**
	 * The no-argument Handler binds to the looper of the thread that calls this method. That is
	 * the main thread, since onCreate calls it, so refreshSettings runs where view access is
	 * allowed.
	 */
	private void createHandler() {
		refreshHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {

				// Only what == 31 triggers a reload. Other messages are handled by the next line
				// only.
				if (msg.what == 31) {
					refreshSettings();
				}
				// After every message, any message with what 0 still queued on this handler is
				// dropped.
				removeMessages(0);
			}

		};
	}

	/**
	 * The doubleWin flag is set before the store is opened, so it is set even if the user backs
	 * out of the store. The app-scheme link is tried first. If no activity can handle it, the web
	 * page link is opened instead. This activity stays open either way.
	 */
	private void openStorePage() {
		GamePreferences.setDoubleWin(true);
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
		}
	}

	/**
	 * Hides the status and navigation bars with sticky immersive mode. The listener re-applies the
	 * same flags whenever the system reports the bars visible again. onWindowFocusChanged applies
	 * them again on each focus gain.
	 */
	private void enableImmersiveMode() {
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE|
						View.SYSTEM_UI_FLAG_FULLSCREEN |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

		final View decorView = getWindow().getDecorView();
		decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				// The fullscreen bit is cleared when the bars have come back, for example after a
				// swipe. Only then are the flags sent again, which avoids re-applying them in a
				// loop.
				if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
					decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|
							View.SYSTEM_UI_FLAG_FULLSCREEN |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				}
			}
		});

	}

	/**
	 * ACTION_SENDTO with a bare mailto: URI matches only email apps. The recipient and the subject
	 * travel as extras. If launching the chooser throws, a toast is shown instead and the stack
	 * trace is printed.
	 */
	private void sendFeedbackEmail() {
		String appName = "Rummy Gold For Android v- 1.9.3";
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
		emailIntent.setData(Uri.parse("mailto:"));
		emailIntent.putExtra(Intent.EXTRA_EMAIL,new String[] { "support@gamestudio.example" });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
		try {
			startActivity(Intent.createChooser(emailIntent,"Choose an Email client :"));
		} catch (Exception ex) {
			Toast.makeText(this, "There are no email clients installed.",Toast.LENGTH_SHORT).show();
			ex.printStackTrace();
		}
	}

	/**
	 * Gives the selected background to selected and the unselected one to every other entry. If
	 * selected is not in betButtons, every entry ends up unselected.
	 */
	private void highlightSelected(Buttonstroke selected, Buttonstroke[] betButtons) {
		for (int i = 0; i < betButtons.length; i++) {
			// The check uses reference equality, so selected must be the very view object held in
			// the array, not an equal one.
			if (selected == betButtons[i]) {
				selected.setBackgroundResource(DrawableRes.betSelected);
			} else {
				betButtons[i].setBackgroundResource(DrawableRes.betUnselected);
			}
		}
	}

	/**
	 * Copies stored preferences into the widgets. A level cap outside 1..5 or a chips value
	 * outside 0..4 leaves that group's current check as it is. Once listeners are bound, each
	 * setChecked that changes a state fires its listener, which plays a sound and writes the same
	 * value back.
	 */
	private void refreshSettings() {
		((CheckBox) findViewById(ResourceIds.chkSoundFx)).setChecked(GamePreferences
				.isSoundFx());
		((CheckBox) findViewById(ResourceIds.chkRate)).setChecked(GamePreferences
				.isRateShown());
		((CheckBox) findViewById(ResourceIds.chkSms)).setChecked(GamePreferences
				.isSmsEnabled());
		((CheckBox) findViewById(ResourceIds.chkSpeaker)).setChecked(GamePreferences
				.isSpeakerOn());
		((CheckBox) findViewById(ResourceIds.chkSound)).setChecked(GamePreferences
				.isSoundOn());
		// getLevelCap is read again for each branch, up to five times, and the first match wins.
		if (GamePreferences.getLevelCap() == 1)
			((RadioButton) findViewById(ResourceIds.rbLevelCap1)).setChecked(true);
		else if (GamePreferences.getLevelCap() == 2)
			((RadioButton) findViewById(ResourceIds.rbLevelCap2)).setChecked(true);
		else if (GamePreferences.getLevelCap() == 3)
			((RadioButton) findViewById(ResourceIds.rbLevelCap3)).setChecked(true);
		else if (GamePreferences.getLevelCap() == 4)
			((RadioButton) findViewById(ResourceIds.rbLevelCap4)).setChecked(true);
		else if (GamePreferences.getLevelCap() == 5)
			((RadioButton) findViewById(ResourceIds.rbLevelCap5)).setChecked(true);

		if (GamePreferences.getChips() == 0)
			((RadioButton) findViewById(ResourceIds.rbChips0)).setChecked(true);
		else if (GamePreferences.getChips() == 1)
			((RadioButton) findViewById(ResourceIds.rbChips1)).setChecked(true);
		else if (GamePreferences.getChips() == 2)
			((RadioButton) findViewById(ResourceIds.rbChips2)).setChecked(true);
		else if (GamePreferences.getChips() == 3)
			((RadioButton) findViewById(ResourceIds.rbChips3)).setChecked(true);
		else if (GamePreferences.getChips() == 4)
			((RadioButton) findViewById(ResourceIds.rbChips4)).setChecked(true);
		// Sized from endPoints, so the eight lookups below must stay in step with endPoints's length.
		Buttonstroke[] betButtons = new Buttonstroke[endPoints.length];
		betButtons[0] = (Buttonstroke) findViewById(ResourceIds.btnBet0);
		betButtons[1] = (Buttonstroke) findViewById(ResourceIds.btnBet1);
		betButtons[2] = (Buttonstroke) findViewById(ResourceIds.btnBet2);
		betButtons[3] = (Buttonstroke) findViewById(ResourceIds.btnBet3);
		betButtons[4] = (Buttonstroke) findViewById(ResourceIds.btnBet4);
		betButtons[5] = (Buttonstroke) findViewById(ResourceIds.btnBet5);
		betButtons[6] = (Buttonstroke) findViewById(ResourceIds.btnBet6);
		betButtons[7] = (Buttonstroke) findViewById(ResourceIds.btnBet7);

		// This behaves like highlightSelected(betButtons[mode], ...), but it never indexes out of
		// range. A mode outside 0..7 matches no i, so every bet background is left as it was.
		for (int i = 0; i < endPoints.length; i++) {
			if (GamePreferences.getSelectedMode() == i) {
				highlightSelected(betButtons[i], betButtons);
			}
		}
	}

	/**
	 * Builds a confirm and cancel dialog. Confirm sets chips 0, bet level 2, speaker off and music
	 * off, then reloads the widgets. Cancel does nothing. The level cap, sound effects, sms and
	 * rate settings are not touched by the reset.
	 */
	private void showResetDialog() {
		new AdDialog(Rummy_Setting.this)
				.setMessage("All rules will be set to default")
				.setImage(PopupType.ALERT)
				.addSecondaryButton(DrawableRes.btnConfirm,
						getString(StringRes.confirm),
						new OnConfirmListener() {
							@Override
							public void onConfirm() {
								GamePreferences.setChips(0);
								GamePreferences.setSelectedMode(2);
								// The bet level is read back after it is stored. The level is 2,
								// so endPoints[2] gives 500 for GameUtils.endPoints.
								GameUtils.endPoints = endPoints[GamePreferences.getSelectedMode()];
								GamePreferences.setSpeakerOn(false);
								GamePreferences.setMusicOn(false);
								// This must run after the writes above so that the widgets show
								// the reset values. Checking rbChips0 fires the chips listener if
								// it was not already checked, which copies openingPoints[0] = 30
								// into GameUtils.
								refreshSettings();
							}
						}).addButton(DrawableRes.btnCancel, getString(StringRes.cancel),
				new OnConfirmListener() {
					@Override
					public void onConfirm() {

					}
				});
	}

	/**
	 * Button i selects bet level i. The array must not be longer than endPoints, because the index is
	 * also used to read endPoints.
	 */
	private void bindStrokeClicks(final Buttonstroke[] betButtons) {
		for (int i = 0; i < betButtons.length; i++) {
			// This copy exists because the anonymous listener can only capture a final local
			// variable. The loop variable i itself cannot be captured.
			final int index = i;
			betButtons[i].setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					SoundPlayer.getInstance(getApplicationContext()).playSound(
							SoundPlayer.soundShuffle);
					highlightSelected(betButtons[index], betButtons);
					// The interval is read back through the stored bet level. For example, index 3
					// gives 1000.
					GamePreferences.setSelectedMode(index);
					GameUtils.endPoints = endPoints[GamePreferences.getSelectedMode()];
				}

			});
		}
	}

	/**
	 * Besides sizing views, this binds the listeners for feedback, rate, privacy, help, level cap,
	 * bets, speaker, sound, reset and chips. Each size is scaleWidth of a base value, and the
	 * related sizes follow by integer ratios, multiplied first and then truncated. For example, if
	 * scaleWidth(350) returned 700, the popup would be 700 × 1050 and the border 1090 wide. The
	 * params are changed in place during onCreate, before the first layout pass, so they take
	 * effect without requestLayout.
	 */
	private void scaleLayout() {

		int popupHeight = GameUtils.scaleWidth(350);
		FrameLayout.LayoutParams popupParams = (FrameLayout.LayoutParams) findViewById(
				ResourceIds.popupFrame).getLayoutParams();
		popupParams.height = popupHeight;
		popupParams.width = popupHeight * 525 / 350;
		FrameLayout.LayoutParams borderParams = (FrameLayout.LayoutParams) findViewById(
				ResourceIds.popupBorder).getLayoutParams();
		borderParams.width = popupHeight * 545 / 350;
		int crossBtnWidth = GameUtils.scaleWidth(60);
		FrameLayout.LayoutParams crossBtnParams = (FrameLayout.LayoutParams) findViewById(
				ResourceIds.btnClose).getLayoutParams();
		crossBtnParams.width = crossBtnWidth;
		crossBtnParams.height = crossBtnWidth;
		// The top margin is 1/30 of the button width. A 60 px button gets 2 px, and a 45 px button
		// gets 90 / 60 = 1 px after truncation.
		crossBtnParams.topMargin = crossBtnWidth * 2 / 60;

		int lblHeight = GameUtils.scaleWidth(30);
		FrameLayout.LayoutParams lblParams = (FrameLayout.LayoutParams) findViewById(
				ResourceIds.titleLabel).getLayoutParams();
		lblParams.height = lblHeight;
		lblParams.width = lblHeight * 250 / 30;
		lblParams.topMargin = lblHeight * 20 / 30;

		int contentHeight = GameUtils.scaleWidth(265);
		FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) findViewById(
				ResourceIds.contentLayout).getLayoutParams();
		contentParams.height = contentHeight;
		contentParams.width = contentHeight * 470 / 265;
		contentParams.topMargin = contentHeight * 19 / 265;

		// Padding goes only on the left and right sides of the content area. The top and bottom
		// padding are set to 0.
		findViewById(ResourceIds.contentLayout).setPadding(
				GameUtils.scaleWidth(4), 0, GameUtils.scaleWidth(4), 0);

		LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.headerLayout).getLayoutParams();
		headerParams.topMargin = GameUtils.scaleWidth(4);

		int tabBarHeight = GameUtils.scaleWidth(42);
		LinearLayout.LayoutParams tabBarParams = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.tabBar).getLayoutParams();
		tabBarParams.height = tabBarHeight;
		// Both side margins are 2/42 of the bar height. For example, a height of 84 gives 4 on
		// each side.
		tabBarParams.leftMargin = tabBarParams.rightMargin = tabBarHeight
				* 2 / 42;

		// The two tab buttons get a scaled height and a font size in raw pixels. COMPLEX_UNIT_PX
		// keeps the size from being scaled a second time by screen density.
		RadioStrok[] rStrokBtns = { (RadioStrok) findViewById(ResourceIds.firstTab),
				(RadioStrok) findViewById(ResourceIds.secondTab) };
		for (int i = 0; i < rStrokBtns.length; i++) {
			RadioStrok rStroke = rStrokBtns[i];
			int hght = GameUtils.scaleWidth(40);
			LinearLayout.LayoutParams rStrokBtnParams = (LinearLayout.LayoutParams) rStroke
					.getLayoutParams();
			rStrokBtnParams.height = hght;

			rStroke.setTypeface(GamePreferences.font);
			rStroke.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					GameUtils.scaleWidth(20));
		}

		// These three checkboxes keep a 91:30 width-to-height ratio. For example, a height of 60
		// gives a width of 182.
		CheckBox checkBoxObj[] = { (CheckBox) findViewById(ResourceIds.chkRate),
				(CheckBox) findViewById(ResourceIds.chkSoundFx), (CheckBox) findViewById(ResourceIds.chkSms), };
		for (int i = 0; i < checkBoxObj.length; i++) {
			CheckBox checkObj = checkBoxObj[i];
			int height = GameUtils.scaleWidth(30);
			LinearLayout.LayoutParams chkBoxParams = (LinearLayout.LayoutParams) checkObj
					.getLayoutParams();
			chkBoxParams.height = height;
			chkBoxParams.width = height * 91 / 30;
		}
		int levelCapTitleHeight = GameUtils.scaleWidth(23);
		LinearLayout.LayoutParams levelCapTitleParams = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.txtLevelCapTitle).getLayoutParams();
		levelCapTitleParams.height = levelCapTitleHeight;
		levelCapTitleParams.topMargin = levelCapTitleHeight * 5 / 23;
		levelCapTitleParams.bottomMargin = levelCapTitleHeight * 3 / 23;
		levelCapTitleParams.leftMargin = levelCapTitleParams.rightMargin = levelCapTitleHeight * 2 / 23;
		((TextView) findViewById(ResourceIds.txtLevelCapTitle)).setTextSize(
				TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(14));
		((TextView) findViewById(ResourceIds.txtLevelCapTitle)).setTypeface(GamePreferences.font);

		// The five level-cap buttons keep a 45:57 shape with a gap of 20/57 of their height.
		RadioButton levelCapButtons[] = { (RadioButton) findViewById(ResourceIds.rbLevelCap1),
				(RadioButton) findViewById(ResourceIds.rbLevelCap2),
				(RadioButton) findViewById(ResourceIds.rbLevelCap3),
				(RadioButton) findViewById(ResourceIds.rbLevelCap4),
				(RadioButton) findViewById(ResourceIds.rbLevelCap5), };
		for (int i = 0; i < levelCapButtons.length; i++) {
			RadioButton rObj = levelCapButtons[i];
			int height = GameUtils.scaleWidth(57);
			LinearLayout.LayoutParams radBtnParams = (LinearLayout.LayoutParams) rObj
					.getLayoutParams();
			radBtnParams.width = height * 45 / 57;
			radBtnParams.height = height;
			radBtnParams.rightMargin = height * 20 / 57;

		}
		// This must follow the loop, which gives every button a right margin. Only rbLevelCap5 is
		// set back to 0.
		LinearLayout.LayoutParams radBtnParams = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.rbLevelCap5).getLayoutParams();
		radBtnParams.rightMargin = 0;

		// The four link buttons share one size, 190:40, and the same top and right margins.
		Button btnObj[] = { (Button) findViewById(ResourceIds.btnRate),
				(Button) findViewById(ResourceIds.btnFeedback), (Button) findViewById(ResourceIds.btnPrivacy),
				(Button) findViewById(ResourceIds.btnHelp), };
		for (int i = 0; i < btnObj.length; i++) {
			Button btnObject = btnObj[i];
			int hght = GameUtils.scaleWidth(40);
			LinearLayout.LayoutParams btnParams = (LinearLayout.LayoutParams) btnObject
					.getLayoutParams();
			btnParams.height = hght;
			btnParams.width = hght * 190 / 40;
			btnParams.rightMargin = hght * 20 / 40;
			btnParams.topMargin = hght * 5 / 40;

		}
		// As with the level-cap row, these overrides have to come after the loop. The privacy and
		// feedback buttons lose the right margin the loop gave them.
		LinearLayout.LayoutParams privacyParams = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.btnPrivacy).getLayoutParams();
		privacyParams.rightMargin = 0;
		LinearLayout.LayoutParams feedbackParams = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.btnFeedback).getLayoutParams();
		feedbackParams.rightMargin = 0;

		LinearLayout.LayoutParams speakerParams = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.speakerLayout).getLayoutParams();
		speakerParams.rightMargin = GameUtils.scaleWidth(10);
		speakerParams.leftMargin = GameUtils.scaleWidth(10);

		LinearLayout.LayoutParams optionsParams = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.optionsLayout).getLayoutParams();
		optionsParams.topMargin = GameUtils.scaleWidth(5);
		((TextView) findViewById(ResourceIds.txtSpeaker)).setTextSize(
				TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(14));
		((TextView) findViewById(ResourceIds.txtSpeaker)).setTypeface(GamePreferences.font);

		int speakerCheckHeight = GameUtils.scaleWidth(30);
		LinearLayout.LayoutParams speakerCheckParams = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.chkSpeaker).getLayoutParams();
		speakerCheckParams.height = speakerCheckHeight;
		speakerCheckParams.width = speakerCheckHeight * 91 / 30;
		speakerCheckParams.leftMargin = speakerCheckHeight * 20 / 30;

		LinearLayout.LayoutParams soundParams = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.soundLayout).getLayoutParams();
		soundParams.rightMargin = GameUtils.scaleWidth(10);
		soundParams.leftMargin = GameUtils.scaleWidth(10);
		((TextView) findViewById(ResourceIds.txtSound)).setTextSize(
				TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(14));
		((TextView) findViewById(ResourceIds.txtSound)).setTypeface(GamePreferences.font);
		int soundCheckHeight = GameUtils.scaleWidth(30);
		LinearLayout.LayoutParams soundCheckParams = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.chkSound).getLayoutParams();
		soundCheckParams.height = soundCheckHeight;
		soundCheckParams.width = soundCheckHeight * 91 / 30;
		soundCheckParams.leftMargin = soundCheckHeight * 20 / 30;

		int chipsTitleHeight = GameUtils.scaleWidth(21);
		LinearLayout.LayoutParams chipsTitleParams = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.txtChipsTitle).getLayoutParams();
		chipsTitleParams.height = chipsTitleHeight;
		chipsTitleParams.rightMargin = chipsTitleParams.leftMargin = chipsTitleHeight * 2 / 21;
		chipsTitleParams.bottomMargin = chipsTitleHeight * 3 / 21;

		((TextView) findViewById(ResourceIds.txtChipsTitle)).setTypeface(GamePreferences.font);
		((TextView) findViewById(ResourceIds.txtChipsTitle)).setTextSize(
				TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(14));

		// Each chips button gets right padding and a text size in pixels, both from scaleWidth.
		// Its width is 82/27 of its height.
		RadioButton chipsButtons[] = { (RadioButton) findViewById(ResourceIds.rbChips0),
				(RadioButton) findViewById(ResourceIds.rbChips1),
				(RadioButton) findViewById(ResourceIds.rbChips2),
				(RadioButton) findViewById(ResourceIds.rbChips3),
				(RadioButton) findViewById(ResourceIds.rbChips4), };
		for (int i = 0; i < chipsButtons.length; i++) {
			RadioButton rObj = chipsButtons[i];
			int height = GameUtils.scaleWidth(27);
			LinearLayout.LayoutParams chipsButtonParams = (LinearLayout.LayoutParams) rObj
					.getLayoutParams();
			chipsButtonParams.width = height * 82 / 27;
			chipsButtonParams.height = height;
			chipsButtonParams.rightMargin = height * 11 / 27;
			rObj.setPadding(0, 0, GameUtils.scaleWidth(15), 0);
			rObj.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					GameUtils.scaleWidth(13));
			rObj.setTypeface(GamePreferences.font);
		}
		// After the loop, rbChips4 loses the right margin the loop gave it.
		LinearLayout.LayoutParams chips4Params = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.rbChips4).getLayoutParams();
		chips4Params.rightMargin = 0;

		int betTitleHeight = GameUtils.scaleWidth(21);
		LinearLayout.LayoutParams betTitleParams = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.txtBetTitle).getLayoutParams();
		betTitleParams.height = betTitleHeight;
		betTitleParams.rightMargin = betTitleParams.leftMargin = betTitleHeight * 2 / 21;
		betTitleParams.topMargin = betTitleHeight * 3 / 21;
		betTitleParams.bottomMargin = betTitleHeight * 3 / 21;

		((TextView) findViewById(ResourceIds.txtBetTitle)).setTypeface(GamePreferences.font);
		((TextView) findViewById(ResourceIds.txtBetTitle)).setTextSize(
				TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(14));

		// This array lists btnBet0..7 in the same order as the one in refreshSettings. That way
		// index i means bet level i in both the highlight and the click handling. Its length of 8
		// matches endPoints.
		Buttonstroke[] betButtons = { (Buttonstroke) findViewById(ResourceIds.btnBet0),
				(Buttonstroke) findViewById(ResourceIds.btnBet1),
				(Buttonstroke) findViewById(ResourceIds.btnBet2),
				(Buttonstroke) findViewById(ResourceIds.btnBet3),
				(Buttonstroke) findViewById(ResourceIds.btnBet4),
				(Buttonstroke) findViewById(ResourceIds.btnBet5),
				(Buttonstroke) findViewById(ResourceIds.btnBet6),
				(Buttonstroke) findViewById(ResourceIds.btnBet7) };
		for (int i = 0; i < betButtons.length; i++) {
			Buttonstroke betButton = betButtons[i];
			int hght = GameUtils.scaleWidth(27);
			LinearLayout.LayoutParams betButtonParams = (LinearLayout.LayoutParams) betButton
					.getLayoutParams();
			betButtonParams.width = hght * 98 / 27;
			betButtonParams.height = hght;
			betButtonParams.rightMargin = hght * 18 / 27;
			betButtonParams.bottomMargin = hght * 3 / 27;
			betButton.setPadding(0, 0, GameUtils.scaleWidth(15), 0);
			betButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					GameUtils.scaleWidth(13));
			betButton.setTypeface(GamePreferences.font);

		}
		// The bet buttons at index 3 and 7 lose the right margin that the loop set.
		LinearLayout.LayoutParams bet3Params = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.btnBet3).getLayoutParams();
		bet3Params.rightMargin = 0;
		LinearLayout.LayoutParams bet7Params = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.btnBet7).getLayoutParams();
		bet7Params.rightMargin = 0;
		int resetHeight = GameUtils.scaleWidth(35);
		LinearLayout.LayoutParams resetParams = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.btnReset).getLayoutParams();
		resetParams.height = resetHeight;
		resetParams.width = resetHeight * 166 / 35;
		resetParams.bottomMargin = resetHeight * 3 / 35;
		((TextView) findViewById(ResourceIds.btnReset)).setTextSize(
				TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(14));
		((TextView) findViewById(ResourceIds.btnReset)).setTypeface(GamePreferences.font);

		// Opens the email chooser and then finishes this screen. The enter animation is 0 and only
		// the exit animation is used.
		findViewById(ResourceIds.btnFeedback).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				SoundPlayer.getInstance(getApplicationContext()).playSound(
						SoundPlayer.soundShuffle);
				sendFeedbackEmail();
				finish();
				overridePendingTransition(0, AnimRes.exit);
			}
		});
		// Unlike the feedback, privacy and help buttons, rate keeps this screen open.
		findViewById(ResourceIds.btnRate).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				SoundPlayer.getInstance(getApplicationContext()).playSound(
						SoundPlayer.soundShuffle);
				openStorePage();
			}
		});
		// Opens the policy page with ACTION_VIEW, then finishes this screen with only the exit
		// animation.
		findViewById(ResourceIds.btnPrivacy).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				SoundPlayer.getInstance(getApplicationContext()).playSound(
						SoundPlayer.soundShuffle);
				Intent openBrowser = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://policies.example/privacypolicy.html"));
				startActivity(openBrowser);
				finish();
				overridePendingTransition(0, AnimRes.exit);

			}
		});
		// Starts the Help screen in place of this one, using the same enter and exit animations as
		// the close button.
		findViewById(ResourceIds.btnHelp).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();

				SoundPlayer.getInstance(getApplicationContext()).playSound(
						SoundPlayer.soundShuffle);
				startActivity(new Intent(Rummy_Setting.this, Help.class));
				finish();
				overridePendingTransition(AnimRes.enter, AnimRes.exit);
			}
		});

		// Stores cap 1..5 according to which radio button is checked. An unknown id stores
		// nothing, but the sound still plays.
		RadioGroup levelCapGroup = (RadioGroup) findViewById(ResourceIds.rgLevelCap);
		levelCapGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				SoundPlayer.getInstance(getApplicationContext()).playSound(
						SoundPlayer.soundShuffle);

				if (checkedId == ResourceIds.rbLevelCap1)
					GamePreferences.setLevelCap(1);
				else if (checkedId == ResourceIds.rbLevelCap2)
					GamePreferences.setLevelCap(2);
				else if (checkedId == ResourceIds.rbLevelCap3)
					GamePreferences.setLevelCap(3);
				else if (checkedId == ResourceIds.rbLevelCap4)
					GamePreferences.setLevelCap(4);
				else if (checkedId == ResourceIds.rbLevelCap5)
					GamePreferences.setLevelCap(5);
			}

		});
		// The bet listeners are bound here, after refreshSettings has already drawn the stored
		// selection.
		bindStrokeClicks(betButtons);
		CheckBox speakerCheck = (CheckBox) findViewById(ResourceIds.chkSpeaker);
		speakerCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SoundPlayer.getInstance(getApplicationContext()).playSound(
						SoundPlayer.soundShuffle);
				GamePreferences.setSpeakerOn(isChecked);
				// The stored speaker value is read back and copied into GameUtils.meldWithPure, so
				// game code reading that static sees the change at once.
				GameUtils.meldWithPure = GamePreferences.isSpeakerOn();

			}
		});
		CheckBox soundCheck = (CheckBox) findViewById(ResourceIds.chkSound);
		soundCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SoundPlayer.getInstance(getApplicationContext()).playSound(
						SoundPlayer.soundShuffle);
				GamePreferences.setMusicOn(isChecked);
				GameUtils.limitJokers = GamePreferences.isSoundOn();

			}
		});

		// Uses the same 1000 ms shared debounce as the link buttons. It only opens the dialog, and
		// nothing changes until confirm is pressed.
		findViewById(ResourceIds.btnReset)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
							return;
						}
						lastClickTime = SystemClock.elapsedRealtime();
						SoundPlayer.getInstance(getApplicationContext())
								.playSound(SoundPlayer.soundShuffle);
						showResetDialog();
					}
				});

		// Maps the five chips buttons to indexes 0..4. An unknown id changes neither
		// GamePreferences nor GameUtils.
		RadioGroup chipsGroup = (RadioGroup) findViewById(ResourceIds.rgChips);
		chipsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				SoundPlayer.getInstance(getApplicationContext()).playSound(
						SoundPlayer.soundShuffle);

				// Each branch stores the index and then refreshes openingPoints from openingPoints at
				// that index.
				if (checkedId == ResourceIds.rbChips0) {
					GamePreferences.setChips(0);
					GameUtils.openingPoints = openingPoints[GamePreferences.getChips()];
				} else if (checkedId == ResourceIds.rbChips1) {
					GamePreferences.setChips(1);
					GameUtils.openingPoints = openingPoints[GamePreferences.getChips()];
				} else if (checkedId == ResourceIds.rbChips2) {
					GamePreferences.setChips(2);
					GameUtils.openingPoints = openingPoints[GamePreferences.getChips()];
				} else if (checkedId == ResourceIds.rbChips3) {
					GamePreferences.setChips(3);
					GameUtils.openingPoints = openingPoints[GamePreferences.getChips()];
				} else if (checkedId == ResourceIds.rbChips4) {
					GamePreferences.setChips(4);
					GameUtils.openingPoints = openingPoints[GamePreferences.getChips()];
				}

			}

		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The SDK 26 style is applied before super.onCreate, while the KitKat translucent style is
		// applied after it. The two checks use exact API levels, so other versions get neither
		// style.
		final int deviceSDK = Build.VERSION.SDK_INT;
		if(deviceSDK == 26) { // Android O Version 8.0
			getTheme().applyStyle(StyleRes.sdk26Theme, true);
		}
		super.onCreate(savedInstanceState);
		if ( deviceSDK == 19 || deviceSDK == 20) {// Android KitKat 4.4
			getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
		}
		// A non-zero stored pid that differs from this process's pid means the stored value came
		// from another process. In that case the task's activities are closed and Splash is
		// started. This branch never sets a layout and never creates refreshHandler.
		if (GamePreferences.getPid() != 0
				&& GamePreferences.getPid() != android.os.Process.myPid()) {
			finishAffinity();
			startActivity(new Intent(this, Splash.class));
		} else {
			setContentView(LayoutRes.activitySetting);
			enableImmersiveMode();

			// The order matters here. Widgets are filled before any listener exists, so loading
			// them plays no sounds and writes nothing back. createHandler runs last, so a posted
			// refresh only reaches a screen whose views are already set up.
			refreshSettings();
			scaleLayout();

			bindListeners();
			createHandler();
		}
	}

	/**
	 * Repeats the pid check each time the screen returns to the front, not only when it is
	 * created.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (GamePreferences.getPid() != 0
				&& GamePreferences.getPid() != android.os.Process.myPid()) {
			finishAffinity();
			startActivity(new Intent(this, Splash.class));
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		final int deviceSDK = Build.VERSION.SDK_INT;
		if (hasFocus) {
			// The flags are applied again on each focus gain, for example after a dialog closes,
			// since the bars can reappear while focus is elsewhere.
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			// The cutout mode is set only on API 28 and above. The value passed is 2, applied
			// through CutoutHelper to the window's current attributes.
			if (deviceSDK >= 28) {
				CutoutHelper.setDisplayCutoutMode(getWindow().getAttributes(), 2);
			}
		}
	}
}
