/*
 * Builds a full-screen reward popup that cannot be cancelled and sizes all of its views. Its three
 * checkboxes, three coin markers and progress bar mirror the energy count and ad flag stored in
 * GamePreferences. The constructor lays out the views, calls refreshProgress once and shows the
 * dialog unless the activity is finishing. The watch button calls claimReward, which after
 * confirmation adds one energy and calls refreshProgress again. When refreshProgress sees energy
 * at or above GameUtils.rewardSteps, it resets stored energy to zero as the bar starts and runs
 * playCoinAnimation when the bar ends. That animation grants one diamond, starts a cooldown that
 * locks the watch button, and redraws the progress.
 */
package Popups;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlario.rummygold.CoinMarket;

import java.util.ArrayList;

import ads.ActionCallback;
import interpolator.MotionInterpolator;
import app.guess.AnimRes;
import resources.Drawables;
import resources.Layouts;
import app.guess.ResourceIds;
import resources.Strings;
import resources.Styles;
import utility.Buttonstroke;
import utility.GamePreferences;
import utility.GameUtils;

/**
 * A non-cancelable popup with three reward steps. Reaching GameUtils.rewardSteps steps resets
 * energy, plays a coin animation and starts a cooldown.
 */
public class DailyRewardDialog extends Dialog {

    /**
     * Host activity: it supplies resources, the UI thread used by refreshProgress, the finishing
     * check before show, and the window context passed to super.
     */
    Activity activity;
    /**
     * Used only to load the confirm dialog's message string in claimReward; every other lookup
     * goes through activity.
     */
    Context context;
    /**
     * Three marker images, one per step; refreshProgress indexes them with the same i as
     * checkBoxes, so both arrays must stay the same length.
     */
    private ImageView[] coinViews;
    /**
     * Shared by the close and watch buttons, so a tap on either blocks taps on both for the next
     * 1000 ms; starting at 0 lets the first tap through.
     */
    private long lastClickTime = 0;
    private CheckBox[] checkBoxes;

    public DailyRewardDialog(Context context, Activity activity) {
        super(activity, Styles.popup_dialog_theme);
        new Dialog(activity, Styles.popup_dialog_theme);
        // The no-title feature has to be requested before setContentView adds content, or the
        // framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Layouts.popup_daily_reward);
        // Back and outside taps do not close the dialog; the close button calls dismiss.
        setCancelable(false);
        getWindow().getAttributes().windowAnimations = Styles.popup_dialog_animation;

        // Both fields must be set before layoutViews runs, because it reads activity for resources
        // and for the runOnUiThread call in refreshProgress.
        this.context = context;
        this.activity = activity;

        // layoutViews also shows the dialog, so hideSystemUi below runs on a window that is
        // already on screen.
        layoutViews();
        hideSystemUi();
    }

