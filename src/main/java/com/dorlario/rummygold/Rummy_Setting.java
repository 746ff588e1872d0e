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
 * Settings screen. Each control writes its value through GamePreferences, and some also copy it
 * into static fields on GameUtils.
 */
public class Rummy_Setting extends Activity {

	/**
	 * Indexed by the chips choice 0..4 and copied into GameUtils.maxItems. For example, chips 2
	 * gives 40.
	 */
	static int[] levelValues = { 30, 35, 40, 42, 51 };

	/**
	 * One entry per bet button, indexed by bet level 0..7. The chosen entry is copied into
	 * GameUtils.tickInterval. Its length also sizes the bet button array in refreshSettings.
	 */
	static int[] vap = { 100, 300, 500, 1000, 1500, 2500, 5000, 10000 };
	/**
	 * Static so code outside this activity can post to it. It is null until createHandler runs in
	 * onCreate, and it is replaced each time a new instance of this screen is created.
	 */
	public static Handler refreshHandler;

	/**
	 * Shared by every debounced button, so a click on one button also blocks the others until its
	 * window has passed.
	 */
	private long lastClickTime = 0; // Prevent fast Click

	/**
	 * Wires the tab switcher, the close button and three of the check boxes. onCreate calls this
	 * after refreshSettings, so the initial setChecked calls run before these listeners exist.
	 */
	private void bindListeners() {
		RadioGroup rg = (RadioGroup) findViewById(ResourceIds.tabGroup);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);

