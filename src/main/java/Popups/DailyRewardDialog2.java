/*
 * Shows a non-cancelable daily-reward popup with seven day cards that pays out the day's coins
 * either as they are or doubled after a confirmation. The constructor saves the day to
 * GamePreferences when the passed days value is new and picks the coin amount from the index. It
 * then calls setupAndShow, populateDayViews and hideSystemUi in that order. setupAndShow sizes the
 * layout, fills the current, added and total coin texts, wires both buttons and shows the window,
 * and populateDayViews then adds the cards. Both paths that pay coins send
 * HomeScreen_new.uiHandler a message with what 41 and a JSON object holding coins and ADS, then
 * dismiss.
 */
package Popups;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlario.rummygold.HomeScreen_new;

import org.json.JSONObject;

import app.guess.AnimRes;
import app.guess.ResourceIds;
import app.guess.ResourceIdsFifth;
import app.guess.ResourceIdsFirst;
import app.guess.ResourceIdsSecond;
import app.guess.ResourceIdsSixth;
import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundPlayer;

/**
 * Building an instance is enough to display it, because the constructor both lays out and shows
 * the dialog whenever the activity is not finishing.
 */
public class DailyRewardDialog2 extends Dialog {
    private Activity activity;
    /**
     * Zero-based index of today's card. Values of 7 or more are accepted: every card then shows as
     * collected, except the last, which shows as today.
     */
    private final int currentDay;
    private final Context appContext;
    /**
     * Coins per day, where index 0 is day 1. The strings are shown on the cards as they are and
     * parsed with Integer.parseInt for rewardCoins, so each must stay a plain integer.
     */
    private final String[] rewardAmounts = {"100", "200", "500", "750", "1000", "1500", "2000"};
    /**
     * Card artwork in the same order as rewardAmounts. populateDayViews reads dayIcons[i] for
     * every i below rewardAmounts.length, so both arrays must keep equal length.
     */
    private final Integer[] dayIcons = {ResourceIdsFirst.dayReward1, ResourceIdsFirst.dayReward2, ResourceIdsFirst.dayReward3, ResourceIdsFirst.dayReward4, ResourceIdsFirst.dayReward5, ResourceIdsFirst.dayReward6, ResourceIdsFirst.dayReward7};

    /**
     * Shared by both buttons' listeners, so a tap on either button within 1000 ms of the last
     * accepted tap on either one is ignored.
     */
    private long lastClickTime = 0;
    /**
     * Today's base reward, fixed in the constructor. The ad path sends twice this value.
     */
    final long rewardCoins;

    /**
     * index is the zero-based day to award. days is compared with the stored last day to decide
     * whether index, days, dealerIndex and dealerCount are saved.
     */
    public DailyRewardDialog2(Activity activity, int index, int days, int dealerIndex, int dealerCount) {
        super(activity, ResourceIdsSixth.c);
        Dialog dialog = new Dialog(activity, ResourceIdsSixth.c);
        // Must run before setContentView, since Android rejects a window feature request once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(ResourceIdsSecond.popupDailyReward);
        // Back presses and outside touches cannot close it, so it closes only through the dismiss
        // calls in the button paths.
        this.setCancelable(false);
        getWindow().getAttributes().windowAnimations = ResourceIdsSixth.b;

        this.appContext = activity.getApplicationContext();
        this.activity = activity;
        this.currentDay = index;

        // The four preference writes run only when days differs from the stored getLastDay
        // value. Repeat calls with the same days leave them untouched. Note the stored value is
        // index + 1, not index.
        if (days != GamePreferences.getLastDay()) {
            GamePreferences.setDailyCounter(index + 1);
            GamePreferences.setLastDay(days);
            GamePreferences.setDepth(dealerIndex);
            GamePreferences.setDealtCount(dealerCount);
            Log.d("date1", "Popup_DailyRewrad: " + days + "-" + GamePreferences.getLastDay());
        }

        // Clamps past the last entry: index 3 gives 750, while index 9 gives 2000, the final
        // amount. A negative index is not handled and throws ArrayIndexOutOfBoundsException.
        if (index >= rewardAmounts.length) {
            rewardCoins = Integer.parseInt(rewardAmounts[rewardAmounts.length - 1]);
        } else {
            rewardCoins = Integer.parseInt(rewardAmounts[index]);
        }

        // Sets the static flag while the dialog is being built, before it is shown. This class
        // never clears it.
        HomeScreen_new.isDailyRewardShown = true;

        // setupAndShow shows the window before populateDayViews adds the cards, and both run
        // within this constructor call.
        setupAndShow(rewardCoins);
        populateDayViews();
        // Puts the activity's window into immersive fullscreen, not this dialog's window. The
        // dialog's own window gets the same flags in onWindowFocusChanged.
        hideSystemUi();
    }