    /**
     * Called only from the progress bar's end callback once energy has reached rewardSteps. A coin
     * flies from the coin icon for 2000 ms while a larger centered coin is visible from 1000 to
     * 3000 ms. When the flight ends, the coin grants one diamond, starts the cooldown timer and
     * redraws the progress.
     */
    private void playCoinAnimation() {
        int[] buttonPosition = {0, 0};

        final ImageView flyingCoin, bigCoin;
        bigCoin = new ImageView(activity);
        // A fixed square centered in the content frame, starting invisible at 1.2 times its size
        // until bigCoinFade reveals it.
        addContentView(bigCoin, new FrameLayout.LayoutParams(GameUtils.scaleWidth(122), GameUtils.scaleWidth(122), Gravity.CENTER));
        bigCoin.setImageResource(Drawables.coin_roatate1);
        bigCoin.setScaleX(1.2f);
        bigCoin.setScaleY(1.2f);
        bigCoin.setAlpha(0);

        flyingCoin = new ImageView(activity);
        // Uses the same 55:44 ratio as the coin icon in layoutViews, so the flying coin starts
        // exactly over it; for example, scaleWidth(44) = 88 gives 110 by 88.
        addContentView(flyingCoin, new LinearLayout.LayoutParams((GameUtils.scaleWidth(44) * 55 / 44), GameUtils.scaleWidth(44)));
        flyingCoin.setImageResource(Drawables.coin_roatate2);

        // The coin icon's window coordinates become the flying coin's start position.
        findViewById(ResourceIds.coin_icon).getLocationInWindow(buttonPosition);
        flyingCoin.setX(buttonPosition[0]);
        flyingCoin.setY(buttonPosition[1]);

        if (activity instanceof CoinMarket) {
            buttonPosition[0] = GameUtils.scaleHeight(5);
            buttonPosition[1] = GameUtils.scaleWidth(5);
        } else {
            buttonPosition[0] = GamePreferences.getScreenHeight() / 2;
            buttonPosition[1] = GamePreferences.getScreenWidth() / 2;
        }

        // The static icon is hidden because the flying copy now covers its place.
        findViewById(ResourceIds.coin_icon).setAlpha(0);
        ObjectAnimator.ofFloat(findViewById(ResourceIds.coin_background), View.ALPHA, 1, 0).setDuration(200).start();

        // Five evenly spaced keyframes over 2000 ms give 500 ms per step: fade in for 500 ms, hold
        // for 1000 ms, fade out for 500 ms. With the 1000 ms delay, the coin is visible from 1000
        // to 3000 ms after start.
        ObjectAnimator bigCoinFade = ObjectAnimator.ofFloat(bigCoin, View.ALPHA, 0, 1, 1, 1, 0);
        bigCoinFade.setStartDelay(1000);
        bigCoinFade.setDuration(2000);
        bigCoinFade.start();

        // The flying coin stays opaque until 2500 ms after start and fades out by 3000 ms, after
        // the 2000 ms flight has landed.
        ObjectAnimator flyingCoinFade = ObjectAnimator.ofFloat(flyingCoin, View.ALPHA, 1, 1, 1, 1, 0);
        flyingCoinFade.setStartDelay(1000);
        flyingCoinFade.setDuration(2000);
        flyingCoinFade.start();

        // Removes both added views once the big coin's fade ends; any failure, such as a view with
        // no parent, is caught and printed.
        bigCoinFade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    if (flyingCoin != null)
                        ((ViewGroup) flyingCoin.getParent()).removeView(flyingCoin);

                    if (bigCoin != null)
                        ((ViewGroup) bigCoin.getParent()).removeView(bigCoin);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        AnimatorSet flight = new AnimatorSet();
        // A set's duration is applied to every child, so all five moves run together over 2000 ms
        // without delay.
        flight.setDuration(2000);

        // The X target is half of GamePreferences' screen height and the Y target half its screen
        // width, each less a small scaled offset; the coin grows to 1.2 and tilts 25 degrees on
        // the way.
        flight.playTogether(
                ObjectAnimator.ofFloat(flyingCoin, View.TRANSLATION_X, (GamePreferences.getScreenHeight() / 2) - GameUtils.scaleHeight(28)),
                ObjectAnimator.ofFloat(flyingCoin, View.TRANSLATION_Y, (GamePreferences.getScreenWidth() / 2) - GameUtils.scaleWidth(22)),
                ObjectAnimator.ofFloat(flyingCoin, View.SCALE_X, 1.2f),
                ObjectAnimator.ofFloat(flyingCoin, View.SCALE_Y, 1.2f),
                ObjectAnimator.ofFloat(flyingCoin, View.ROTATION, 0, 25));

        flight.setInterpolator(new MotionInterpolator());

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(flight);
        set.start();

        // Attached after start but still notified of the end, which fires when the 2000 ms flight
        // finishes; the reward and cooldown all happen here.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                try {
                    // Grants one diamond; this path runs only after energy reached rewardSteps.
                    GamePreferences.setDiamonds((GamePreferences.getDiamonds() + 1));
                    // A cooldown that ticks each second for GameUtils.refreshIntervalMs, storing
                    // the time left, clearing the ad flag and keeping the watch button unclickable
                    // with an mm:ss label.
                    CountDownTimer countDownTimer = new CountDownTimer(GameUtils.refreshIntervalMs, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            GamePreferences.setTimerD(millisUntilFinished);
                            GamePreferences.setDiamAd(false);
                            // Example: 125000 ms left gives 2 minutes and 5 seconds, shown as
                            // 02:05. The % 60 on minutes wraps at one hour, so 3660000 ms shows
                            // 01:00.
                            int minutes = (int) ((millisUntilFinished / 60000) % 60);
                            int seconds = (int) ((millisUntilFinished / 1000) % 60);
                            ((Buttonstroke) findViewById(ResourceIds.btn_watch_video)).setText(String.valueOf(String.format("%02d:%02d", minutes, seconds)));
                            findViewById(ResourceIds.btn_watch_video).setClickable(false);
                        }

                        @Override
                        public void onFinish() {
                            // When the cooldown ends, energy is zeroed, the ad flag is set back to
                            // true, and the button's label and clickability are restored.
                            GamePreferences.setEnergy(0);
                            GamePreferences.setDiamAd(true);
                            ((Buttonstroke) findViewById(ResourceIds.btn_watch_video)).setText(activity.getResources().getString(Strings.watch_video_label));
                            findViewById(ResourceIds.btn_watch_video).setClickable(true);
                        }
                    };
                    countDownTimer.start();

