/*
 * Shows a popup where the player picks a diamond count with minus and plus buttons and converts it
 * into coins, updating the count and coin labels after each change. The constructor inflates the
 * layout, forces immersive system UI, sizes the views, wires the buttons and then shows the
 * dialog, so every view is ready before it appears. Diamond and coin balances are read from and
 * written to GamePreferences, while the selected count lives only in this instance. After a
 * conversion the dialog dismisses itself and, if HomeScreen_new.uiHandler is set, posts a message
 * with what 45 to it. Immersive flags are reapplied on focus gain and whenever the fullscreen flag
 * drops.
 */
package Popups;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlario.rummygold.HomeScreen_new;

import utility.DismissCallback;
import app.guess.AnimRes;
import resources.LayoutIds;
import app.guess.ResourceIds;
import resources.StringIds;
import resources.StyleIds;
import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundPlayer;

/**
 * Lets the player choose how many of getDiamonds() to convert, at 3000 coins each, added to
 * getCoins(). Like ImagePopupDialog, it shows itself from the constructor.
 */
public class DiamondConvertDialog extends Dialog {
    /**
     * Owning activity, used for sounds, toasts, string resources, its system UI flags and its
     * finishing state.
     */
    private final Activity activity;
    /**
     * Diamonds chosen for conversion; stays 0 when the player has none, otherwise kept between 1
     * and getDiamonds() by the minus and plus buttons.
     */
    private int selectedAmount = 0;
    /**
     * elapsedRealtime of the last accepted convert or close tap; both buttons share it, so an
     * accepted tap on either blocks the other for 800 ms.
     */
    private long lastClickTime = 0;

