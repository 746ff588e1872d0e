/*
 * Runs a prize wheel screen: it sizes and animates the views, spins the wheel to a random slice,
 * and pays out the prize that slice stands for. A paid spin goes through spinHandler in two steps:
 * the spin button sends code spinRequestCode, the handler checks the network and opens a confirm
 * dialog, and confirming sends spinResultCode, which calls startSpin. A free spin skips the
 * handler, takes one token from GamePreferences and calls startSpin directly. After a spin, a
 * value of 1 adds a token and shows a floating "+1"; any other value opens a ChipRewardDialog. The
 * coin, diamond and token counts live in GamePreferences and are re-read into the text views after
 * each change.
 */
package com.dorlario.rummygold;

import Popups.ChipRewardDialog;
import Popups.CutoutHelper;
import Popups.ResultCallback;

import ads.ActionCallback;

import handler.GameHandler;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import app.guess.AnimRes;
import res.StringIds;
import app.guess.ResourceIds;
import res.DrawableIds;
import res.LayoutIds;
import res.StyleIds;

import utility.Buttonstroke;
import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundPlayer;

/**
 * Activity for the wheel; layoutViews must run after setContentView and before anything that uses
 * wheelImage, wheelBackground or spinButton, because those fields are first assigned there.
 */
public class MySpinnerClass1 extends Activity {