    /**
     * Clears the container, then inflates one card for each rewardAmounts entry, sizes its parts
     * from scaleWidth, and marks it as today, collected or locked relative to currentDay.
     */
    private void populateDayViews() {
        LinearLayout rewardContainer = findViewById(ResourceIds.dayContainer);
        // Drops any children already in the container, so it ends up holding exactly seven cards.
        rewardContainer.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(activity);
        // One LayoutParams instance is reused for every card, giving each the same scaled side
        // margins of 2.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.leftMargin = GameUtils.scaleWidth(2);
        layoutParams.rightMargin = GameUtils.scaleWidth(2);

        for (int i = 0; i < rewardAmounts.length; i++) {
            LinearLayout dayView = (LinearLayout) inflater.inflate(ResourceIdsSecond.itemDailyReward, null, false);

            // Each day's icon has its own aspect ratio: the height comes from scaleWidth, and the
            // width and bottom margin are integer fractions of it. For day 1, if scaleWidth(33)
            // returned 66, the width is 66*41/33 = 82 and the bottom margin is 66*10/33 = 20.
            if (i == 0) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dayView.findViewById(ResourceIds.dayRewardIcon).getLayoutParams();
                int size = GameUtils.scaleWidth(33);
                params.height = size;
                params.width = size * 41 / 33;
                params.bottomMargin = size * 10 / 33;
            } else if (i == 1) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dayView.findViewById(ResourceIds.dayRewardIcon).getLayoutParams();
                int size = GameUtils.scaleWidth(40);
                params.height = size;
                params.width = size * 46 / 40;
                params.bottomMargin = size * 9 / 40;
            } else if (i == 2) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dayView.findViewById(ResourceIds.dayRewardIcon).getLayoutParams();
                int size = GameUtils.scaleWidth(43);
                params.height = size;
                params.width = size * 35 / 43;
                params.bottomMargin = size * 6 / 43;
            } else if (i == 3) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dayView.findViewById(ResourceIds.dayRewardIcon).getLayoutParams();
                int size = GameUtils.scaleWidth(37);
                params.height = size;
                params.width = size * 64 / 37;
                params.bottomMargin = size * 6 / 37;
            } else if (i == 4) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dayView.findViewById(ResourceIds.dayRewardIcon).getLayoutParams();
                int size = GameUtils.scaleWidth(42);
                params.height = size;
                params.width = size * 36 / 42;
                params.bottomMargin = size * 6 / 42;
            } else if (i == 5) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dayView.findViewById(ResourceIds.dayRewardIcon).getLayoutParams();
                int size = GameUtils.scaleWidth(37);
                params.height = size;
                params.width = size * 52 / 37;
                params.bottomMargin = size * 6 / 37;
            } else if (i == 6) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dayView.findViewById(ResourceIds.dayRewardIcon).getLayoutParams();
                // Day 7's icon is square, so width and height share one value.
                int size = GameUtils.scaleWidth(47);
                params.width = size;
                params.height = size;
                params.bottomMargin = size * 6 / 47;
            }

            ((FrameLayout.LayoutParams) dayView.findViewById(ResourceIds.dayLabel).getLayoutParams()).height = GameUtils.scaleWidth(20);
            ((FrameLayout.LayoutParams) dayView.findViewById(ResourceIds.dayLabel).getLayoutParams()).topMargin = GameUtils.scaleWidth(3);
            TextView dayText = dayView.findViewById(ResourceIds.dayLabel);
            dayText.setTypeface(GamePreferences.font);
            dayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(14));

            // A card counts as today only when i equals currentDay. Its shade and status overlay
            // are then hidden.
            if (currentDay == i) {
                dayText.setText("TODAY");
                dayView.findViewById(ResourceIds.dayShade).setVisibility(View.INVISIBLE);
                dayView.findViewById(ResourceIds.dayStatusImage).setVisibility(View.INVISIBLE);
            } else {
                dayText.setText("DAY " + (i + 1));
                dayView.findViewById(ResourceIds.dayShade).setVisibility(View.VISIBLE);
                dayView.findViewById(ResourceIds.dayStatusImage).setVisibility(View.VISIBLE);

                // Future days get the locked image, sized only in height, with a bottom margin of
                // 6/86 of that height. Past days get the collected image, with a width of 41/49 of
                // its height.
                if (i > currentDay) {
                    int size = GameUtils.scaleWidth(86);
                    ((FrameLayout.LayoutParams) dayView.findViewById(ResourceIds.dayStatusImage).getLayoutParams()).height = size;
                    ((FrameLayout.LayoutParams) dayView.findViewById(ResourceIds.dayStatusImage).getLayoutParams()).bottomMargin = size * 6 / 86;
                    ((ImageView) dayView.findViewById(ResourceIds.dayStatusImage)).setImageDrawable(activity.getResources().getDrawable(ResourceIdsFirst.dayLocked));
                } else if (i < currentDay) {
                    int size = GameUtils.scaleWidth(49);
                    ((FrameLayout.LayoutParams) dayView.findViewById(ResourceIds.dayStatusImage).getLayoutParams()).height = size;
                    ((FrameLayout.LayoutParams) dayView.findViewById(ResourceIds.dayStatusImage).getLayoutParams()).width = size * 41 / 49;
                    ((ImageView) dayView.findViewById(ResourceIds.dayStatusImage)).setImageDrawable(activity.getResources().getDrawable(ResourceIdsFirst.dayCollected));
                }
            }

            // When currentDay is past the last card, all seven cards have taken the i < currentDay
            // branch, so this step restores the last one as today. With currentDay 9, cards 1 to 6
            // show DAY n with the collected image and card 7 shows Today with no overlay.
            if (currentDay >= rewardAmounts.length && i == rewardAmounts.length - 1) {
                dayText.setText("Today");
                dayView.findViewById(ResourceIds.dayShade).setVisibility(View.INVISIBLE);
                dayView.findViewById(ResourceIds.dayStatusImage).setVisibility(View.INVISIBLE);
            }

            // Every card frame has the same size: a height of scaleWidth(122) and a width of
            // 90/122 of that height.
            int containerSize = GameUtils.scaleWidth(122);
            (dayView.findViewById(ResourceIds.dayCard).getLayoutParams()).height = containerSize;
            (dayView.findViewById(ResourceIds.dayCard).getLayoutParams()).width = containerSize * 90 / 122;

            int badgeSize = GameUtils.scaleWidth(24);
            (dayView.findViewById(ResourceIds.dayRewardText).getLayoutParams()).height = badgeSize;
            (dayView.findViewById(ResourceIds.dayRewardText).getLayoutParams()).width = badgeSize * 63 / 24;
            ((FrameLayout.LayoutParams) dayView.findViewById(ResourceIds.dayRewardText).getLayoutParams()).bottomMargin = badgeSize * 9 / 24;

            TextView rewardAmount = dayView.findViewById(ResourceIds.dayRewardText);
            rewardAmount.setTypeface(GamePreferences.font);
            rewardAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(13));
            // The raw string amount is shown, so the day cards skip the formatCompact step that
            // the coin summary uses.
            rewardAmount.setText(String.valueOf(rewardAmounts[i]));

            dayView.findViewById(ResourceIds.dayRewardIcon).setBackgroundResource(dayIcons[i]);
            // Cards are added in index order, so card i sits at position i in the container.
            rewardContainer.addView(dayView, layoutParams);
        }
    }

    /**
     * Applies immersive flags to the activity's decor view. It also registers a listener that
     * re-applies them whenever the fullscreen bit is cleared, which replaces any visibility
     * listener that decor view already had.
     */
    private void hideSystemUi() {
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);

        final View decorView = activity.getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                decorView.setSystemUiVisibility(uiOptions);
            }
        });
    }

    /**
     * Does nothing when GameUtils.adShowing is set. Otherwise it asks for confirmation, and only
     * acceptance sends the doubled reward and closes this dialog.
     */
    public void showRewardAdDialog() {
        if (!GameUtils.adShowing) {
            GameUtils.getInstance().showConfirmDialog(activity, activity.getResources().getString(ResourceIdsFifth.rewardAdTitle), appContext.getResources().getString(ResourceIdsFifth.rewardAdMessage),
                    () -> {
                        // This callback clears both GameUtils.debugMode and the Gdr preference
                        // before sending. The collect path clears only the Gdr preference.
                        GameUtils.debugMode = false;
                        GamePreferences.setGdr(false);
                        Message msg = new Message();
                        JSONObject ret = new JSONObject();
                        try {
                            // Watching the ad doubles the reward
                            ret.put("coins", rewardCoins * 2);
                            ret.put("ADS", true);
                            msg.obj = ret;
                            msg.what = 41;
                            // Uses the same what value, 41, as the collect path, and only the ADS
                            // flag tells the two apart. With a base reward of 750, this message
                            // carries 1500.
                            HomeScreen_new.uiHandler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dismiss();
                    });
        }
    }

    /**
     * Sizes the frame, title, coin summary and buttons from scaleWidth ratios, fills the summary,
     * wires the listeners and shows the window. The collect listener captures this parameter,
     * which shadows the field, while the ad path reads the field, so the two agree only because
     * the constructor passes the field.
     */
    public void setupAndShow(long rewardCoins) {
        // The frame is 680/350 times as wide as it is tall. For example, a height of 350 gives a
        // width of 680.
        int frameSize = GameUtils.scaleWidth(350);
        (findViewById(ResourceIds.dailyRewardFrame).getLayoutParams()).height = frameSize;
        (findViewById(ResourceIds.dailyRewardFrame).getLayoutParams()).width = frameSize * 680 / 350;

        int titleSize = GameUtils.scaleWidth(28);
        (findViewById(ResourceIds.dailyRewardTitle).getLayoutParams()).height = titleSize;
        (findViewById(ResourceIds.dailyRewardTitle).getLayoutParams()).width = titleSize * 201 / 28;
        ((FrameLayout.LayoutParams) findViewById(ResourceIds.dailyRewardTitle).getLayoutParams()).topMargin = titleSize * 22 / 28;

        ((FrameLayout.LayoutParams) findViewById(ResourceIds.dailyRewardBottomLayout).getLayoutParams()).bottomMargin = GameUtils.scaleWidth(40);
        ((FrameLayout.LayoutParams) findViewById(ResourceIds.dayContainer).getLayoutParams()).bottomMargin = GameUtils.scaleWidth(30);

        int coinBoxSize = GameUtils.scaleWidth(67);
        (findViewById(ResourceIds.coinSummaryLayout).getLayoutParams()).height = coinBoxSize;
        (findViewById(ResourceIds.coinSummaryLayout).getLayoutParams()).width = coinBoxSize * 410 / 67;

        // Filled below. Current shows GamePreferences.getCoins(), and total shows that value
        // plus rewardCoins, formatted with formatCompact.
        TextView currentCoins = findViewById(ResourceIds.currentCoinsText);
        TextView addedCoins = findViewById(ResourceIds.rewardCoinsText);
        TextView totalCoins = findViewById(ResourceIds.totalCoinsText);

        TextView[] coinTexts = {currentCoins, addedCoins, totalCoins};

        // The three value texts get the same height, a bottom margin of 5/32 of that height, and
        // text size 15 in scaled pixels.
        for (int j = 0; j < coinTexts.length; j++) {
            TextView textView = coinTexts[j];
            int size = GameUtils.scaleWidth(32);
            (textView.getLayoutParams()).height = size;
            ((LinearLayout.LayoutParams) textView.getLayoutParams()).bottomMargin = size * 5 / 32;
            textView.setTypeface(GamePreferences.font);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        }

        TextView currentLabel = findViewById(ResourceIds.currentCoinsLabel);
        TextView rewardLabel = findViewById(ResourceIds.rewardCoinsLabel);
        TextView totalLabel = findViewById(ResourceIds.totalCoinsLabel);

        TextView[] labelTexts = {currentLabel, rewardLabel, totalLabel};

        for (int j = 0; j < labelTexts.length; j++) {
            TextView textView = labelTexts[j];
            int size = GameUtils.scaleWidth(25);
            (textView.getLayoutParams()).height = size;
            textView.setTypeface(GamePreferences.font);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        }

        ImageView plusImage = findViewById(ResourceIds.plusIcon);
        ImageView equalsImage = findViewById(ResourceIds.equalsIcon);

        ImageView[] iconImages = {plusImage, equalsImage};

        for (int j = 0; j < iconImages.length; j++) {
            ImageView image = iconImages[j];
            int size = GameUtils.scaleWidth(20);
            (image.getLayoutParams()).width = size;
            (image.getLayoutParams()).height = size;
        }

        ((LinearLayout.LayoutParams) findViewById(ResourceIds.equalsIcon).getLayoutParams()).rightMargin = GameUtils.scaleWidth(4);

        int collectButtonSize = GameUtils.scaleWidth(37);
        (findViewById(ResourceIds.collectButton).getLayoutParams()).height = collectButtonSize;
        (findViewById(ResourceIds.collectButton).getLayoutParams()).width = collectButtonSize * 106 / 37;
        ((LinearLayout.LayoutParams) findViewById(ResourceIds.collectButton).getLayoutParams()).bottomMargin = collectButtonSize * 5 / 37;

        int adButtonSize = GameUtils.scaleWidth(37);
        (findViewById(ResourceIds.doubleRewardButton).getLayoutParams()).height = adButtonSize;
        (findViewById(ResourceIds.doubleRewardButton).getLayoutParams()).width = adButtonSize * 106 / 37;

        ((TextView) findViewById(ResourceIds.totalCoinsText)).setText(GameUtils.formatCompact(GamePreferences.getCoins() + rewardCoins));
        ((TextView) findViewById(ResourceIds.currentCoinsText)).setText(GameUtils.formatCompact(GamePreferences.getCoins()));
        ((TextView) findViewById(ResourceIds.rewardCoinsText)).setText(GameUtils.formatCompact(rewardCoins));

        Button collectButton = findViewById(ResourceIds.collectButton);
        collectButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(16));
        collectButton.setTypeface(GamePreferences.font);

        Button adButton = findViewById(ResourceIds.doubleRewardButton);
        adButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(16));
        adButton.setTypeface(GamePreferences.font);
        // Left padding alone pushes the ad button's label toward the right.
        adButton.setPadding(GameUtils.scaleWidth(25), 0, 0, 0);

        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timestamp below is updated only by accepted taps, so repeated fast tapping
                // stays blocked until 1000 ms after the last accepted one.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
                lastClickTime = SystemClock.elapsedRealtime();
                SoundPlayer.getInstance(getContext()).playSound(SoundPlayer.soundClick);

                GamePreferences.setGdr(false);
                Message msg = new Message();
                JSONObject ret = new JSONObject();

                try {
                    ret.put("coins", rewardCoins);
                    ret.put("ADS", false);
                    msg.obj = ret;
                    msg.what = 41;
                    // Sends the base amount with ADS false, then closes the dialog even if
                    // building the JSON failed.
                    HomeScreen_new.uiHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });

        adButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
                lastClickTime = SystemClock.elapsedRealtime();
                SoundPlayer.getInstance(getContext()).playSound(SoundPlayer.soundClick);

                // Offline taps show a toast and leave the dialog open. Online taps open the
                // confirmation, which does nothing while an ad is showing.
                if (GamePreferences.isNetworkAvailable(appContext)) {
                    showRewardAdDialog();
                } else {
                    Toast.makeText(appContext, ResourceIdsFifth.noInternetMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Skipped when the activity is finishing or the dialog is already up. In that case the
        // dialog is built but not shown by this call.
        if (!activity.isFinishing() && !isShowing()) {
            // The window is shown non-focusable, given the activity's current system UI flags,
            // then made focusable again, so the immersive state is in place before the dialog
            // takes focus.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            show();
            getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // Uses AnimRes.dialogEnter as the activity's pending enter transition, with no exit
            // animation.
            activity.overridePendingTransition(AnimRes.dialogEnter, 0);
        }
    }

    /**
     * Each time the dialog regains focus, its own decor view is put back into immersive
     * fullscreen. On API 28 or later, its window attributes and the NEVER cutout mode are passed
     * to CutoutHelper.setDisplayCutoutMode. A null window ends the call early.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int apiLevel = Build.VERSION.SDK_INT;
        if (hasFocus) {
            if (getWindow() == null) return;
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            if (apiLevel >= Build.VERSION_CODES.P) {
                CutoutHelper.setDisplayCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
            }
        }
    }
}