				// Exactly one tab's content is visible at a time. An id that matches neither tab
				// changes nothing.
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
		Button closeMsg = (Button) findViewById(ResourceIds.btnClose);
		closeMsg.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The close button uses a 500 ms window. The other buttons use 1000 ms.
				if (SystemClock.elapsedRealtime() - lastClickTime < 500){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				SoundPlayer.getInstance(getApplicationContext()).playSound(
						SoundPlayer.soundShuffle);

				finish();
				overridePendingTransition(AnimRes.enter, AnimRes.exit);

			}
		});

		CheckBox rchkBox = (CheckBox) findViewById(ResourceIds.chkSms);
		rchkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SoundPlayer.getInstance(getApplicationContext()).playSound(
						SoundPlayer.soundShuffle);
				GamePreferences.setSmsEnabled(isChecked);

			}
		});
		CheckBox rchkBox1 = (CheckBox) findViewById(ResourceIds.chkRate);
		rchkBox1.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SoundPlayer.getInstance(getApplicationContext()).playSound(
						SoundPlayer.soundShuffle);
				GamePreferences.setRateShown(isChecked);

			}
		});

		CheckBox rchkBox2 = (CheckBox) findViewById(ResourceIds.chkSoundFx);
		rchkBox2.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SoundPlayer.getInstance(getApplicationContext()).playSound(
						SoundPlayer.soundShuffle);
				GamePreferences.setSoundFx(isChecked);

			}
		});

	}

	/**
	 * The no-argument Handler binds to the looper of the calling thread, which is the main thread
	 * when called from onCreate.
	 */
	private void createHandler() {
		refreshHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {

				// Only message 31 re-reads the preferences into the controls. Any other message is
				// ignored.
				if (msg.what == 31) {
					refreshSettings();
				}
				removeMessages(0);
			}

		};
	}

	/**
	 * Opens this app's store listing. The market: scheme is tried first.
	 */
	private void openStorePage() {
		// Set before the store opens, whether or not the user goes on to rate.
		GamePreferences.setDoubleWin(true);
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
		} catch (ActivityNotFoundException e) {
			// Fallback used when no app handles the market: scheme.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
		}
	}

	/**
	 * Hides the status and navigation bars. The listener puts them back into hidden mode whenever
	 * the system shows them again.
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
				// Re-apply only when the fullscreen flag has been cleared. This avoids reacting to
				// the listener's own change.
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
	 * Prefills the recipient and subject and lets the user pick a mail app.
	 */
	private void sendFeedbackEmail() {
		String appName = "Rummy Gold For Android v- 1.9.3";
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
		// A mailto: URI with ACTION_SENDTO limits the chooser to apps that handle email.
		emailIntent.setData(Uri.parse("mailto:"));
		emailIntent.putExtra(Intent.EXTRA_EMAIL,new String[] { "support@gamestudio.example" });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
		try {
			startActivity(Intent.createChooser(emailIntent,"Choose an Email client :"));
		} catch (Exception ex) {
			// The user sees a short message instead of a crash. The caller still finishes this
			// screen afterwards.
			Toast.makeText(this, "There are no email clients installed.",Toast.LENGTH_SHORT).show();
			ex.printStackTrace();
		}
	}

	/**
	 * Gives the selected background to strok and the unselected one to every other entry. If strok
	 * is not in strokArr, every entry ends up unselected.
	 */
	private void highlightSelected(Buttonstroke strok, Buttonstroke[] strokArr) {
		for (int i = 0; i < strokArr.length; i++) {
			if (strok == strokArr[i]) {
				strok.setBackgroundResource(DrawableRes.betSelected);
			} else {
				strokArr[i].setBackgroundResource(DrawableRes.betUnselected);
			}
		}
	}

	/**
	 * Pushes the stored preferences into the controls. Once listeners are bound, each control
	 * whose state actually changes here also fires its listener, which plays a sound and writes
	 * the same value back.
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
		// A level cap outside 1..5 leaves the group's current selection unchanged.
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

		// A chips value outside 0..4 leaves the group's current selection unchanged.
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
		// Sized from vap, so the eight lookups below must stay in step with vap's length.
		Buttonstroke[] strokArr = new Buttonstroke[vap.length];
		strokArr[0] = (Buttonstroke) findViewById(ResourceIds.btnBet0);
		strokArr[1] = (Buttonstroke) findViewById(ResourceIds.btnBet1);
		strokArr[2] = (Buttonstroke) findViewById(ResourceIds.btnBet2);
		strokArr[3] = (Buttonstroke) findViewById(ResourceIds.btnBet3);
		strokArr[4] = (Buttonstroke) findViewById(ResourceIds.btnBet4);
		strokArr[5] = (Buttonstroke) findViewById(ResourceIds.btnBet5);
		strokArr[6] = (Buttonstroke) findViewById(ResourceIds.btnBet6);
		strokArr[7] = (Buttonstroke) findViewById(ResourceIds.btnBet7);

		// A stored bet level outside 0..7 highlights no button.
		for (int i = 0; i < vap.length; i++) {
			if (GamePreferences.getSelectedMode() == i) {
				highlightSelected(strokArr[i], strokArr);
			}
		}
	}

	/**
	 * Confirming resets only chips, bet level, speaker and sound. The check box preferences and
	 * the level cap keep their values.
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
								GameUtils.tickInterval = vap[GamePreferences.getSelectedMode()];
								GamePreferences.setSpeakerOn(false);
								GamePreferences.setMusicOn(false);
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
	 * Button i selects bet level i. The array must not be longer than vap, because the index is
	 * also used to read vap.
	 */
	private void bindStrokeClicks(final Buttonstroke[] strokArr) {
		for (int i = 0; i < strokArr.length; i++) {
			final int index = i;
			strokArr[i].setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					SoundPlayer.getInstance(getApplicationContext()).playSound(
							SoundPlayer.soundShuffle);
					highlightSelected(strokArr[index], strokArr);
					// The interval is read back through the stored bet level. For example, index 3
					// gives 1000.
					GamePreferences.setSelectedMode(index);
					GameUtils.tickInterval = vap[GamePreferences.getSelectedMode()];
				}

			});
		}
	}

	/**
	 * Every size comes from GameUtils.scaleWidth of a base value, with the other sides kept at a
	 * fixed ratio. Integer division truncates. This must run after setContentView. It also binds
	 * the feedback, rate, privacy, help, reset, level cap and chips listeners.
	 */
	private void scaleLayout() {

		int actionBarHeight = GameUtils.scaleWidth(350);
		FrameLayout.LayoutParams popupParams = (FrameLayout.LayoutParams) findViewById(
				ResourceIds.popupFrame).getLayoutParams();
		popupParams.height = actionBarHeight;
		// The width is 1.5 times the height. For example, a height of 700 gives a width of 1050.
		popupParams.width = actionBarHeight * 525 / 350;
		FrameLayout.LayoutParams popupParams1 = (FrameLayout.LayoutParams) findViewById(
				ResourceIds.popupBorder).getLayoutParams();
		popupParams1.width = actionBarHeight * 545 / 350;
		int crossBtnWidth = GameUtils.scaleWidth(60);
		FrameLayout.LayoutParams crossBtnParams = (FrameLayout.LayoutParams) findViewById(
				ResourceIds.btnClose).getLayoutParams();
		crossBtnParams.width = crossBtnWidth;
		crossBtnParams.height = crossBtnWidth;
		crossBtnParams.topMargin = crossBtnWidth * 2 / 60;

		int lblHeight = GameUtils.scaleWidth(30);
		FrameLayout.LayoutParams lblParams = (FrameLayout.LayoutParams) findViewById(
				ResourceIds.titleLabel).getLayoutParams();
		lblParams.height = lblHeight;
		lblParams.width = lblHeight * 250 / 30;
		lblParams.topMargin = lblHeight * 20 / 30;

		int heading1Height = GameUtils.scaleWidth(265);
		FrameLayout.LayoutParams heading1Params = (FrameLayout.LayoutParams) findViewById(
				ResourceIds.contentLayout).getLayoutParams();
		heading1Params.height = heading1Height;
		heading1Params.width = heading1Height * 470 / 265;
		heading1Params.topMargin = heading1Height * 19 / 265;

		((LinearLayout) findViewById(ResourceIds.contentLayout)).setPadding(
				GameUtils.scaleWidth(4), 0, GameUtils.scaleWidth(4), 0);

		LinearLayout.LayoutParams hedParams = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.headerLayout).getLayoutParams();
		hedParams.topMargin = GameUtils.scaleWidth(4);

		int mainLblHeight = GameUtils.scaleWidth(42);
		LinearLayout.LayoutParams mainLblParams = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.tabBar).getLayoutParams();
		mainLblParams.height = mainLblHeight;
		mainLblParams.leftMargin = mainLblParams.rightMargin = mainLblHeight
				* 2 / 42;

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
		int ttlHeight = GameUtils.scaleWidth(23);
		LinearLayout.LayoutParams ttlParams = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.txtLevelCapTitle).getLayoutParams();
		ttlParams.height = ttlHeight;
		ttlParams.topMargin = ttlHeight * 5 / 23;
		ttlParams.bottomMargin = ttlHeight * 3 / 23;
		ttlParams.leftMargin = ttlParams.rightMargin = ttlHeight * 2 / 23;
		((TextView) findViewById(ResourceIds.txtLevelCapTitle)).setTextSize(
				TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(14));
		((TextView) findViewById(ResourceIds.txtLevelCapTitle)).setTypeface(GamePreferences.font);

		RadioButton radioObj[] = { (RadioButton) findViewById(ResourceIds.rbLevelCap1),
				(RadioButton) findViewById(ResourceIds.rbLevelCap2),
				(RadioButton) findViewById(ResourceIds.rbLevelCap3),
				(RadioButton) findViewById(ResourceIds.rbLevelCap4),
				(RadioButton) findViewById(ResourceIds.rbLevelCap5), };
		for (int i = 0; i < radioObj.length; i++) {
			RadioButton rObj = radioObj[i];
			int height = GameUtils.scaleWidth(57);
			LinearLayout.LayoutParams radBtnParams = (LinearLayout.LayoutParams) rObj
					.getLayoutParams();
			radBtnParams.width = height * 45 / 57;
			radBtnParams.height = height;
			radBtnParams.rightMargin = height * 20 / 57;

		}
		// The loop gave every level cap button a right margin. The last one has it removed.
		LinearLayout.LayoutParams radBtnParams = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.rbLevelCap5).getLayoutParams();
		radBtnParams.rightMargin = 0;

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
		// The privacy and feedback buttons have their loop margin removed as well.
		LinearLayout.LayoutParams btnParamsw1 = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.btnPrivacy).getLayoutParams();
		btnParamsw1.rightMargin = 0;
		LinearLayout.LayoutParams btnParamsc1 = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.btnFeedback).getLayoutParams();
		btnParamsc1.rightMargin = 0;

		LinearLayout.LayoutParams dteParams = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.speakerLayout).getLayoutParams();
		dteParams.rightMargin = GameUtils.scaleWidth(10);
		dteParams.leftMargin = GameUtils.scaleWidth(10);

		LinearLayout.LayoutParams dteParams1 = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.optionsLayout).getLayoutParams();
		dteParams1.topMargin = GameUtils.scaleWidth(5);
		((TextView) findViewById(ResourceIds.txtSpeaker)).setTextSize(
				TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(14));
		((TextView) findViewById(ResourceIds.txtSpeaker)).setTypeface(GamePreferences.font);

		int checkHeight = GameUtils.scaleWidth(30);
		LinearLayout.LayoutParams chkParams = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.chkSpeaker).getLayoutParams();
		chkParams.height = checkHeight;
		chkParams.width = checkHeight * 91 / 30;
		chkParams.leftMargin = checkHeight * 20 / 30;

		LinearLayout.LayoutParams dteParams2 = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.soundLayout).getLayoutParams();
		dteParams2.rightMargin = GameUtils.scaleWidth(10);
		dteParams2.leftMargin = GameUtils.scaleWidth(10);
		((TextView) findViewById(ResourceIds.txtSound)).setTextSize(
				TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(14));
		((TextView) findViewById(ResourceIds.txtSound)).setTypeface(GamePreferences.font);
		int checkHeight1 = GameUtils.scaleWidth(30);
		LinearLayout.LayoutParams chkParams1 = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.chkSound).getLayoutParams();
		chkParams1.height = checkHeight1;
		chkParams1.width = checkHeight1 * 91 / 30;
		chkParams1.leftMargin = checkHeight1 * 20 / 30;

		int txtHeight = GameUtils.scaleWidth(21);
		LinearLayout.LayoutParams txtParams = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.txtChipsTitle).getLayoutParams();
		txtParams.height = txtHeight;
		txtParams.rightMargin = txtParams.leftMargin = txtHeight * 2 / 21;
		txtParams.bottomMargin = txtHeight * 3 / 21;

		((TextView) findViewById(ResourceIds.txtChipsTitle)).setTypeface(GamePreferences.font);
		((TextView) findViewById(ResourceIds.txtChipsTitle)).setTextSize(
				TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(14));

		RadioButton radioObj1[] = { (RadioButton) findViewById(ResourceIds.rbChips0),
				(RadioButton) findViewById(ResourceIds.rbChips1),
				(RadioButton) findViewById(ResourceIds.rbChips2),
				(RadioButton) findViewById(ResourceIds.rbChips3),
				(RadioButton) findViewById(ResourceIds.rbChips4), };
		for (int i = 0; i < radioObj1.length; i++) {
			RadioButton rObj = radioObj1[i];
			int height = GameUtils.scaleWidth(27);
			LinearLayout.LayoutParams radBtnParams1 = (LinearLayout.LayoutParams) rObj
					.getLayoutParams();
			radBtnParams1.width = height * 82 / 27;
			radBtnParams1.height = height;
			radBtnParams1.rightMargin = height * 11 / 27;
			rObj.setPadding(0, 0, GameUtils.scaleWidth(15), 0);
			rObj.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					GameUtils.scaleWidth(13));
			rObj.setTypeface(GamePreferences.font);
		}
		// rbChips4 has the loop margin removed.
		LinearLayout.LayoutParams radBtnParams4 = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.rbChips4).getLayoutParams();
		radBtnParams4.rightMargin = 0;

		int txtHeight1 = GameUtils.scaleWidth(21);
		LinearLayout.LayoutParams txtParams1 = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.txtBetTitle).getLayoutParams();
		txtParams1.height = txtHeight1;
		txtParams1.rightMargin = txtParams1.leftMargin = txtHeight1 * 2 / 21;
		txtParams1.topMargin = txtHeight1 * 3 / 21;
		txtParams1.bottomMargin = txtHeight1 * 3 / 21;

		((TextView) findViewById(ResourceIds.txtBetTitle)).setTypeface(GamePreferences.font);
		((TextView) findViewById(ResourceIds.txtBetTitle)).setTextSize(
				TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(14));

		Buttonstroke[] bStrokBtns = { (Buttonstroke) findViewById(ResourceIds.btnBet0),
				(Buttonstroke) findViewById(ResourceIds.btnBet1),
				(Buttonstroke) findViewById(ResourceIds.btnBet2),
				(Buttonstroke) findViewById(ResourceIds.btnBet3),
				(Buttonstroke) findViewById(ResourceIds.btnBet4),
				(Buttonstroke) findViewById(ResourceIds.btnBet5),
				(Buttonstroke) findViewById(ResourceIds.btnBet6),
				(Buttonstroke) findViewById(ResourceIds.btnBet7) };
		for (int i = 0; i < bStrokBtns.length; i++) {
			Buttonstroke strock = bStrokBtns[i];
			int hght = GameUtils.scaleWidth(27);
			LinearLayout.LayoutParams bStrokParams = (LinearLayout.LayoutParams) strock
					.getLayoutParams();
			bStrokParams.width = hght * 98 / 27;
			bStrokParams.height = hght;
			bStrokParams.rightMargin = hght * 18 / 27;
			bStrokParams.bottomMargin = hght * 3 / 27;
			strock.setPadding(0, 0, GameUtils.scaleWidth(15), 0);
			strock.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					GameUtils.scaleWidth(13));
			strock.setTypeface(GamePreferences.font);

		}
		// btnBet3 and btnBet7 have the trailing margin removed after the loop set it on all eight
		// buttons.
		LinearLayout.LayoutParams rp1 = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.btnBet3).getLayoutParams();
		rp1.rightMargin = 0;
		LinearLayout.LayoutParams rp2 = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.btnBet7).getLayoutParams();
		rp2.rightMargin = 0;
		int lHeight = GameUtils.scaleWidth(35);
		LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) findViewById(
				ResourceIds.btnReset).getLayoutParams();
		lParams.height = lHeight;
		lParams.width = lHeight * 166 / 35;
		lParams.bottomMargin = lHeight * 3 / 35;
		((TextView) findViewById(ResourceIds.btnReset)).setTextSize(
				TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(14));
		((TextView) findViewById(ResourceIds.btnReset)).setTypeface(GamePreferences.font);

		// The feedback button closes this screen right after opening the chooser, even when no
		// mail app was found.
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
		findViewById(ResourceIds.btnHelp).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();

				SoundPlayer.getInstance(getApplicationContext()).playSound(
						SoundPlayer.soundShuffle);
				// The help button replaces this screen with Help rather than stacking on top of
				// it.
				startActivity(new Intent(Rummy_Setting.this, Help.class));
				finish();
				overridePendingTransition(AnimRes.enter, AnimRes.exit);
			}
		});

		RadioGroup rg1 = (RadioGroup) findViewById(ResourceIds.rgLevelCap);
		rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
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
		bindStrokeClicks(bStrokBtns);
		CheckBox specker = (CheckBox) findViewById(ResourceIds.chkSpeaker);
		specker.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SoundPlayer.getInstance(getApplicationContext()).playSound(
						SoundPlayer.soundShuffle);
				// The stored value is mirrored into GameUtils so it takes effect without reading
				// the preferences again.
				GamePreferences.setSpeakerOn(isChecked);
				GameUtils.flagM = GamePreferences.isSpeakerOn();

			}
		});
		CheckBox soundO = (CheckBox) findViewById(ResourceIds.chkSound);
		soundO.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SoundPlayer.getInstance(getApplicationContext()).playSound(
						SoundPlayer.soundShuffle);
				GamePreferences.setMusicOn(isChecked);
				GameUtils.flagN = GamePreferences.isSoundOn();

			}
		});

		((Buttonstroke) findViewById(ResourceIds.btnReset))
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

		RadioGroup rg2 = (RadioGroup) findViewById(ResourceIds.rgChips);
		rg2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				SoundPlayer.getInstance(getApplicationContext()).playSound(
						SoundPlayer.soundShuffle);

				// Each branch stores the index and then refreshes maxItems from levelValues at
				// that index.
				if (checkedId == ResourceIds.rbChips0) {
					GamePreferences.setChips(0);
					GameUtils.maxItems = levelValues[GamePreferences.getChips()];
				} else if (checkedId == ResourceIds.rbChips1) {
					GamePreferences.setChips(1);
					GameUtils.maxItems = levelValues[GamePreferences.getChips()];
				} else if (checkedId == ResourceIds.rbChips2) {
					GamePreferences.setChips(2);
					GameUtils.maxItems = levelValues[GamePreferences.getChips()];
				} else if (checkedId == ResourceIds.rbChips3) {
					GamePreferences.setChips(3);
					GameUtils.maxItems = levelValues[GamePreferences.getChips()];
				} else if (checkedId == ResourceIds.rbChips4) {
					GamePreferences.setChips(4);
					GameUtils.maxItems = levelValues[GamePreferences.getChips()];
				}

			}

		});

	}

	/**
	 * Themes are chosen by exact SDK level. The SDK 26 style is applied before super.onCreate, and
	 * the KitKat style after it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		final int deviceSDK = Build.VERSION.SDK_INT;
		if(deviceSDK == 26) { // Android O Version 8.0
			getTheme().applyStyle(StyleRes.sdk26Theme, true);
		}
		super.onCreate(savedInstanceState);
		if ( deviceSDK == 19 || deviceSDK == 20) {// Android KitKat 4.4
			getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
		}
		// A stored pid of 0 is skipped. A different nonzero pid means the process has changed
		// since the pid was stored, so the task is cleared and the app restarts from Splash.
		if (GamePreferences.getPid() != 0
				&& GamePreferences.getPid() != android.os.Process.myPid()) {
			finishAffinity();
			startActivity(new Intent(this, Splash.class));
		} else {
			setContentView(LayoutRes.activitySetting);
			enableImmersiveMode();

			// Runs before bindListeners so that loading the stored values does not play sounds or
			// write preferences.
			refreshSettings();
			scaleLayout();

			bindListeners();
			createHandler();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The same process check is repeated on resume, so returning to a screen kept from an
		// earlier process also restarts at Splash.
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
			// Immersive flags are applied again whenever the window regains focus.
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			// Display cutout modes exist only from SDK 28.
			if (deviceSDK >= 28) {
				CutoutHelper.setDisplayCutoutMode(getWindow().getAttributes(), 2);
			}
		}
	}
}