                    // Failures sending the message with code 43 to CoinMarket's static handler are
                    // caught here. refreshProgress sits outside both try blocks, so it runs even
                    // if the timer or message setup throws.
                    try {
                        Message message = new Message();
                        message.what = 43;
                        CoinMarket.timerHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                refreshProgress();
            }
        });
    }

    /**
     * Redraws the checkboxes, markers and bar from stored energy and the ad flag, on the UI
     * thread. It is called from layoutViews, after each claim, and after the coin animation. By
     * that last call stored energy has already been reset to zero, so no second coin animation
     * follows.
     */
    private void refreshProgress() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Read once; the listener below keeps this value after stored energy is reset,
                // which is how its end callback still sees that the target was reached.
                int energy = GamePreferences.getEnergy();
                for (int i = 0; i < checkBoxes.length; i++) {

                    // Checkbox i is checked when i <= energy. With the ad flag true, energy 0
                    // checks the first box and energy 2 checks all three; with the flag false,
                    // none are checked.
                    checkBoxes[i].setChecked(i <= energy && GamePreferences.isDiamAd());

                    // Only markers that are newly reached (below energy and still GONE) animate,
                    // so markers already shown do not replay.
                    if (i < energy && GamePreferences.isDiamAd()
                            && coinViews[i].getVisibility() == View.GONE) {

                        final int tagId = i;

                        // Sweeps the image level across the full 0 to 10000 drawable level range
                        // in 1000 ms; whether that changes the look depends on the drawable.
                        ValueAnimator animator = ValueAnimator.ofInt(0, 10000);
                        animator.setDuration(1000);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                Integer value = (Integer) animation.getAnimatedValue();
                                coinViews[tagId].setImageLevel(value);
                                coinViews[tagId].setVisibility(View.VISIBLE);
                            }
                        });
                        animator.start();
                    }

                    // Sets the final visibility of every marker on each call, so markers at or
                    // above energy, or all of them when the ad flag is false, return to GONE.
                    coinViews[i].setVisibility(i < energy && GamePreferences.isDiamAd() ? View.VISIBLE : View.GONE);
                }

                // Target percent is 100 * energy / rewardSteps, truncated. With rewardSteps 3:
                // energy 1 gives 100 / 3.0 = 33, energy 2 gives 66 and energy 3 gives 100. Energy
                // 0 gives 0 and skips the division. The bar animates from its current value.
                ObjectAnimator progressAnimator = ObjectAnimator.ofInt(findViewById(ResourceIds.progress_bar), "progress", ((ProgressBar) findViewById(ResourceIds.progress_bar)).getProgress(), energy != 0 ? (int) (100 / ((float) GameUtils.rewardSteps / energy)) : 0);
                progressAnimator.setDuration(1000);
                // The bar starts moving 500 ms after the checkboxes and markers above have been
                // updated.
                progressAnimator.setStartDelay(500);
                progressAnimator.setInterpolator(new LinearInterpolator());

                progressAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Uses the captured energy rather than the stored value reset in
                        // onAnimationStart, so the coin animation still runs after a full bar.
                        if (energy >= GameUtils.rewardSteps) {
                            playCoinAnimation();
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Resetting stored energy as the bar starts makes the next
                        // refreshProgress, including the one after the coin animation, count from
                        // zero; the watch button is disabled at the same moment.
                        if (energy >= GameUtils.rewardSteps) {
                            findViewById(ResourceIds.btn_watch_video).setEnabled(false);
                            GamePreferences.setEnergy(0);
                        }
                    }
                });
                progressAnimator.start();
                ((TextView) findViewById(ResourceIds.btn_watch_video)).setText(activity.getString(Strings.watch_video_label));
            }
        });
    }

    /**
     * Applies the flag value 5894 to the dialog's decor view and applies it again whenever a
     * visibility change arrives without SYSTEM_UI_FLAG_FULLSCREEN set.
     */
    private void hideSystemUi() {
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        getWindow().getDecorView().setSystemUiVisibility(5894);
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            }
        });
        // Display cutout modes exist only from API 28 (P), so older versions skip this; the mode
        // is set through CutoutHelper.
        if (currentApiVersion >= Build.VERSION_CODES.P) {
            CutoutHelper.setDisplayCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
        }
    }

    public void claimReward() {
        // Does nothing while GameUtils.adShowing is set.
        if (!GameUtils.adShowing) {
            // On accept, energy rises by one and progress redraws. For example, energy 2 becomes
            // 3, and with rewardSteps 3 the bar fills to 100, stored energy resets and the coin
            // animation plays.
            GameUtils.getInstance().showConfirmDialog(activity,
                    activity.getResources().getString(Strings.confirm_dialog_title),
                    context.getResources().getString(Strings.confirm_dialog_message),
                    new ActionCallback() {
                        @Override
                        public void onAction() {
                            // The increment comes before refreshProgress so the redraw reads the
                            // new count.
                            GamePreferences.setEnergy(GamePreferences.getEnergy() + 1);

                            refreshProgress();

                            // Each of the three update calls runs whatever the others return, and
                            // each true result adds its string, so the list holds zero to three
                            // entries in call order.
                            final ArrayList<String> banners = new ArrayList<>();
                            if (GamePreferences.updateRank(GamePreferences.getRank() + 1)) {
                                banners.add("q-Watch Video");
                            }

                            if (GamePreferences.updateMissionSix(GamePreferences.getMissionSixProgress() + 1)) {
                                banners.add("a-Watch Video");
                            }

                            if (GamePreferences.updateGoalsCompleted(GamePreferences.getGoalsCompleted(), true)) {
                                banners.add("q-Complete All The Daily Quest");
                            }

                            // The banners are shown on the UI thread and tied to this dialog; an
                            // empty list is passed unchanged.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    GameUtils.showUnlockedBannersInDialog(activity, banners, DailyRewardDialog.this);
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Sizes each view from a design size: the height comes from GameUtils.scaleWidth of a base
     * value, and the width keeps the design ratio by multiplying before dividing, so integer
     * division truncates only once. It then refreshes progress, wires both buttons and shows the
     * dialog. It must run after setContentView, because every view is found by id.
     */
    public void layoutViews() {
        // Order matters: index i in both arrays is step i in refreshProgress.
        coinViews = new ImageView[]{findViewById(ResourceIds.coin_view_1), findViewById(ResourceIds.coin_view_2), findViewById(ResourceIds.coin_view_3)};
        checkBoxes = new CheckBox[]{findViewById(ResourceIds.checkbox_1), findViewById(ResourceIds.checkbox_2), findViewById(ResourceIds.checkbox_3)};

        int backgroundSize = GameUtils.scaleWidth(340);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) findViewById(ResourceIds.popup_background).getLayoutParams();
        lp.height = backgroundSize;
        // Example: if scaleWidth(340) returns 680, the width is 570 * 680 / 340 = 1140.
        lp.width = (570 * backgroundSize / 340);

        int contentSize = GameUtils.scaleWidth(330);
        lp = (FrameLayout.LayoutParams) findViewById(ResourceIds.popup_content).getLayoutParams();
        lp.height = contentSize;
        lp.width = (560 * contentSize / 330);

        int titleSize = GameUtils.scaleWidth(29);
        lp = (FrameLayout.LayoutParams) findViewById(ResourceIds.title_image).getLayoutParams();
        lp.height = titleSize;
        // Truncation example: a height of 43 gives 236 * 43 / 29 = 349.93, stored as 349.
        lp.width = (236 * titleSize / 29);
        // Equals titleSize, since the ratio is 29 over 29.
        lp.topMargin = (29 * titleSize / 29);

        int rewardPanelSize = GameUtils.scaleWidth(120);
        lp = (FrameLayout.LayoutParams) findViewById(ResourceIds.reward_panel).getLayoutParams();
        lp.height = rewardPanelSize;
        lp.width = (420 * rewardPanelSize / 120);
        lp.bottomMargin = (20 * rewardPanelSize / 120);

        ((TextView) findViewById(ResourceIds.tv_message)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        ((TextView) findViewById(ResourceIds.tv_message)).setTypeface(GamePreferences.font);

        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) findViewById(ResourceIds.steps_layout).getLayoutParams();
        ll.topMargin = GameUtils.scaleWidth(10);

        int stepIconSize1 = GameUtils.scaleWidth(55);
        lp = (FrameLayout.LayoutParams) findViewById(ResourceIds.step_icon_1).getLayoutParams();
        lp.height = stepIconSize1;
        lp.width = (49 * stepIconSize1 / 55);
        lp.leftMargin = (5 * stepIconSize1 / 55);

        int stepIconSize2 = GameUtils.scaleWidth(55);
        lp = (FrameLayout.LayoutParams) findViewById(ResourceIds.step_icon_2).getLayoutParams();
        lp.height = stepIconSize2;
        lp.width = (49 * stepIconSize2 / 55);
        lp.rightMargin = (56 * stepIconSize2 / 55);

        int stepIconSize3 = GameUtils.scaleWidth(55);
        lp = (FrameLayout.LayoutParams) findViewById(ResourceIds.step_icon_3).getLayoutParams();
        lp.height = stepIconSize3;
        lp.width = (59 * stepIconSize3 / 55);
        lp.leftMargin = (75 * stepIconSize3 / 55);

        int coinViewSize1 = GameUtils.scaleWidth(23);
        lp = (FrameLayout.LayoutParams) findViewById(ResourceIds.coin_view_1).getLayoutParams();
        lp.height = coinViewSize1;
        lp.width = (21 * coinViewSize1 / 23);
        // A negative right margin, for example -8 when the height is 23; Java division truncates
        // toward zero, so a height of 30 gives -8 * 30 / 23 = -10.
        lp.rightMargin = (-8 * coinViewSize1 / 23);

        int coinViewSize2 = GameUtils.scaleWidth(23);
        lp = (FrameLayout.LayoutParams) findViewById(ResourceIds.coin_view_2).getLayoutParams();
        lp.height = coinViewSize2;
        lp.width = (21 * coinViewSize2 / 23);
        lp.rightMargin = (-8 * coinViewSize2 / 23);

        int coinViewSize3 = GameUtils.scaleWidth(23);
        lp = (FrameLayout.LayoutParams) findViewById(ResourceIds.coin_view_3).getLayoutParams();
        lp.height = coinViewSize3;
        lp.width = (21 * coinViewSize3 / 23);
        lp.rightMargin = (-8 * coinViewSize3 / 23);

        ll = (LinearLayout.LayoutParams) findViewById(ResourceIds.progress_row).getLayoutParams();
        ll.topMargin = GameUtils.scaleWidth(-20);

        int progressFrameSize = GameUtils.scaleWidth(24);
        lp = (FrameLayout.LayoutParams) findViewById(ResourceIds.progress_frame).getLayoutParams();
        lp.height = progressFrameSize;
        lp.width = (376 * progressFrameSize / 24);

        findViewById(ResourceIds.progress_bar).setPadding(0, GameUtils.scaleWidth(2), 0, GameUtils.scaleWidth(2));

        // Needs coinViews and checkBoxes assigned at the top of this method; the bar animates from
        // its current progress.
        refreshProgress();

        int coinBackgroundSize = GameUtils.scaleWidth(51);
        lp = (FrameLayout.LayoutParams) findViewById(ResourceIds.coin_background).getLayoutParams();
        lp.width = coinBackgroundSize;
        lp.height = coinBackgroundSize;

        /// watch video button
        int watchButtonSize = GameUtils.scaleWidth(47);
        lp = (FrameLayout.LayoutParams) findViewById(ResourceIds.btn_watch_video).getLayoutParams();
        lp.height = watchButtonSize;
        lp.width = (135 * watchButtonSize / 47);
        lp.bottomMargin = (10 * watchButtonSize / 47);
        findViewById(ResourceIds.btn_watch_video).setPadding(GameUtils.scaleWidth(15), 0, GameUtils.scaleWidth(5), 0);
        ((Buttonstroke) findViewById(ResourceIds.btn_watch_video)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(18));
        ((Buttonstroke) findViewById(ResourceIds.btn_watch_video)).setTypeface(GamePreferences.font);

        Bitmap playIcon = BitmapFactory.decodeResource(activity.getResources(), Drawables.greenplay_round);
        // The icon keeps a 30:20 ratio, so a height of scaleWidth(20) = 40 gives a width of 60.
        Bitmap scaledIcon=Bitmap.createScaledBitmap(playIcon, (30 * GameUtils.scaleWidth(20) / 20), GameUtils.scaleWidth(20), true);
        BitmapDrawable iconDrawable = new BitmapDrawable(activity.getResources(), scaledIcon);
        ((TextView) findViewById(ResourceIds.btn_watch_video)).setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);

        int coinBackgroundSize2 = GameUtils.scaleWidth(80);
        lp = (FrameLayout.LayoutParams) findViewById(ResourceIds.coin_background).getLayoutParams();
        lp.width = coinBackgroundSize2;
        lp.height = coinBackgroundSize2;

        int coinIconSize = GameUtils.scaleWidth(44);
        lp = (FrameLayout.LayoutParams) findViewById(ResourceIds.coin_icon).getLayoutParams();
        lp.height = coinIconSize;
        lp.width = (55 * coinIconSize / 44);

        int closeButtonSize = GameUtils.scaleWidth(65);
        lp = (FrameLayout.LayoutParams) findViewById(ResourceIds.btn_close).getLayoutParams();
        lp.width = closeButtonSize;
        lp.height = closeButtonSize;
        lp.topMargin = (12 * closeButtonSize / 65);
        lp.rightMargin = (2 * closeButtonSize / 65);

        findViewById(ResourceIds.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mis-clicking prevention, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }

                // elapsedRealtime keeps running regardless of wall-clock changes, so setting the
                // device clock cannot break the 1000 ms window.
                lastClickTime = SystemClock.elapsedRealtime();

                dismiss();
            }
        });

        findViewById(ResourceIds.btn_watch_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mis-clicking prevention, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }

                lastClickTime = SystemClock.elapsedRealtime();

                // claimReward returns without action while an ad is showing, even though the
                // debounce timestamp has already been updated.
                claimReward();

            }
        });

        // Applies GameUtils' system UI routine to this window before it is shown.
        GameUtils.hideSystemUi(getWindow());

        // Skips showing over a finishing activity, where adding a window can throw, and avoids a
        // second show of a dialog already on screen.
        if (!activity.isFinishing() && !isShowing()) {
            // Showing while not focusable keeps the dialog from taking focus as it appears, so the
            // activity's system UI flags can be copied across first; clearing the flag afterwards
            // lets the dialog take focus again.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            show();

            getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            activity.overridePendingTransition(AnimRes.popup_enter, 0);
        }
    }

    /**
     * On every focus gain, reapplies the flag value 5894 and, on API 28 and above, the cutout
     * mode; losing focus changes nothing, and a null window returns early.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int currentApiVersion = Build.VERSION.SDK_INT;

        if (hasFocus) {
            if (getWindow() == null) {
                return;
            }

            getWindow().getDecorView().setSystemUiVisibility(5894);

            if (currentApiVersion >= Build.VERSION_CODES.P) {
                CutoutHelper.setDisplayCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
            }
        }
    }
}
