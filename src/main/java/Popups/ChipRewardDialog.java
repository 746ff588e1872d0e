/*
 * Shows a reward popup over an activity and, when the first button is pressed, animates it away
 * and can send chips flying toward a view on the activity. The constructor inflates the layout,
 * applies immersive system UI, sizes each view from design ratios scaled by GameUtils.scaleWidth,
 * and picks visibility and images by popupType. It then starts the reveal animation and shows the
 * dialog itself. Callers attach handlers with the two chaining setters. The first button goes
 * through FirstButtonClickListener, which can call spawnChips; chips scatter in moveChip, then
 * ChipAnimationEndListener and ChipFlyoutRunnable route each through flyChipToTarget.
 */
package Popups;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.guess.AnimRes;
import app.guess.ResourceIds;
import app.guess.ResourceIdsFirst;
import app.guess.ResourceIdsSecond;
import app.guess.ResourceIdsSixth;
import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundPlayer;

public class ChipRewardDialog extends Dialog {

    /**
     * Values for popupType. The code here tests only MODE_INTRO, MODE_CHIPS and MODE_PAIR; any
     * other value, MODE_RESULT_A and MODE_RESULT_B included, takes the generic non-intro branches.
     */
    public static int MODE_INTRO = 1;
    public static int MODE_RESULT_A = 3;
    public static int MODE_RESULT_B = 4;
    public static int MODE_CHIPS = 5;
    public static int MODE_PAIR = 6;
    /**
     * Looked up in setupViews from btn_first and btn_second; the two click setters attach a
     * listener only when the lookup found a view.
     */
    Button firstButton, secondButton;
    String keyPrefix = "ironsonic_";
    Activity activity;
    private boolean enabled;
    private boolean dismissed = false;
    /**
     * Shared SoundPlayer instance that plays the click and alert sounds scheduled by
     * playRevealAnimation.
     */
    final SoundPlayer soundPlayer;
    /**
     * Reward value shown in both amount labels; FirstButtonClickListener reads it to choose
     * diamonds (2 or 3) or coins and to credit that many.
     */
    long bonusAmount = 0;

    /**
     * Raw list of the ImageViews made by spawnChips, in index order, so entry i pairs with
     * chipOffsetX[i] and chipOffsetY[i]. ChipFlyoutRunnable reads it by index. spawnChips clears
     * it before refilling, and a view leaves its parent only when its landing shrink ends.
     */
    ArrayList chipViews = new ArrayList();

    /**
     * chipCount sets how many chips spawn and must stay at or below the 10 entries of the offset
     * arrays, or spawnChips throws ArrayIndexOutOfBoundsException. With 10, index chipCount / 2 =
     * 5 is the chip whose scatter end starts the fly-out. popupType holds the mode passed to the
     * constructor.
     */
    int chipCount = 10, popupType;

    /**
     * Per-chip displacements in design units, converted with GameUtils.scaleWidth before use.
     * spawnChips subtracts them from the medal centre and moveChip adds them to the chip's window
     * position. For chip 2, (20, -20) places it 20 units left of and 20 units below the centre,
     * because Y grows downward.
     */
    int[] chipOffsetX = {10, -20, 20, -20, 33, 45, -25, 30, 5, 10};
    int[] chipOffsetY = {5, -10, -20, 20, 20, -20, -15, 30, 45, 30};


    /**
     * Builds and shows the popup in one step: when this returns, the dialog is already on screen
     * unless the activity was finishing or the dialog was already showing. amount becomes
     * bonusAmount and fills both amount labels; volume_value becomes the tv_count text.
     */
    public ChipRewardDialog(boolean enabled, Activity activity, int popupType, long amount, int volume_value) {
        super(activity, ResourceIdsSixth.popup_theme);
        new Dialog(activity, ResourceIdsSixth.popup_theme);
        // Window features have to be requested before setContentView adds content; Android throws
        // if the order is reversed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(ResourceIdsSecond.popup_chip_reward);

        // Back presses and outside touches do not cancel the popup.
        setCancelable(false);

        // Runs before the fields are set because it touches only the window; the listener it
        // installs keeps the immersive flags while the popup is up.
        setupSystemUi();
        this.activity = activity;
        this.enabled = enabled;
        this.popupType = popupType;
        this.bonusAmount = amount;

        soundPlayer = SoundPlayer.getInstance(this.activity);
        // setupViews reads activity and popupType, starts the reveal animation and calls show(),
        // so these assignments have to come before it.
        setupViews(popupType, amount, volume_value);
    }