    /**
     * Static so the floating "+1" cleanup can reach it; set in createSpinHandler and replaced each
     * time onCreate runs the normal path.
     */
    public static GameHandler spinHandler;
    /**
     * Characters renderNumberBitmap can draw; position i here matches position i in
     * plusGlyphImages and minusGlyphImages, all 17 entries long.
     */
    public static char[] numberGlyphs = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'K', 'T', 'M', 'B', '.', '-', '+'};

    /**
     * Message codes carried under the "sm" key: 1 asks for the confirm dialog, 2 starts the spin
     * once it is confirmed.
     */
    public static int spinRequestCode = 1;
    public static int spinResultCode = 2;
    /**
     * Shared by the spin, free spin and close buttons, so a tap on any one of them blocks the
     * others for the next 700 or 1000 ms.
     */
    private long lastClickTime = 0;
    Buttonstroke spinButton;
    RoundedImageView wheelImage;
    long spinStartTime = 0;
    ArrayList rewardList = new ArrayList();
    int[] wobbleOffsets = new int[]{10, 10, 25, -10, -18, -10, 5, 15, 17, 12};
    int[] wobbleSteps = new int[]{5, -5, 10, -8, 5, 12, 12, 11, 10, 13};
    /**
     * Prize paid for each slice; entry i pairs with sliceAngles[i], and a value of 1 means a free
     * spin instead of chips.
     */
    int[] prizeValues = new int[]{100, 2000, 300, 2, 50, 1000, 200, 800, 3, 1, 1500, 500};
    /**
     * Final wheel angle for each slice; it has 13 entries against 12 prizes, so startSpin only
     * reaches 0 to 330, while the random start angle in onCreate can also pick 360.
     */
    int[] sliceAngles = new int[]{0, 30, 60, 90, 120, 150, 180, 210, 240, 270, 300, 330, 360};
    ImageView wheelBackground;
    /**
     * Glyph drawables for a number whose first character is not '-'; minusGlyphImages below is
     * used when it is.
     */
    public static int[] plusGlyphImages = {DrawableIds.plusGlyph0, DrawableIds.plusGlyph1, DrawableIds.plusGlyph2, DrawableIds.plusGlyph3, DrawableIds.plusGlyph4, DrawableIds.plusGlyph5, DrawableIds.plusGlyph6, DrawableIds.plusGlyph7, DrawableIds.plusGlyph8, DrawableIds.plusGlyph9, DrawableIds.plusGlyphK, DrawableIds.plusGlyphT, DrawableIds.plusGlyphM, DrawableIds.plusGlyphB, DrawableIds.plusGlyphDot, DrawableIds.plusGlyphMinus, DrawableIds.plusGlyphPlus};
    public static int[] minusGlyphImages = {DrawableIds.minusGlyph0, DrawableIds.minusGlyph1, DrawableIds.minusGlyph2, DrawableIds.minusGlyph3, DrawableIds.minusGlyph4, DrawableIds.minusGlyph5, DrawableIds.minusGlyph6, DrawableIds.minusGlyph7, DrawableIds.minusGlyph8, DrawableIds.minusGlyph9, DrawableIds.minusGlyphK, DrawableIds.minusGlyphT, DrawableIds.minusGlyphM, DrawableIds.minusGlyphB, DrawableIds.minusGlyphDot, DrawableIds.minusGlyphMinus, DrawableIds.minusGlyphPlus};
    /**
     * Frame animation of the wheel lights, kept so onPause can stop it.
     */
    AnimationDrawable spinnerFrames = null;
    /**
     * Spin length in ms; startSpin also turns it into whole seconds and adds one full turn per
     * second, so 5000 gives 5 turns.
     */
    int spinDurationMs = 5000;
    /**
     * Replaced by a new set on each spin, so the end-of-spin listener always belongs to the spin
     * that is running.
     */
    AnimatorSet spinAnimator = new AnimatorSet();

    /*----------------------- Plus -----------------------*/
    private void showPlusOneFloat(long value) {
        // position of the spins row
        int[] loc = new int[2];
        // Window coordinates of the token row give the start point of the floating "+1"; the value
        // argument does not change what is drawn.
        findViewById(ResourceIds.spinsRow).getLocationInWindow(loc);
        int startX = loc[0];
        // Start 60 scaled units below the row's top edge, then move up from there.
        int startY = loc[1] + GameUtils.scaleWidth(60);

        // build the "+1" image
        ImageView plusImage = new ImageView(this);
        plusImage.setImageBitmap(renderNumberBitmap("+1"));

        // Size the "+1" image from scaled height and width values so it matches the glyph strip
        // that renderNumberBitmap builds.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                GameUtils.scaleHeight(70),
                GameUtils.scaleWidth(18)
        );
        FrameLayout container = findViewById(ResourceIds.rootLayout);
        // Added to the root FrameLayout so the image can be placed anywhere in window coordinates
        // on top of the other views.
        container.addView(plusImage, lp);

        plusImage.setX(startX);
        plusImage.setY(startY);
        plusImage.bringToFront();

        // Slides the image up to 40 scaled units above its start over the 3 second run.
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(plusImage, View.TRANSLATION_Y,
                startY - GameUtils.scaleWidth(40));
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(plusImage, View.ALPHA, 1f, 1f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(moveUp, fadeOut);
        // Three seconds leaves time for the token count to be saved before the text is refreshed
        // in onAnimationEnd.
        animSet.setDuration(3000);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hide first, then remove the view 500 ms later through spinHandler; if
                // spinHandler is null the image is only hidden and stays in its parent.
                plusImage.setVisibility(View.GONE);
                ((TextView) findViewById(ResourceIds.spinsText)).setText(String.valueOf(GamePreferences.getTokens()));
                ViewGroup parent = (ViewGroup) plusImage.getParent();
                // The parent was read before the delay, so the removal uses the container the
                // image was added to.
                if (MySpinnerClass1.spinHandler != null) {
                    MySpinnerClass1.spinHandler.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                parent.removeView(plusImage);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 500L);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animSet.start();
    }

    /*----------------------- Exit -----------------------*/
    private void exitWithAnimation() {
        // Block all three buttons first so a second tap cannot start a spin or a second exit while
        // the views slide away.
        findViewById(ResourceIds.freeSpinButton).setClickable(false);
        findViewById(ResourceIds.spinButton).setClickable(false);
        findViewById(ResourceIds.closeButton).setClickable(false);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(findViewById(ResourceIds.closeButton), View.ALPHA, 1f, 0f);
        alphaAnim.setDuration(300);
        alphaAnim.start();
        // One Animation instance drives all three rows, so they move out together.
        Animation slideOut = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.rowsOut);
        slideOut.setInterpolator(new AnticipateInterpolator(1.0f));
        findViewById(ResourceIds.timerRow).startAnimation(slideOut);
        findViewById(ResourceIds.betRow).startAnimation(slideOut);
        findViewById(ResourceIds.spinsRow).startAnimation(slideOut);

        Animation wheelScaleDown = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.headerOut);
        wheelScaleDown.setInterpolator(new AnticipateInterpolator(2.0f));
        findViewById(ResourceIds.headerImage).startAnimation(wheelScaleDown);

        Animation wheelSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.wheelOut);
        wheelSlideDown.setInterpolator(new AccelerateInterpolator(1.0f));
        findViewById(ResourceIds.wheelLayout).startAnimation(wheelSlideDown);

        // Only the wheel's slide-out ends the screen; the row and header animations are not waited
        // on.
        wheelSlideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // finish comes first, then the exit transition replaces the default one for this
                // activity.
                finish();
                overridePendingTransition(0, AnimRes.activityExit);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    /*----------------------- spinHandler -----------------------*/
    private void createSpinHandler() {
        // Each message holds a JSONObject whose "sm" field picks the step; codes other than 1 and
        // 2 are ignored.
        spinHandler = new GameHandler(this, "SpinHandler") {
            @Override
            public void handleMessage(Message message) {
                try {
                    // message.obj is turned back into text and parsed again, so any object whose
                    // toString gives JSON with an int "sm" works; anything else is logged and
                    // dropped.
                    JSONObject messageJason = new JSONObject(message.obj.toString());
                    int smType = messageJason.getInt("sm");
                    // Request step: without a network only a toast appears and no dialog opens.
                    if (smType == spinRequestCode) {
                        if (GamePreferences.isNetworkAvailable(getApplicationContext())) {
                            showConfirmSpinDialog();
                        } else {
                            Toast.makeText(getApplicationContext(), getString(StringIds.noInternet), Toast.LENGTH_SHORT).show();
                        }
                    } else if (smType == spinResultCode) {
                        startSpin();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /*----------------------- Spinner Frames -----------------------*/
    private void startSpinnerFrames() {
        // The lights view is shown and given the frame drawable before the drawable is read back
        // as an AnimationDrawable to start it.
        ImageView spinnerLight = findViewById(ResourceIds.wheelLights);
        spinnerLight.setVisibility(View.VISIBLE);
        spinnerLight.setBackgroundResource(DrawableIds.spinnerLights);
        // The cast works only while DrawableIds.spinnerLights is an animation-list drawable.
        spinnerFrames = (AnimationDrawable) spinnerLight.getBackground();
        spinnerFrames.setVisible(true, false);
        spinnerFrames.start();
    }

    private void startSpin() {
        Log.d("tag", "spiner rotation at start: "+wheelImage.getRotation());
        // The flip sound plays 600 ms into the spin; new Handler() binds to the calling thread's
        // looper, which is the UI thread here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SoundPlayer.getInstance(MySpinnerClass1.this).playSound(SoundPlayer.soundFlip);

            }
        }, 600);
        // Turn the root layout's enabled state off for the whole spin; the end listener or the
        // reward dialog button turns it back on.
        Playing.setEnabledRecursive(findViewById(ResourceIds.rootLayout), false);
        // Whole seconds of the spin, also used as the count of full turns: 5000 ms gives 5.
        int durationSec = spinDurationMs / 1000;
        Random rnd = new Random();
        final int index = rnd.nextInt(prizeValues.length);
        // total rotation = extra full circles + target positions
        long spins = durationSec * 360;
        // Worked example: index 3 has prize 2 and angle 90, so spinTarget = 5 * 360 + 90 = 1890
        // degrees.
        long spinTarget = spins + (long) sliceAngles[index];

        final View bg = wheelBackground;
        // The wheel and its background turn from their own current angles to the same target, so
        // they finish aligned even if they started apart.
        ObjectAnimator bgRotate = ObjectAnimator.ofFloat(bg, View.ROTATION, bg.getRotation(), (float) spinTarget);
        // fade the background in and out while it turns
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(bg, View.ALPHA, 0f, 0.5f, 1f,1f,1f,1f,1f, 0.8f,0.5f,0f);
        // Also animate the wheel image to rotate to the same final angle

        ObjectAnimator wheelRotate = ObjectAnimator.ofFloat(wheelImage, View.ROTATION, wheelImage.getRotation(), (float) spinTarget);
        spinAnimator = new AnimatorSet();
        spinAnimator.playTogether(wheelRotate, bgRotate, alphaAnim);
        // All three animators share the 5000 ms length and one interpolator.
        spinAnimator.setDuration(spinDurationMs);
        // With tension 0.25 the wheel pulls back a little before turning and goes slightly past
        // the target before it settles.
        spinAnimator.setInterpolator(new AnticipateOvershootInterpolator(0.25f));

        spinAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // normalize final rotation in case of multiple loops
                wheelImage.setRotation((float) sliceAngles[index]);
                // Example: a target of 1890 ends as 90, which is the same position because 1890 =
                // 5 * 360 + 90; later spins then start from a small angle again.
                wheelBackground.setRotation((float) sliceAngles[index]);

                int rewardValue = prizeValues[index];
                // spinAnimator is a new set for every spin, and its listener is cleared here so
                // that this handler cannot run again and award the prize twice.
                spinAnimator.removeAllListeners();
                animation.cancel();
                // A prize of 1 pays a token at once and skips the dialog; the floating "+1" reads
                // the token count when its own animation ends.
                if (rewardValue == 1) {
                    showPlusOneFloat(1);
                    Toast.makeText(MySpinnerClass1.this, "You Got Free Spin....", Toast.LENGTH_SHORT).show();
                    GamePreferences.setTokens(GamePreferences.getTokens() + 1);
                    Playing.setEnabledRecursive(findViewById(ResourceIds.rootLayout), true);
                } else {
                    // Any other prize opens a chip dialog; the layout stays disabled until its
                    // first button is pressed, which also refreshes the coin and diamond texts.
                    new ChipRewardDialog(false, MySpinnerClass1.this, ChipRewardDialog.MODE_CHIPS, rewardValue, 0).setOnFirstButtonClick(new ResultCallback() {
                        @Override
                        public void onResult(ChipRewardDialog chipRewardDialog) {
                            ((TextView) findViewById(ResourceIds.timerText)).setText(GameUtils.formatCompact(GamePreferences.getCoins()));
                            ((TextView) findViewById(ResourceIds.betText)).setText(GameUtils.formatCompact(GamePreferences.getDiamonds()));
                            Playing.setEnabledRecursive(findViewById(ResourceIds.rootLayout), true);
                            chipRewardDialog.dismiss();
                        }

                    });
                }
                // Show the free spin button while any tokens remain, otherwise the paid spin
                // button, the same rule that layoutViews applies on entry.
                if (GamePreferences.getTokens() > 0) {
                    findViewById(ResourceIds.spinButton).setVisibility(View.GONE);
                    findViewById(ResourceIds.freeSpinButton).setVisibility(View.VISIBLE);
                } else {
                    findViewById(ResourceIds.spinButton).setVisibility(View.VISIBLE);
                    findViewById(ResourceIds.freeSpinButton).setVisibility(View.GONE);
                }
                ArrayList unlockedImages = new ArrayList();
                // Each spin moves two counters and rechecks goal completion; each update that
                // returns true adds a banner name to the list.
                if (GamePreferences.updateMissionThree(GamePreferences.getMissionThreeProgress() + 1)) {
                    unlockedImages.add("a-Spin The Wheel");
                }
                if (GamePreferences.updateLimit(GamePreferences.getLimit() + 1)) {
                    unlockedImages.add("q-Spin The Wheel");
                }
                if (GamePreferences.updateGoalsCompleted(GamePreferences.getGoalsCompleted(), true)){
                    unlockedImages.add("q-Complete All The Daily Quest");
                }
                // Called even when the list is empty, so what happens with no unlocks depends on
                // showUnlockedBanners.
                GameUtils.showUnlockedBanners(MySpinnerClass1.this, unlockedImages);
                spinButton.setClickable(true);
                findViewById(ResourceIds.closeButton).setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Clicks are blocked after the listener is attached and before the start, so the end
        // listener is the one that turns them back on.
        spinButton.setClickable(false);
        findViewById(ResourceIds.closeButton).setClickable(false);
        spinAnimator.start();
    }

    private void sendSpinMessage(int code) {
        // Builds the same {"sm": code} shape that handleMessage parses and sends it through
        // spinHandler.
        JSONObject jSpin = new JSONObject();
        try {
            jSpin.put("sm", code);
            Message msgSend = new Message();
            // The JSONObject itself is stored, and handleMessage reads it back through toString.
            msgSend.obj = jSpin;
            spinHandler.send(msgSend);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*----------------------- playEntranceAnimations -----------------------*/
    private void playEntranceAnimations() {
        // Input stays off until the header's scale-in ends, so no button can be used during the
        // entrance.
        Playing.setEnabledRecursive(findViewById(ResourceIds.rootLayout), false);
        findViewById(ResourceIds.closeButton).setAlpha(0f);
        ObjectAnimator backBtnFadeIn = ObjectAnimator.ofFloat(findViewById(ResourceIds.closeButton), View.ALPHA, 0f, 1f);
        // The close button fades in after one second, over 500 ms.
        backBtnFadeIn.setStartDelay(1000);
        backBtnFadeIn.setDuration(500);
        backBtnFadeIn.start();

        AnimatorSet timerRowAnim = new AnimatorSet();
        timerRowAnim.setDuration(300);
        timerRowAnim.playTogether(
                ObjectAnimator.ofFloat(findViewById(ResourceIds.timerRow), View.TRANSLATION_X, -250f, 0f),
                ObjectAnimator.ofFloat(findViewById(ResourceIds.timerRow), View.ALPHA, 0f, 1f)
        );
        timerRowAnim.start();

        AnimatorSet betRowAnim = new AnimatorSet();
        betRowAnim.setDuration(300);
        // Rows enter one after another: timer at 0 ms, bet at 300 ms, tokens at 600 ms, each
        // sliding 250 px from the left over 300 ms.
        betRowAnim.setStartDelay(300);
        betRowAnim.playTogether(
                ObjectAnimator.ofFloat(findViewById(ResourceIds.betRow), View.TRANSLATION_X, -250f, 0f),
                ObjectAnimator.ofFloat(findViewById(ResourceIds.betRow), View.ALPHA, 0f, 1f)
        );
        betRowAnim.start();

        AnimatorSet spinsRowAnim = new AnimatorSet();
        spinsRowAnim.setDuration(300);
        spinsRowAnim.setStartDelay(600);
        spinsRowAnim.playTogether(
                ObjectAnimator.ofFloat(findViewById(ResourceIds.spinsRow), View.TRANSLATION_X, -250f, 0f),
                ObjectAnimator.ofFloat(findViewById(ResourceIds.spinsRow), View.ALPHA, 0f, 1f)
        );
        spinsRowAnim.start();

        Animation wheelSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.wheelIn);
        wheelSlideUp.setInterpolator(new DecelerateInterpolator(1.0f));
        findViewById(ResourceIds.wheelLayout).startAnimation(wheelSlideUp);

        Animation wheelScaleUp = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.headerIn);
        wheelScaleUp.setInterpolator(new OvershootInterpolator(2.0f));
        findViewById(ResourceIds.headerImage).startAnimation(wheelScaleUp);

        // Only the header animation's end turns input back on, so its length sets how long the
        // screen stays locked.
        wheelScaleUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Playing.setEnabledRecursive(findViewById(ResourceIds.rootLayout), true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /*----------------------- Layout -----------------------*/
    private void layoutViews() {
        // wheelBackground must be set here because startSpin animates it.
        wheelBackground = findViewById(ResourceIds.wheelBackground);

        FrameLayout.LayoutParams topSectionParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.topSection).getLayoutParams();
        // All sizes below go through GameUtils.scaleWidth, and most views keep a fixed width to
        // height ratio from their artwork.
        topSectionParams.height = GameUtils.scaleWidth(400);

        int buttonHeight = GameUtils.scaleWidth(110);
        FrameLayout.LayoutParams rateParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.headerImage).getLayoutParams();
        rateParams.height = buttonHeight;
        // Header keeps a 325:110 ratio; for example a scaled height of 110 gives a width of 325.
        rateParams.width = buttonHeight * 325 / 110;

        int rateBarHeight = GameUtils.scaleWidth(21);
        FrameLayout.LayoutParams rateBarLeftParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.headerLabel).getLayoutParams();
        rateBarLeftParams.height = rateBarHeight;
        rateBarLeftParams.width = rateBarHeight * 121 / 21;
        rateBarLeftParams.topMargin = rateBarHeight * 18 / 21;

        FrameLayout.LayoutParams rateBarRightParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.buttonsLayout).getLayoutParams();
        rateBarRightParams.topMargin = GameUtils.scaleWidth(15);


        int backWinSpinButtonHeight = GameUtils.scaleWidth(43);
        LinearLayout.LayoutParams spinButtonParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.spinButton).getLayoutParams();
        spinButtonParams.height = backWinSpinButtonHeight;
        // Buttons keep 129:43, so a scaled height of 43 gives a width of 129; integer division
        // rounds the width down.
        spinButtonParams.width = backWinSpinButtonHeight * 129 / 43;

        findViewById(ResourceIds.spinButton).setPadding(GameUtils.scaleWidth(15), 0, 0, 0);
        ((Buttonstroke) findViewById(ResourceIds.spinButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        ((Buttonstroke) findViewById(ResourceIds.spinButton)).setTypeface(GamePreferences.font);


        int frewSpinButtonHeight = GameUtils.scaleWidth(43);
        LinearLayout.LayoutParams spinBtnParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.freeSpinButton).getLayoutParams();
        spinBtnParams.height = frewSpinButtonHeight;
        spinBtnParams.width = frewSpinButtonHeight * 129 / 43;
        // The free spin button gets a left gap of 10/43 of its height to space it from the paid
        // button.
        spinBtnParams.leftMargin = frewSpinButtonHeight * 10 / 43;
        ((Buttonstroke) findViewById(ResourceIds.freeSpinButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        ((Buttonstroke) findViewById(ResourceIds.freeSpinButton)).setTypeface(GamePreferences.font);

        wheelImage = findViewById(ResourceIds.wheelImage);
        int wheelHeight = GameUtils.scaleWidth(233);
        FrameLayout.LayoutParams wheelImageParams = (FrameLayout.LayoutParams) wheelImage.getLayoutParams();
        wheelImageParams.height = wheelHeight;
        // The wheel and its background are square and share the same size and bottom margin so
        // their rotations line up.
        wheelImageParams.width = wheelHeight * 233 / 233;
        wheelImageParams.bottomMargin = wheelHeight * 8 / 233;

        int bgHeight = GameUtils.scaleWidth(233);
        FrameLayout.LayoutParams wheelBgParams = (FrameLayout.LayoutParams) wheelBackground.getLayoutParams();
        wheelBgParams.height = bgHeight;
        wheelBgParams.width = bgHeight * 233 / 233;
        wheelBgParams.bottomMargin = bgHeight * 8 / 233;


        int lightHeight = GameUtils.scaleWidth(305);
        FrameLayout.LayoutParams lightParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.wheelLights).getLayoutParams();
        lightParams.height = lightHeight;
        // The light frame is slightly wider than tall, 315:305, and larger than the 233 wheel so
        // it frames it.
        lightParams.width = lightHeight * 315 / 305;


        int spinButtonHeight = GameUtils.scaleWidth(80);
        FrameLayout.LayoutParams inStillParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.spinCenter).getLayoutParams();
        inStillParams.height = spinButtonHeight;
        inStillParams.width = spinButtonHeight;
        inStillParams.bottomMargin = spinButtonHeight * 7 / 80;


        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.closeButton).getLayoutParams();
        closeParams.width = closeParams.height = GameUtils.scaleWidth(60);
        closeParams.topMargin = GameUtils.scaleWidth(10);
        closeParams.rightMargin = GameUtils.scaleWidth(10);


        // The three stat rows share one size: 40 high, 113:40 wide, with a bottom margin of 2/40
        // of the height.
        FrameLayout layoutArray[] = {findViewById(ResourceIds.timerRow), findViewById(ResourceIds.betRow), findViewById(ResourceIds.spinsRow)};

        for (int i = 0; i < layoutArray.length; i++) {

            int layoyParamsHeight = GameUtils.scaleWidth(40);
            LinearLayout.LayoutParams layoytParams = (LinearLayout.LayoutParams) layoutArray[i].getLayoutParams();
            layoytParams.height = layoyParamsHeight;
            layoytParams.width = layoyParamsHeight * 113 / 40;
            layoytParams.bottomMargin = layoyParamsHeight * 2 / 40;
        }

        FrameLayout.LayoutParams spinCoins = (FrameLayout.LayoutParams) findViewById(ResourceIds.rowsLayout).getLayoutParams();
        spinCoins.leftMargin = GameUtils.scaleWidth(15);


        // The timer, bet and token texts share width, margin, size and font; they show coins,
        // diamonds and tokens in that order.
        TextView textArray[] = {findViewById(ResourceIds.timerText), findViewById(ResourceIds.betText), findViewById(ResourceIds.spinsText)};

        for (int i = 0; i < textArray.length; i++) {

            FrameLayout.LayoutParams textParams = (FrameLayout.LayoutParams) textArray[i].getLayoutParams();
            textParams.width = GameUtils.scaleHeight(68);
            textParams.leftMargin = GameUtils.scaleWidth(9);

            textArray[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(14));
            textArray[i].setTypeface(GamePreferences.font);
        }
        ((TextView) findViewById(ResourceIds.timerText)).setText(GameUtils.formatCompact(GamePreferences.getCoins()));
        ((TextView) findViewById(ResourceIds.betText)).setText(GameUtils.formatCompact(GamePreferences.getDiamonds()));
        ((TextView) findViewById(ResourceIds.spinsText)).setText(GameUtils.formatCompact(GamePreferences.getTokens()));

        // A single scaled base of 33 sizes all three icons, each keeping its own ratio.
        int coinRaterParamsWidth = GameUtils.scaleWidth(33);
        FrameLayout.LayoutParams leftParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.leftIcon).getLayoutParams();
        leftParams.width = coinRaterParamsWidth;
        leftParams.height = coinRaterParamsWidth * 35 / 33;


        FrameLayout.LayoutParams coinParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.coinIcon).getLayoutParams();
        coinParams.height = coinRaterParamsWidth;
        coinParams.width = coinRaterParamsWidth * 40 / 33;
        // A negative left margin, -2/33 of the base, pulls the coin icon slightly left.
        coinParams.leftMargin = coinRaterParamsWidth * -2 / 33;

        FrameLayout.LayoutParams rightParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.rightIcon).getLayoutParams();
        rightParams.height = coinRaterParamsWidth;
        rightParams.width = coinRaterParamsWidth * 34 / 33;

        // Pick which spin button shows from the current token count, before the click handlers are
        // set.
        if (GamePreferences.getTokens() > 0) {
            findViewById(ResourceIds.spinButton).setVisibility(View.GONE);
            findViewById(ResourceIds.freeSpinButton).setVisibility(View.VISIBLE);
        } else {
            findViewById(ResourceIds.spinButton).setVisibility(View.VISIBLE);
            findViewById(ResourceIds.freeSpinButton).setVisibility(View.GONE);
        }
        // spinButton is set here, and startSpin later uses it to block and restore clicks.
        spinButton = findViewById(ResourceIds.spinButton);

        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 1000 ms of the last tap on any of the three buttons are ignored.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundPlayer.getInstance(MySpinnerClass1.this).playSound(SoundPlayer.soundShuffle);
                sendSpinMessage(spinRequestCode);
            }
        });

        ((Buttonstroke) findViewById(ResourceIds.freeSpinButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shorter 700 ms window; the token is taken before the spin starts, so leaving
                // mid-spin does not give it back.
                if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundPlayer.getInstance(MySpinnerClass1.this).playSound(SoundPlayer.soundShuffle);

                // A token is needed; this path calls startSpin directly with no network check or
                // confirm dialog.
                if (GamePreferences.getTokens() > 0) {
                    GamePreferences.setTokens(GamePreferences.getTokens() - 1);
                    ((TextView) findViewById(ResourceIds.spinsText)).setText(GameUtils.formatCompact(GamePreferences.getTokens()));
                    startSpin();
                } else {
                    Toast.makeText(MySpinnerClass1.this, "No Free Spin Available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(ResourceIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same shared click time as the spin buttons, so a spin tap and a close
                // tap within 700 ms do not both act.
                if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundPlayer.getInstance(MySpinnerClass1.this).playSound(SoundPlayer.soundShuffle);
                exitWithAnimation();
            }
        });
    }


    /*----------------------- Number Image -----------------------*/
    public Bitmap renderNumberBitmap(String value) {
        ArrayList bitmapElements = new ArrayList();
        int[] IDs = plusGlyphImages;
        // An empty string returns null at once, with no bitmap built.
        if (value.equals(""))
            return null;
        else {
            char[] chars = value.toCharArray();
            char currFigure = chars[0];
            // Only the first character picks the glyph set: '-' selects the minus images, anything
            // else keeps the plus images.
            if (currFigure == '-') {
                IDs = minusGlyphImages;
            } else if (currFigure == '+') {
                IDs = plusGlyphImages;
            }
            // load required numbers
            int index;
            for (char c : chars) {
                // load character image
                // find its index
                index = -1;
                // Linear search for the glyph's index in numberGlyphs; "+1" maps to indexes 16 and
                // 1.
                for (int i = 0; i < numberGlyphs.length; i++) {
                    if (c == numberGlyphs[i]) {
                        index = i;
                        break;
                    }
                }
                // Each glyph is scaled into a box 12/17 of the base wide and the base high, with
                // scaleBitmap keeping its aspect ratio.
                int width = GameUtils.scaleWidth(17);

                // add new image in mixed bitmaps
                bitmapElements.add(scaleBitmap(BitmapFactory.decodeResource(getResources(), IDs[index]), width * 12 / 17, width));
            }

            // create a bitmap to put all individual number bitmaps
            int totWidth = 0;
            int totHeight = 0;
            for (int i = 0; i < bitmapElements.size(); i++) {
                // Every glyph adds its width plus 3 px, including the last, so two 11 px glyphs
                // give a width of 28.
                totWidth += ((Bitmap) bitmapElements.get(i)).getWidth() + 3;
                // The height is taken from the last glyph; the glyphs share the same target
                // height.
                totHeight = ((Bitmap) bitmapElements.get(i)).getHeight();
            }

            Bitmap mixedBitmap = null;

            try {
                // createBitmap throws for a zero size; the exception is logged and null is
                // returned.
                mixedBitmap = Bitmap.createBitmap(totWidth, totHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(mixedBitmap);
                int newX = 0;

                for (int i = 0; i < bitmapElements.size(); i++) {
                    canvas.drawBitmap((Bitmap) bitmapElements.get(i), newX, 0, null);
                    // Glyphs are drawn left to right at their top edge, each 3 px after the
                    // previous one.
                    newX += ((Bitmap) bitmapElements.get(i)).getWidth() + 3;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return mixedBitmap;
        }
    }

    /**
     * Fits the bitmap inside the wanted box while keeping its aspect ratio; a square source uses
     * both wanted sizes as given.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        if (bitmapWidth > bitmapHeight) {
            // Wider than tall: the width is kept and the height follows, for example 60x40 into 12
            // wide gives 40 / 5 = 8 high.
            wantedHeight = (int) (bitmapHeight / ((float) bitmapWidth / wantedWidth));
        } else if (bitmapHeight > bitmapWidth) {
            // Taller than wide: the height is kept and the width follows, for example 40x60 into
            // 17 high gives 40 / 3.53 = 11 wide.
            wantedWidth = (int) (bitmapWidth / ((float) bitmapHeight / wantedHeight));
        }

        Bitmap output = Bitmap.createScaledBitmap(bitmap, wantedWidth, wantedHeight, true);

        return output;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra theme style applies only on API 26 exactly, and it must be applied before
        // super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
            getTheme().applyStyle(StyleIds.api26Theme, true);

        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activitySpinner);
        // A saved process id that is non-zero and not this process's sends the user back to Splash
        // without building the screen.
        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid()) {
            finishAffinity();
            startActivity(new Intent(MySpinnerClass1.this, Splash.class));

        } else {

            // Order matters: layoutViews sets wheelImage before the start angle is applied, and
            // input is disabled before the entrance animations run.
            layoutViews();
            createSpinHandler();
            // Picks from all 13 angles, including 360, which looks the same as 0.
            wheelImage.setRotation((float) sliceAngles[new Random().nextInt(sliceAngles.length)]); // random start angle
            startSpinnerFrames();
            enableImmersiveMode();
            playEntranceAnimations();
        }
    }

    /**
     * Hides the system bars and keeps the layout stable so the content does not jump when the bars
     * show or hide.
     */
    private void enableImmersiveMode() {
        // This snippet hides the system bars.
        getWindow().getDecorView().setSystemUiVisibility(
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // Hide the nav bar and status bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        // Keep the app content behind the bars even if user swipes them up
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // Then watch for when the UI becomes visible
        final View decorView = getWindow().getDecorView();

        // When the fullscreen flag is cleared, for example after the user swipes the bars in, the
        // same flags are applied again.
        decorView.setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {

                            decorView.setSystemUiVisibility(
                                    // Set the content to appear under the system bars so that the
                                    // content doesn't resize when the system bars hide and show.
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                            // Hide the nav bar and status bar
                                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                                            // Keep the app content behind the bars even if user swipes them up
                                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                        }
                    }
                });
    }

    /**
     * The empty body makes the back button do nothing, so the close button is the only way out
     * through exitWithAnimation.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The lights are stopped on pause; onResume does not start them again.
        if (spinnerFrames != null && spinnerFrames.isRunning()) {
            spinnerFrames.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // restart from the splash screen if the game runs in another process
        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid()) {
            finishAffinity();
            startActivity(new Intent(MySpinnerClass1.this, Splash.class));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When focus returns, for example after a dialog closes, the immersive flags are applied
        // again.
        final int version = Build.VERSION.SDK_INT;
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    // Set the content to appear under the system bars so that the
                    // content doesn't resize when the system bars hide and show.
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // Hide the nav bar and status bar
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            // Keep the app content behind the bars even if user swipes them up
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // On API 28 and later, the window attributes and the NEVER cutout mode are passed to
            // CutoutHelper.
            if (version >= Build.VERSION_CODES.P) {
                CutoutHelper.setDisplayCutoutMode(
                        getWindow().getAttributes(),
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
                );
            }
        }
    }

    /*----------------------- Popups -----------------------*/
    public void showConfirmSpinDialog() {
        // While an ad is showing the request is dropped, so the user has to tap spin again.
        if (GameUtils.adShowing) {
            /* nothing */
        } else {

            // Only the dialog's confirm action moves the spin forward; without it nothing is sent.
            GameUtils.getInstance().showConfirmDialog(MySpinnerClass1.this, getResources().getString(StringIds.spinPromptTitle),
                    getResources().getString(StringIds.spinPromptMessage), new ActionCallback() {
                        @Override
                        public void onAction() {
                            JSONObject json = new JSONObject();
                            try {
                                // Sends spinResultCode in the same {"sm": code} shape as
                                // sendSpinMessage, and handleMessage then calls startSpin.
                                json.put("sm", spinResultCode);
                                Message msg = new Message();
                                msg.obj = json;
                                spinHandler.send(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

        }
    }
}