    public DiamondConvertDialog(Activity activity) {
        super(activity, StyleIds.popupDialogTheme);
        new Dialog(activity, StyleIds.popupDialogTheme);

        // Window features must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.diamondConvertPopup);
        // The back key does not close the popup, so only the close and convert buttons dismiss it.
        setCancelable(false);
        this.getWindow().getAttributes().windowAnimations = StyleIds.popupAnimation;

        this.activity = activity;

        // Sizing and binding run before show(), so the first layout pass uses the scaled sizes and
        // the labels already show the starting count.
        applyImmersiveMode();
        layoutViews();
        bindButtons();

        // When the activity is finishing, the dialog is built but never shown, and the listener
        // set by applyImmersiveMode stays in place.
        if (!activity.isFinishing() && !isShowing()) {
            // The window stays non-focusable while show() runs, and the activity's system UI flags
            // are copied onto the dialog before focus is allowed again, so the dialog starts with
            // the same bar state as the activity.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            show();

            getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            final View decor = getWindow().getDecorView();
            // This replaces the listener installed in applyImmersiveMode, because a view keeps
            // only one such listener. From here on, a dropped fullscreen flag restores the
            // activity's flags instead of the fixed set.
            decor.setOnSystemUiVisibilityChangeListener(
                    new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                decor.setSystemUiVisibility(
                                        activity.getWindow().getDecorView().getSystemUiVisibility());
                            }
                        }
                    });
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            activity.overridePendingTransition(AnimRes.popupEnter, 0);
        }
    }

    /**
     * Hides the status and navigation bars with sticky immersive flags and lays the content out
     * behind them.
     */
    private void applyImmersiveMode() {
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        final View decor = getWindow().getDecorView();
        // If the bars reappear and the fullscreen bit is cleared, the same flag set is applied
        // again.
        decor.setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                        }
                    }
                });

        // The cutout mode constant exists only from Android P (API 28), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            CutoutHelper.setDisplayCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
        }
    }

    private void bindButtons() {
        // With no diamonds the count stays 0, so the label reads 0 coins; otherwise it starts at
        // 1.
        if (GamePreferences.getDiamonds() >= 1) selectedAmount = 1;

        // Each selected diamond converts to 3000 coins.
        ((TextView) findViewById(ResourceIds.coinsAmountText)).setText(" " + GameUtils.formatScore(true, selectedAmount * 3000L) + " Coins");
        ((TextView) findViewById(ResourceIds.diamondCountText)).setText(String.valueOf(selectedAmount));

        // Lowers the count by one but never below 1, then refreshes both labels; from 3 the labels
        // become 2 and 6,000 coins. No tap cooldown applies to this button.
        findViewById(ResourceIds.decreaseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedAmount > 1) {
                    SoundPlayer.getInstance(activity).playSound(SoundPlayer.soundShuffle);
                    ((TextView) findViewById(ResourceIds.diamondCountText)).setText(String.valueOf(--selectedAmount));
                    ((TextView) findViewById(ResourceIds.coinsAmountText)).setText(" " + GameUtils.formatScore(true, selectedAmount * 3000L) + " Coins");
                }
            }
        });

        // Raises the count by one up to the current diamond balance; with 5 diamonds and a count
        // of 5, a tap does nothing.
        findViewById(ResourceIds.increaseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upper bound is read at click time, so it follows changes to getDiamonds().
                if (selectedAmount < GamePreferences.getDiamonds()) {
                    SoundPlayer.getInstance(activity).playSound(SoundPlayer.soundShuffle);
                    ((TextView) findViewById(ResourceIds.diamondCountText)).setText(String.valueOf(++selectedAmount));
                    ((TextView) findViewById(ResourceIds.coinsAmountText)).setText(" " + GameUtils.formatScore(true, selectedAmount * 3000L) + " Coins");
                }
            }
        });

        findViewById(ResourceIds.convertButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap when fewer than 800 ms have passed, so a second tap 500 ms after
                // the first returns here. The timestamp is stored before any work is done, so
                // rapid repeats are dropped.
                if(SystemClock.elapsedRealtime() - lastClickTime < 800){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundPlayer.getInstance(activity).playSound(SoundPlayer.soundShuffle);
                // With a zero or negative balance nothing changes, and only a toast is shown.
                if (GamePreferences.getDiamonds() <= 0) {
                    Toast.makeText(activity, "You do not have enough Diamonds to Convert", Toast.LENGTH_SHORT).show();
                } else {
                    // With selectedAmount 2, the toast starts with 6000, coins grow by 6000 and
                    // diamonds drop by 2. The product is computed as a long, so large counts do
                    // not overflow int.
                    Toast.makeText(activity, (selectedAmount * 3000L) + " " + activity.getResources().getString(StringIds.convertSuccessMessage), Toast.LENGTH_SHORT).show();
                    GamePreferences.setCoins(GamePreferences.getCoins() + (selectedAmount * 3000L));
                    GamePreferences.setDiamonds(GamePreferences.getDiamonds() - selectedAmount);
                    dismiss();

                    // Tells the home screen's handler, if one exists, that a conversion happened;
                    // nothing is posted when that screen has not set it.
                    if (HomeScreen_new.uiHandler != null) {
                        Message msg = new Message();
                        msg.what = 45;
                        HomeScreen_new.uiHandler.sendMessage(msg);
                    }
                }
            }
        });

        findViewById(ResourceIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SystemClock.elapsedRealtime() - lastClickTime < 800){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundPlayer.getInstance(activity).playSound(SoundPlayer.soundShuffle);
                dismiss();
            }
        });
    }

    /**
     * Replaces any earlier dismiss listener. callback must be non-null, because it is called
     * unconditionally on dismiss.
     */
    public DiamondConvertDialog setOnDismissListener2(final DismissCallback callback) {
        // Wraps the no-argument DismissCallback in the framework listener; it fires on every
        // dismiss, including the one after a conversion.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callback.onDismiss();
            }
        });
        return this;
    }

    /**
     * Sizes every child from GameUtils scale values while keeping each element's aspect ratio, and
     * integer math truncates each result. The casts assume each view's parent is the layout type
     * cast to. The params are changed in place, which takes effect because this runs before
     * show().
     */
    void layoutViews() {
        int width, height;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(ResourceIds.convertPanel)
                .getLayoutParams();
        // The panel height is scaleWidth(310) and its width is 500/310 of that; if scaleWidth(310)
        // gives 620, the width is 1000.
        params.height = width = GameUtils.scaleWidth(310);
        params.width = height = width * 500 / 310;

        params = (FrameLayout.LayoutParams) findViewById(ResourceIds.convertTitle).getLayoutParams();
        height = GameUtils.scaleWidth(29);
        params.height = height;
        // The title's top margin is 26/29 of its height, so a height of 58 gives 52.
        params.topMargin = height * 26/29;


        params = (FrameLayout.LayoutParams) findViewById(ResourceIds.closeButton).getLayoutParams();
        width = GameUtils.scaleWidth(61);
        height = width;
        params.width = width;
        params.height = height;
        // The close button is square, with a top margin of 3/61 of its side.
        params.topMargin = width * 3/61;


        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) findViewById(ResourceIds.convertContent).getLayoutParams();
        height = GameUtils.scaleWidth(120);
        // The content row is scaleWidth(120) high and 308/120 as wide.
        width = height  * 308/120;
        params1.height = height;
        params1.width = width;


        params1 = (LinearLayout.LayoutParams) findViewById(ResourceIds.coinsIcon).getLayoutParams();
        width = GameUtils.scaleWidth(22);
        height = width;
        params1.height = height;
        params1.width = width;


        ((TextView) findViewById(ResourceIds.convertLabelText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));
        ((TextView) findViewById(ResourceIds.convertLabelText)).setTypeface(GamePreferences.font);

        ((TextView) findViewById(ResourceIds.coinsAmountText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));
        ((TextView) findViewById(ResourceIds.coinsAmountText)).setTypeface(GamePreferences.font);


        params1 = (LinearLayout.LayoutParams) findViewById(ResourceIds.diamondSelector).getLayoutParams();
        // This box alone is sized from scaleHeight, and only its width is set.
        height = GameUtils.scaleHeight(190);
        params1.width = height;


        params = (FrameLayout.LayoutParams) findViewById(ResourceIds.diamondCountBox).getLayoutParams();
        height = GameUtils.scaleWidth(35);
        // The count box is 35 scaled units high and 150/35 as wide, with horizontal padding from
        // scaleHeight(20).
        width = height  * 150/35;
        params.height = height;
        params.width = width;

        findViewById(ResourceIds.diamondCountBox).setPadding(GameUtils.scaleHeight(20), 0, GameUtils.scaleHeight(20),
                0);


        params1 = (LinearLayout.LayoutParams) findViewById(ResourceIds.diamondIcon).getLayoutParams();

        width = GameUtils.scaleWidth(20);
        height = width;
        params1.height = height;
        // The diamond icon is 25/20 as wide as it is high, with a right gap of 5/20 of its height;
        // a height of 40 gives a width of 50 and a gap of 10.
        params1.width = width * 25/20;

        params1.rightMargin = width * 5/20;


        ((TextView) findViewById(ResourceIds.diamondCountText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));
        ((TextView) findViewById(ResourceIds.diamondCountText)).setTypeface(GamePreferences.font);

        params = (FrameLayout.LayoutParams) findViewById(ResourceIds.decreaseButton).getLayoutParams();
        width = GameUtils.scaleWidth(45);
        height = width;
        params.height = height;
        params.width = width;



        params = (FrameLayout.LayoutParams) findViewById(ResourceIds.increaseButton).getLayoutParams();
        width = GameUtils.scaleWidth(45);
        height = width;
        params.height = height;
        params.width = width;



        ((TextView) findViewById(ResourceIds.convertHintText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(13));
        ((TextView) findViewById(ResourceIds.convertHintText)).setTypeface(GamePreferences.font);


        params = (FrameLayout.LayoutParams) findViewById(ResourceIds.convertButton).getLayoutParams();
        height = GameUtils.scaleWidth(37);
        // The convert button is 37 scaled units high and 112/37 as wide, with a bottom margin of
        // 12/37 of its height. The TextView casts below assume the view is a TextView or a
        // subclass.
        width = height * 112/37;
        params.height = height;
        params.width = width;
        params.bottomMargin = height * 12/37;

        ((TextView) findViewById(ResourceIds.convertButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(16));
        ((TextView) findViewById(ResourceIds.convertButton)).setTypeface(GamePreferences.font);


    }

    /**
     * Sets the count as given, without the 1..getDiamonds() bounds the buttons apply. Later taps
     * move from this value.
     */
    public DiamondConvertDialog setSelectedAmount(int amount) {
        // Only the count and labels change; nothing is written to GamePreferences until convert is
        // tapped.
        selectedAmount = amount;
        ((TextView) findViewById(ResourceIds.diamondCountText)).setText(String.valueOf(selectedAmount));
        ((TextView) findViewById(ResourceIds.coinsAmountText)).setText(" " + GameUtils.formatScore(true, selectedAmount * 3000L) + " Coins.");
        return this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the same immersive flags and cutout mode as applyImmersiveMode whenever focus
        // returns; losing focus does nothing.
        if (hasFocus) {
            if (getWindow() == null) return;
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                CutoutHelper.setDisplayCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
            }
        }
    }
}