    /**
     * Flies one chip along a curve from where it is now to the target view, then shrinks and
     * detaches it. Both ends come from getLocationInWindow, so they are window coordinates.
     */
    final void flyChipToTarget(ImageView chipView, ImageView target, int index, Boolean user_win) {
        int[] location = {0, 0};
        int[] locationEnd = {0, 0};


        chipView.getLocationInWindow(location);
        target.getLocationInWindow(locationEnd);
        Path path = new Path();

        path.moveTo(location[0], location[1]);
        // Cubic Bezier whose first control point sits on the start and whose second sits in the
        // end column at startY minus a third of the horizontal distance. Example: start (100, 500)
        // and end (400, 100) give a second control point of (400, 400), so the chip sweeps right
        // with a slight rise, then climbs up to the target.
        path.cubicTo(location[0], location[1], locationEnd[0], location[1] - (locationEnd[0] - location[0]) / 3, locationEnd[0], locationEnd[1]);

        ValueAnimator anim;

        // Hidden until the path animator's start callback shows it again, and raised above its
        // siblings so it draws over the popup.
        chipView.setVisibility(ImageView.GONE);
        chipView.bringToFront();


        // API 21 added ObjectAnimator.ofFloat with two properties and a Path, which drives X and Y
        // together along the curve; older releases use the sampled path in the else branch.
        if (Build.VERSION.SDK_INT >= 21) {
            anim = ObjectAnimator.ofFloat(chipView, View.X, View.Y, path);
        } else {
            PathMeasure pathMeasure = new PathMeasure(path, false);
            float length = pathMeasure.getLength();
            float tStart = 0;
            float tEnd = 1;
            float accuracy = 400.0f;
            // Samples the path by distance into chunks = (1 - 0) * 400 = 400 points. Point i sits
            // at length * i / 400, so i = 200 is halfway along and the last point, i = 399, stops
            // just short of the end.
            int chunks = (int) ((tEnd - tStart) * accuracy);
            float[] pos = {0.0f, 0.0f};

            final PointF[] points = new PointF[chunks];
            for (int i = 0; i < chunks; i++) {
                pathMeasure.getPosTan(length * (((float) i) * (tEnd - tStart) / (float) chunks + tStart), pos, null);
                points[i] = new PointF(pos[0], pos[1]);
            }

            // Animates an index into points, so it must stay within 0..chunks-1.
            anim = ValueAnimator.ofInt(0, chunks - 1);

            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated Integer is the sample index. The scaled 1- and 4-unit shifts
                    // apply only on this pre-21 branch, not to the Path-based animator.
                    int i = (Integer) animation.getAnimatedValue();
                    chipView.setX(points[i].x - GameUtils.scaleWidth(1));
                    chipView.setY(points[i].y - GameUtils.scaleWidth(4));

                }

            });

        }
        // Applies to whichever animator was built. A factor of 0.5 starts the chip slowly and
        // speeds it up toward the target.
        anim.setInterpolator(new AccelerateInterpolator(0.5f));
        anim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Shows the chip the moment its flight begins, undoing the GONE set before the
                // animator was built.
                chipView.setVisibility(ImageView.VISIBLE);


            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Landing effect: both scales go from 1 to 0 over 200 ms. AnticipateInterpolator
                // with tension 1.5 first pushes the scale slightly above 1 before it collapses.
                AnimatorSet bounceAnim = new AnimatorSet();
                bounceAnim.setInterpolator(new AnticipateInterpolator(1.5f));
                bounceAnim.playTogether(ObjectAnimator.ofFloat(chipView, View.SCALE_X, 1f, 0f),
                        ObjectAnimator.ofFloat(chipView, View.SCALE_Y, 1f, 0f));
                bounceAnim.setDuration(200);
                bounceAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Detaches the finished chip from its parent. If it no longer has a
                        // parent, the resulting exception is caught and printed so the animation
                        // callback does not crash.
                        try {
                            chipView.setVisibility(View.GONE);
                            ((ViewGroup) chipView.getParent()).removeView(chipView);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                });
                bounceAnim.start();

            }
        });
        anim.setStartDelay(0);
        // Later chips fly longer: chip 0 takes 500 ms, chip 5 takes 750 ms and chip 9 takes 950
        // ms, so they land one after another.
        anim.setDuration(500+(index*50));
        anim.start();
    }

    /**
     * Time from SystemClock.elapsedRealtime of the last second-button click that was let through;
     * dropped clicks do not update it.
     */
    private long lastClickTime = 0;

    /**
     * Scatters a freshly spawned chip. The X and Y animators run in parallel toward its current
     * window position plus the scaled chipOffsetX/chipOffsetY entry. A duration of 100 + index *
     * 50 ms and a start delay of index * 10 ms stagger the chips: chip 0 ends at 100 ms, chip 5 at
     * 50 + 350 = 400 ms, and chip 9 at 90 + 550 = 640 ms.
     */
    private void moveChip(final View chipView, final int index, final Boolean user_win) {
        int[] location = new int[2];

        chipView.getLocationInWindow(location);

        int targetX = location[0] + GameUtils.scaleWidth(chipOffsetX[index]);
        int targetY = location[1] + GameUtils.scaleWidth(chipOffsetY[index]);

        Animator animX = ObjectAnimator.ofFloat(chipView, View.X, targetX).setDuration(100 + index * 50);
        animX.setStartDelay(index * 10);
        Animator animY = ObjectAnimator.ofFloat(chipView, View.Y, targetY).setDuration(100 + index * 50);
        animY.setStartDelay(index * 10);

        AnimatorSet chipAnim = new AnimatorSet();
        chipAnim.playTogether(animX, animY);
        // Every chip gets its own end listener, but only the one for index chipCount / 2 schedules
        // the fly-out, so the fly-out runs once per spawn.
        chipAnim.addListener(new ChipAnimationEndListener(this, index, user_win));
        chipAnim.start();
    }




    /**
     * Plays the panels' exit animations and hides each view when its animation finishes. Callers
     * wait a fixed delay before their callback: 1100 ms for intro and 600 ms otherwise. The intro
     * branch also hides the second button, the ribbon text and the footer.
     */
    final void playEntryAnimation(){
        if (popupType == MODE_INTRO) {
            Animation exitAnim = AnimationUtils.loadAnimation(activity, AnimRes.button_exit);
            findViewById(ResourceIds.btn_first).startAnimation(exitAnim);
            Animation secondButtonAnim = AnimationUtils.loadAnimation(activity, AnimRes.intro_exit);
            findViewById(ResourceIds.btn_second).startAnimation(secondButtonAnim);
            // Attached to btn_first's animation but hides both buttons, so btn_second disappears
            // when btn_first's exit ends rather than when its own animation does.
            exitAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(ResourceIds.btn_first).setVisibility(View.INVISIBLE);
                    findViewById(ResourceIds.btn_second).setVisibility(View.INVISIBLE);
                }
            });

            // exitAnim is reassigned only after its first listener is attached. layout_title gets
            // no listener of its own; secondButtonAnim's end hides it.
            exitAnim = AnimationUtils.loadAnimation(activity, AnimRes.intro_exit);
            findViewById(ResourceIds.layout_title).startAnimation(exitAnim);
            secondButtonAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(ResourceIds.tv_ribbon).setVisibility(View.INVISIBLE);
                    findViewById(ResourceIds.layout_title).setVisibility(View.INVISIBLE);
                }
            });

            exitAnim = AnimationUtils.loadAnimation(activity, AnimRes.chest_exit_intro);
            findViewById(ResourceIds.layout_chest).startAnimation(exitAnim);
            // The duration is forced to 900 ms after startAnimation, and the listener below is
            // attached after start(). Both still take effect because the animation only begins on
            // the next drawn frame, after this method returns on the UI thread.
            exitAnim.setDuration(900);
            exitAnim.start();
            exitAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(final Animation animation) {


                    // The shine and the large value text vanish as soon as the chest starts
                    // leaving, so they are not seen during the exit.
                    findViewById(ResourceIds.iv_shine).setVisibility(View.INVISIBLE);
                    findViewById(ResourceIds.tv_value).setVisibility(View.INVISIBLE);

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(ResourceIds.layout_chest).setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }


            });
            final Animation footerAnim = AnimationUtils.loadAnimation(activity, AnimRes.intro_exit);
            findViewById(ResourceIds.iv_footer).startAnimation(footerAnim);
            final ImageView footerView = findViewById(ResourceIds.iv_footer);

            // The footer is hidden on a fixed 200 ms timer instead of an end listener, so it
            // vanishes at 200 ms regardless of how long intro_exit runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    footerView.setVisibility(View.INVISIBLE);
                }
            }, 200);
        }
        else{
            // Non-intro modes already have btn_second and the footer set to GONE by setupViews, so
            // only btn_first, the title and the chest are animated out here.
            Animation dialogAnim = AnimationUtils.loadAnimation(activity, AnimRes.button_exit);
            findViewById(ResourceIds.btn_first).startAnimation(dialogAnim);
            dialogAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(ResourceIds.btn_first).setVisibility(View.INVISIBLE);
                }
            });


            dialogAnim = AnimationUtils.loadAnimation(activity, AnimRes.title_exit);
            findViewById(ResourceIds.layout_title).startAnimation(dialogAnim);

            dialogAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(ResourceIds.layout_title).setVisibility(View.INVISIBLE);


                }
            });

            dialogAnim = AnimationUtils.loadAnimation(activity, AnimRes.chest_exit);
            findViewById(ResourceIds.layout_chest).startAnimation(dialogAnim);
            dialogAnim.setDuration(900);
            dialogAnim.start();

            dialogAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                    // Only the shine needs hiding at chest start here, because setupViews set
                    // tv_value to GONE in these modes.
                    findViewById(ResourceIds.iv_shine).setVisibility(View.INVISIBLE);

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(ResourceIds.layout_chest).setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {


                }

            });
        }
    }

    /**
     * One set per dialog, started by whichever playRevealAnimation branch runs. Its 1800 ms
     * duration applies to every child, so the shine scales up and back forever while its alpha
     * fades in once.
     */
    AnimatorSet pulseAnimator = new AnimatorSet();


    /**
     * Each block takes a design height, scales it with GameUtils.scaleWidth, and derives width and
     * margins from the image's design ratios with integer arithmetic. Example for the footer: if
     * scaleWidth(43) gives 87, the width is 87 * 216 / 43 = 437 (truncated from 437.02) and the
     * bottom margin is 87 * 10 / 43 = 20. The LayoutParams are edited in place without
     * setLayoutParams, which holds because the window is first laid out after show() at the end of
     * this method.
     */
    private void setupViews(int popupType, long amount, int volume_value) {
        // setup shine image
        final ImageView shineView = findViewById(ResourceIds.iv_shine);

        // setup buttons
        firstButton = findViewById(ResourceIds.btn_first);
        secondButton = findViewById(ResourceIds.btn_second);
        // Fades the whole root in through evenly spaced keyframes over 1500 ms: 0 to 0.5 by 500
        // ms, to 0.8 by 1000 ms, and to 1 at 1500 ms.
        ObjectAnimator colorfade = ObjectAnimator.ofFloat(findViewById(ResourceIds.layout_root), View.ALPHA, 0f, 0.5f, 0.8f, 1f);
        colorfade.setDuration(1500);
        colorfade.start();

        //*****************************Set Banner Dimensions**************************************//
        int banner_height = GameUtils.scaleWidth(322);
        // Square banner: the 322 / 322 ratio keeps the width equal to the height, and the bottom
        // margin is 40/322 of the height.
        int banner_width = banner_height * 322 / 322;
        int vertical_bias = banner_height * 40 / 322;
        // Each cast names the LayoutParams type of the view's parent container in the layout.
        // Moving a view into a different container type makes its cast throw ClassCastException.
        FrameLayout.LayoutParams bannerParams = (FrameLayout.LayoutParams) shineView.getLayoutParams();
        bannerParams.height = banner_height;
        bannerParams.width = banner_width;
        bannerParams.bottomMargin = vertical_bias;

        //*****************************Set Footer Height**************************************//
        int footer_height = GameUtils.scaleWidth(43);
        int footer_width = footer_height * 216 / 43;
        int footer_vertical_bias = footer_height * 10 / 43;
        LinearLayout.LayoutParams footerParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.iv_footer).getLayoutParams();
        footerParams.height = footer_height;
        footerParams.width = footer_width;
        footerParams.bottomMargin = footer_vertical_bias;

        //*****************************Set Chest Height**************************************//
        int chest_height = GameUtils.scaleWidth(131);
        int chest_width = chest_height * 184 / 131;
        int chest_vertical_bias = chest_height * 5 / 131;
        FrameLayout.LayoutParams chestParamsLayer1 = (FrameLayout.LayoutParams) findViewById(ResourceIds.iv_chest).getLayoutParams();
        chestParamsLayer1.height = chest_height;
        chestParamsLayer1.width = chest_width;
        chestParamsLayer1.bottomMargin = chest_vertical_bias;

        // The chest container only takes the chest's width, so its width matches iv_chest.
        LinearLayout.LayoutParams chestParamsLayer2 = (LinearLayout.LayoutParams) findViewById(ResourceIds.layout_chest).getLayoutParams();
        chestParamsLayer2.width = chest_width;

        //*****************************Set Medal Height**************************************//
        int medal_height = GameUtils.scaleWidth(140);
        int medal_width = medal_height * 149 / 140;
        int medal_vertical_bias = medal_height * 5 / 140;
        FrameLayout.LayoutParams medalLayoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.iv_medal).getLayoutParams();
        medalLayoutParams.height = medal_height;
        medalLayoutParams.width = medal_width;
        medalLayoutParams.bottomMargin = medal_vertical_bias;

        //*****************************Set Ribbon Height**************************************//
        int ribbon_height = GameUtils.scaleWidth(59);
        int ribbon_width = ribbon_height * 102 / 59;
        LinearLayout.LayoutParams ribbonLayoutParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.layout_ribbon).getLayoutParams();
        ribbonLayoutParams.height = ribbon_height;
        ribbonLayoutParams.width = ribbon_width;
        findViewById(ResourceIds.layout_ribbon).setPadding(0, 0, 0, GameUtils.scaleWidth(3));


        LinearLayout.LayoutParams ribbonTextParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.tv_ribbon).getLayoutParams();
        // Text sizes here and below are set in COMPLEX_UNIT_PX from scaleWidth values, so each
        // label scales with the same factor as the layout rather than with the system font size.
        ribbonTextParams.height = GameUtils.scaleWidth(20);

        ((TextView) findViewById(ResourceIds.tv_ribbon)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        ((TextView) findViewById(ResourceIds.tv_ribbon)).setTypeface(GamePreferences.font);

        int coin_height = GameUtils.scaleWidth(18);
        int coin_width = coin_height * 32 / 18;
        int coin_left_margin = coin_height * 7 / 18;
        LinearLayout.LayoutParams coinLayoutParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.tv_coin_amount).getLayoutParams();
        coinLayoutParams.height = coin_height;
        coinLayoutParams.width = coin_width;
        coinLayoutParams.leftMargin = coin_left_margin;
        TextView coinAmountText = findViewById(ResourceIds.tv_coin_amount);
        coinAmountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));
        coinAmountText.setTypeface(GamePreferences.font);
        coinAmountText.setText(GameUtils.formatScore(true, amount));


        int playground_ribbon_height = GameUtils.scaleWidth(70);
        int playground_ribbon_width = playground_ribbon_height * 140 / 70;
        LinearLayout.LayoutParams ribbonTwoLayoutParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.layout_ribbon_two).getLayoutParams();
        ribbonTwoLayoutParams.height = playground_ribbon_height;
        ribbonTwoLayoutParams.width = playground_ribbon_width;
        findViewById(ResourceIds.layout_ribbon_two).setPadding(0, 0, 0, GameUtils.scaleWidth(3));


        ribbonTextParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.tv_ribbon_two).getLayoutParams();
        ribbonTextParams.height = GameUtils.scaleWidth(20);

        ((TextView) findViewById(ResourceIds.tv_ribbon_two)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        ((TextView) findViewById(ResourceIds.tv_ribbon_two)).setTypeface(GamePreferences.font);

        LinearLayout.LayoutParams rupeesOuterLayoutParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.layout_rupees).getLayoutParams();
        rupeesOuterLayoutParams.topMargin = GameUtils.scaleWidth(2);

        int rupees_sign_height = GameUtils.scaleWidth(20);
        int rupees_sign_width = rupees_sign_height * 50 / 20;
        int rupees_sign_right_margin = rupees_sign_height * 7 / 20;
        int rupees_sign_left_margin = rupees_sign_height * 3 / 20;
        LinearLayout.LayoutParams rupeesSignLinearLayoutParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.layout_rupees_sign).getLayoutParams();
        rupeesSignLinearLayoutParams.height = rupees_sign_height;
        rupeesSignLinearLayoutParams.width = rupees_sign_width;
        rupeesSignLinearLayoutParams.rightMargin = rupees_sign_right_margin;
        rupeesSignLinearLayoutParams.leftMargin = rupees_sign_left_margin;

        int rupees_sign_icon_height = GameUtils.scaleWidth(20);
        int rupees_sign_icon_width = rupees_sign_icon_height * 34 / 20;
        FrameLayout.LayoutParams rupeesIconLayoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.tv_points_amount).getLayoutParams();
        rupeesIconLayoutParams.height = rupees_sign_icon_height;
        rupeesIconLayoutParams.width = rupees_sign_icon_width;
        TextView pointsAmountText = findViewById(ResourceIds.tv_points_amount);
        pointsAmountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));
        pointsAmountText.setTypeface(GamePreferences.font);
        // tv_points_amount repeats the formatted amount already set on tv_coin_amount.
        pointsAmountText.setText(GameUtils.formatScore(true, amount));

        int count_sign_height = GameUtils.scaleWidth(20);
        int count_sign_width = count_sign_height * 50 / 20;
        int count_sign_right_margin = count_sign_height * 5 / 20;
        LinearLayout.LayoutParams counterLayoutParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.layout_counter).getLayoutParams();
        counterLayoutParams.height = count_sign_height;
        counterLayoutParams.width = count_sign_width;
        counterLayoutParams.rightMargin = count_sign_right_margin;

        int count_sign_icon_height = GameUtils.scaleWidth(20);
        int count_sign_icon_width = count_sign_icon_height * 32 / 20;
        FrameLayout.LayoutParams countIconLayoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.tv_count).getLayoutParams();
        countIconLayoutParams.height = count_sign_icon_height;
        countIconLayoutParams.width = count_sign_icon_width;
        TextView countAmountText = findViewById(ResourceIds.tv_count);
        countAmountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));
        countAmountText.setTypeface(GamePreferences.font);
        // tv_count shows the volume_value constructor argument, while tv_value shows
        // GamePreferences.getVolume() truncated to int.
        countAmountText.setText(""+volume_value);

        LinearLayout.LayoutParams buttonsLayoutParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.layout_buttons).getLayoutParams();
        buttonsLayoutParams.topMargin = GameUtils.scaleWidth(10);

        int button_height = GameUtils.scaleWidth(46);
        int button_width = button_height * 135 / 46;
        LinearLayout.LayoutParams firstButtonLayoutParams = (LinearLayout.LayoutParams) firstButton.getLayoutParams();
        firstButtonLayoutParams.height = button_height;
        firstButtonLayoutParams.width = button_width;
        firstButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(16));
        firstButton.setTypeface(GamePreferences.font);

        button_height = GameUtils.scaleWidth(46);
        button_width = button_height * 135 / 46;
        LinearLayout.LayoutParams secondButtonLayoutParams = (LinearLayout.LayoutParams) secondButton.getLayoutParams();
        secondButtonLayoutParams.height = button_height;
        secondButtonLayoutParams.width = button_width;
        // The second button sits 20/46 of its height to the right of the first, and its left
        // padding of 28 design units pushes its label right.
        secondButtonLayoutParams.leftMargin = button_height * 20 / 46;
        secondButton.setPadding(GameUtils.scaleWidth(28), 0, 0, 0);
        secondButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(16));
        secondButton.setTypeface(GamePreferences.font);

        ((FrameLayout.LayoutParams) findViewById(ResourceIds.tv_value).getLayoutParams()).topMargin = GameUtils.scaleWidth(6);
        ((FrameLayout.LayoutParams) findViewById(ResourceIds.tv_value).getLayoutParams()).leftMargin = GameUtils.scaleWidth(2);

        TextView valueText = findViewById(ResourceIds.tv_value);
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(62));
        valueText.setTypeface(GamePreferences.font);
        valueText.setText("" + ((int) GamePreferences.getVolume()));

        // The footer is used only in intro mode; GONE frees its space in every other mode.
        if (popupType != MODE_INTRO){
            findViewById(ResourceIds.iv_footer).setVisibility(View.GONE);
        }

        if (popupType == MODE_CHIPS) {
            // Bonus values 2 and 3 get the alternate medal and ribbon. FirstButtonClickListener
            // tests the same two values for the diamond path and the other chip image, so keep
            // both in step.
            if (amount == 2 || amount == 3) {
                ((ImageView) findViewById(ResourceIds.iv_medal)).setImageResource(ResourceIdsFirst.img_medal_alt);
                findViewById(ResourceIds.layout_ribbon).setBackgroundResource(ResourceIdsFirst.bg_ribbon_alt);
            } else {
                ((ImageView) findViewById(ResourceIds.iv_medal)).setImageResource(ResourceIdsFirst.img_medal);
            }
        }

        // In intro mode the chest starts INVISIBLE, keeping its space until the reveal's chest
        // animation shows it. Other modes show the medal instead and drop the chest and the value
        // text.
        if (popupType == MODE_INTRO) {
            findViewById(ResourceIds.iv_chest).setVisibility(View.INVISIBLE);
            ((ImageView) findViewById(ResourceIds.iv_footer)).setImageDrawable(activity.getResources().getDrawable(ResourceIdsFirst.img_footer));
            findViewById(ResourceIds.iv_medal).setVisibility(View.GONE);
            valueText.setVisibility(View.VISIBLE);
        } else {
            // Only non-intro modes swap in img_shine; intro keeps the shine image from the layout.
            shineView.setImageResource(ResourceIdsFirst.img_shine);
            valueText.setVisibility(View.GONE);
            findViewById(ResourceIds.iv_chest).setVisibility(View.GONE);
            findViewById(ResourceIds.iv_medal).setVisibility(View.VISIBLE);
        }

        {
            // Intro keeps btn_second's space with INVISIBLE so the reveal can animate it in. Other
            // modes remove it with GONE, leaving btn_first alone in the row.
            if (popupType == MODE_INTRO)
                findViewById(ResourceIds.btn_second).setVisibility(View.INVISIBLE);
            else
                findViewById(ResourceIds.btn_second).setVisibility(View.GONE);
        }

        // MODE_PAIR swaps layout_ribbon for layout_ribbon_two. Both branches set one ribbon
        // visible and the other GONE, so exactly one ribbon shows in every mode.
        if (popupType == MODE_PAIR) {
            findViewById(ResourceIds.layout_ribbon).setVisibility(View.GONE);
            findViewById(ResourceIds.layout_ribbon_two).setVisibility(View.VISIBLE);
        } else {
            findViewById(ResourceIds.layout_ribbon_two).setVisibility(View.GONE);
            findViewById(ResourceIds.layout_ribbon).setVisibility(View.VISIBLE);

        }

        RotateAnimation rotateAnim = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setRepeatMode(Animation.RESTART);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setDuration(1500);
        rotateAnim.setInterpolator(new LinearInterpolator());

        // Queued before show(). View animations only run once the window draws, so they begin with
        // the first frame after the dialog appears.
        playRevealAnimation();

        // Skips show() when the activity is finishing or this dialog is already visible.
        if (!activity.isFinishing() && !isShowing()){

            // Showing the window as non-focusable keeps it from taking focus before it carries the
            // activity's system UI visibility, which is copied onto its decor view. Clearing the
            // flag afterwards lets the buttons receive input.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            show();
            getWindow().getDecorView().setSystemUiVisibility(
                    activity.getWindow().getDecorView().getSystemUiVisibility());
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            activity.overridePendingTransition(AnimRes.popup_enter, 0);
        }
    }

    /**
     * Applies a fixed system UI flag value to the dialog's decor view, re-applies the same value
     * whenever the system bars come back, and on newer releases keeps the window out of display
     * cutouts.
     */
    private void setupSystemUi() {
        int currentApiVersion = Build.VERSION.SDK_INT;
        getWindow().getDecorView().setSystemUiVisibility(5894);

        // hide system controls
        final View decorView = getWindow().getDecorView();
        decorView
                .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // re-apply the immersive flags once the system bars become visible
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            // Re-applying only when FULLSCREEN is clear means the listener does
                            // not act again on the change its own call causes.
                            decorView.setSystemUiVisibility(5894);
                        }
                    }
                });

        // LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER exists only from API 28 (P), hence the version check
        // before the window attributes are passed to CutoutHelper.
        if (currentApiVersion >= Build.VERSION_CODES.P) {
            // set to "never"
            CutoutHelper.setDisplayCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
        }

    }

    /**
     * Builds the opening sequence from nested listeners and Handler delays, each step keyed to the
     * start or end of the previous one. Intro, timed from the footer's end: the chest enters, the
     * title enters with a click at 400 ms, the buttons appear at 300 ms with a click at 700 ms,
     * and the shine pulse starts when the chest finishes. Other modes: the chest container enters
     * over 500 ms. At its end the title enters and the shine pulse starts, and btn_first appears
     * 300 ms later with a click at 450 ms.
     */
    private void playRevealAnimation() {

        if (popupType == MODE_INTRO) {
            final ImageView shineView = findViewById(ResourceIds.iv_shine);
            Animation introAnim = AnimationUtils.loadAnimation(activity, AnimRes.footer_enter);
            findViewById(ResourceIds.iv_footer).startAnimation(introAnim);
            introAnim.setAnimationListener(new Animation.AnimationListener() { //*********************************************Footer
                @Override
                public void onAnimationStart(Animation animation) {
                    // The click sound lands 200 ms after the footer starts moving in.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            soundPlayer.playSound(SoundPlayer.soundClick);
                        }
                    }, 200);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) { //*********************************************Chest
                    Animation chestAnim = AnimationUtils.loadAnimation(activity, AnimRes.chest_enter_intro);
                    findViewById(ResourceIds.layout_chest).startAnimation(chestAnim);
                    chestAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    soundPlayer.playSound(SoundPlayer.soundAlert);
                                }
                            }, 100);

                            // setupViews left iv_chest INVISIBLE in intro mode, so it appears as
                            // its container starts entering.
                            findViewById(ResourceIds.tv_value).setVisibility(View.VISIBLE);
                            findViewById(ResourceIds.iv_chest).setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            findViewById(ResourceIds.layout_chest).setVisibility(View.VISIBLE);

                            //********************************************Shine Animation
                            shineView.setVisibility(View.VISIBLE);
                            shineView.setVisibility(View.VISIBLE);
                            // The intro shine scales between 0.88 and 1 and back without end,
                            // while its alpha fades from 0 to 1 once, all under pulseAnimator's
                            // 1800 ms duration.
                            ObjectAnimator animator = ObjectAnimator.ofFloat(findViewById(ResourceIds.iv_shine), View.SCALE_X, 0.88f, 1f);
                            animator.setRepeatCount(Animation.INFINITE);
                            animator.setRepeatMode(ValueAnimator.REVERSE);

                            ObjectAnimator animatorY = ObjectAnimator.ofFloat(findViewById(ResourceIds.iv_shine), View.SCALE_Y, 0.88f, 1f);
                            animatorY.setRepeatCount(Animation.INFINITE);
                            animatorY.setRepeatMode(ValueAnimator.REVERSE);

                            ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(findViewById(ResourceIds.iv_shine), View.ALPHA, 0f, 1f);

                            pulseAnimator.setTarget(findViewById(ResourceIds.iv_shine));
                            pulseAnimator.setDuration(1800);
                            pulseAnimator.playTogether(animator, animatorY, animatorAlpha);
                            pulseAnimator.start();
                        }
                    });

                    //******************************************************** Boost Button + Title - Text
                    findViewById(ResourceIds.layout_title).setVisibility(View.VISIBLE);
                    // The title and buttons start at the footer's end alongside the chest, not
                    // after the chest finishes.
                    Animation titleAnim = AnimationUtils.loadAnimation(activity, AnimRes.button_enter);
                    findViewById(ResourceIds.layout_title).startAnimation(titleAnim);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            soundPlayer.playSound(SoundPlayer.soundClick);
                        }
                    }, 400);

                    //********************************************************* Skip -Claim Button
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // btn_second was left INVISIBLE by setupViews, so both buttons are
                            // made visible before their enter animations run.
                            findViewById(ResourceIds.btn_first).setVisibility(View.VISIBLE);
                            findViewById(ResourceIds.btn_second).setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    soundPlayer.playSound(SoundPlayer.soundClick);
                                }
                            }, 400);
                            Animation dialogAnim = AnimationUtils.loadAnimation(activity, AnimRes.button_enter);
                            findViewById(ResourceIds.btn_first).startAnimation(dialogAnim);
                            dialogAnim = AnimationUtils.loadAnimation(activity, AnimRes.second_button_enter);
                            findViewById(ResourceIds.btn_second).startAnimation(dialogAnim);
                        }
                    }, 300);
                }
            });
        } else {

            // ********************************************* Layer 3
            Animation alphaAnim = AnimationUtils.loadAnimation(activity, AnimRes.popup_enter);
            findViewById(ResourceIds.layout_chest).startAnimation(alphaAnim);
            // The duration is forced to 500 ms before the first frame. The listener attached after
            // start() still receives onAnimationStart for the same reason as in the exit
            // animations.
            alphaAnim.setDuration(500);
            alphaAnim.start();

            //**************************************************  Layer 2 - Reveal Animation
            alphaAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            soundPlayer.playSound(SoundPlayer.soundClick);
                        }
                    }, 100);

                    // Makes the chest container visible as its entrance starts, so the enter
                    // animation is the first thing shown.
                    findViewById(ResourceIds.layout_chest).setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(final Animation animation) {
                    Animation dialogAnim = AnimationUtils.loadAnimation(activity, AnimRes.title_enter);
                    findViewById(ResourceIds.layout_title).startAnimation(dialogAnim);
                    dialogAnim.setDuration(300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            soundPlayer.playSound(SoundPlayer.soundClick);
                        }
                    }, 100);
                    //******************************************* Layer 1- Reveal Animation
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // btn_first and the title become visible 300 ms after the chest's
                            // entrance ends; btn_second stays GONE in these modes.
                            findViewById(ResourceIds.btn_first).setVisibility(View.VISIBLE);
                            findViewById(ResourceIds.layout_title).setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    soundPlayer.playSound(SoundPlayer.soundClick);
                                }
                            }, 150);
                            Animation animation = AnimationUtils.loadAnimation(activity, AnimRes.button_enter);
                            findViewById(ResourceIds.btn_first).startAnimation(animation);
                            animation.setDuration(300);

                        }
                    }, 300);

                    //********************************************Shine Animation
                    findViewById(ResourceIds.iv_shine).setVisibility(View.VISIBLE);
                    // A wider pulse than in intro mode: the scale moves between 0.8 and 1.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(findViewById(ResourceIds.iv_shine), View.SCALE_X, 0.8f, 1f);
                    animator.setRepeatCount(Animation.INFINITE);
                    animator.setRepeatMode(ValueAnimator.REVERSE);

                    ObjectAnimator animatorY = ObjectAnimator.ofFloat(findViewById(ResourceIds.iv_shine), View.SCALE_Y, 0.8f, 1f);
                    animatorY.setRepeatCount(Animation.INFINITE);
                    animatorY.setRepeatMode(ValueAnimator.REVERSE);

                    ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(findViewById(ResourceIds.iv_shine), View.ALPHA, 0f, 1f);

                    pulseAnimator.setTarget(findViewById(ResourceIds.iv_shine));
                    pulseAnimator.setDuration(1800);
                    pulseAnimator.playTogether(animator, animatorY, animatorAlpha);
                    pulseAnimator.start();

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }


    /**
     * Sets the second button's callback and returns this so calls can be chained after
     * construction. A click less than 3000 ms after the last accepted one is dropped. For example,
     * after a click accepted at 10,000 ms, a click at 12,500 ms is ignored (2,500 < 3,000) and one
     * at 13,100 ms goes through. A later call replaces the listener.
     */
    public ChipRewardDialog setOnSecondButtonClick(final ResultCallback callback) {
        if (secondButton != null) {
            secondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 3000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();

                    callback.onResult(ChipRewardDialog.this);
                }
            });
        }
        return this;
    }

    /**
     * Wraps the callback in FirstButtonClickListener, which disables the popup's views, plays the
     * exit and chip effects, and invokes the callback after a fixed delay. Returns this for
     * chaining.
     */
    public ChipRewardDialog setOnFirstButtonClick(final ResultCallback callback) {
        if (firstButton != null) {
            firstButton.setOnClickListener(new FirstButtonClickListener(this, callback));
        }
        return this;
    }

    /**
     * Creates chipCount chip views around the medal, adds them to layout_root, and starts each
     * one's scatter. Each position is the medal's window centre minus the scaled offset. For
     * example, with the medal at window x 200, a width of 140 and scaleWidth returning its
     * argument, chip 1 (offset -20) gets X = 200 + 70 + 20 = 290. user_won picks img_chip_win or
     * img_chip_other and is passed on to the fly-out.
     */
    void spawnChips(Boolean user_won) {
        chipViews.clear();

        View medalIcon = findViewById(ResourceIds.iv_medal);
        int[] medalLocation = new int[2];

        medalIcon.getLocationInWindow(medalLocation);
        for (int i = 0; i < chipCount; i++) {
            ImageView chipView = new ImageView(this.activity.getApplicationContext());
            // layout_root has to be a FrameLayout: both these FrameLayout.LayoutParams and the
            // cast used for addView rely on it.
            chipView.setLayoutParams(new FrameLayout.LayoutParams(GameUtils.scaleWidth(28), GameUtils.scaleWidth(28)));
            chipView.setX(medalLocation[0] + medalIcon.getWidth() / 2 - GameUtils.scaleWidth(chipOffsetX[i]));
            chipView.setY(medalLocation[1] + medalIcon.getHeight() / 2 - GameUtils.scaleWidth(chipOffsetY[i]));

            if (user_won) {
                chipView.setImageResource(ResourceIdsFirst.img_chip_win);
            } else {
                chipView.setImageResource(ResourceIdsFirst.img_chip_other);
            }
            chipView.bringToFront();
            ((FrameLayout) findViewById(ResourceIds.layout_root)).addView(chipView);

            // List order matches i, which moveChip and the fly-out use to pick offsets and
            // durations.
            chipViews.add(chipView);
        }
        for (int i = 0; i < chipViews.size(); i++)
            moveChip((View) chipViews.get(i), i, user_won);

    }

}
