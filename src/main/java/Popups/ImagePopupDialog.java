/*
 * Builds a scaled popup that shows an image, an icon, a message and up to two buttons, and
 * displays it as soon as it is constructed unless the activity is finishing. Setters return this,
 * so callers chain setImage, setMessage and the button methods after construction, while the
 * dialog is already visible. Both buttons share a one-second tap cooldown through lastClickTime.
 * An accepted tap may play a sound, runs onButtonClicked and dismisses while the dialog is still
 * showing, and then calls the optional confirm listener.
 */
package Popups;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import resources.LayoutIds;
import app.guess.ResourceIds;
import app.guess.ResourceIdsFirst;
import resources.StyleIds;
import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundPlayer;

public class ImagePopupDialog extends Dialog {


    /**
     * Parent activity, used for sounds, its finishing state and its system UI flags.
     */
    Activity activity;
    /**
     * elapsedRealtime of the last accepted tap on either button, compared against clickCooldownMs.
     */
    public long lastClickTime = 0;
    /**
     * Minimum gap in ms between accepted button taps; a tap 600 ms after the last accepted one is
     * dropped.
     */
    public final long clickCooldownMs = 1000;

    public ImagePopupDialog(Activity activity) {
        super(activity, StyleIds.popupDialogTheme);
        setContentView(LayoutIds.imagePopup);
        // The back key does not close the popup, so only its buttons dismiss it.
        setCancelable(false);
        this.getWindow().getAttributes().windowAnimations = StyleIds.popupAnimation;

        this.activity = activity;

        // Sizes are applied before show(), so the first layout uses them.
        layoutViews();

        // In this case the dialog is left unshown, but its views already exist, so the setters can
        // still be called on it.
        if (activity.isFinishing() || isShowing()) {
            return;
        }

        // Keeping the window non-focusable during show() and clearing the flag after the
        // activity's flags are copied lets the dialog appear with the activity's system bar state.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        show();

        // Match the parent activity's system UI visibility.
        getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
        // Restore it whenever the fullscreen flag gets cleared.
        final View decor = getWindow().getDecorView();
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


    }

    /**
     * A message popup with the given image, message and 1 or 2 buttons (texts firstButtonText,
     * secondButtonText) that only close it.
     */
    public ImagePopupDialog(Activity activity, PopupType type, String message, String firstButtonText, String secondButtonText, int buttons) {
        this(activity);
        setImage(type);
        setMessage(message);
        // A count below 1 adds no button, and any count above 2 adds both. The null listeners mean
        // a tap only runs onButtonClicked and closes the popup.
        if (buttons >= 1) {
            addFirstButton(ResourceIdsFirst.btnBackgroundPrimary, firstButtonText, null);
        }
        if (buttons >= 2) {
            addSecondButton(ResourceIdsFirst.btnBackgroundSecondary, secondButtonText, null);
        }
    }

    /**
     * Scales each view from GameUtils.scaleWidth while keeping its aspect ratio, and integer math
     * truncates the results. Each cast requires the view's parent to match the params class used.
     */
    private void layoutViews() {



        int width = GameUtils.scaleWidth(425);
        int height;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(ResourceIds.popupContainer).getLayoutParams();
        params.width = width;


        height = GameUtils.scaleWidth(267);
        // The background is 267 scaled units high and 400/267 as wide.
        width = height * 400/267;
        params = (FrameLayout.LayoutParams) findViewById(ResourceIds.popupBackground).getLayoutParams();
        params.height = height;
        params.width = width;


        width = GameUtils.scaleWidth(25);
        height = width;
        // The image strip is scaleWidth(25) high and 180/25 as wide, with a top margin of 19/25 of
        // its height; a height of 50 gives a width of 360 and a margin of 38.
        params = (FrameLayout.LayoutParams) findViewById(ResourceIds.popupImage).getLayoutParams();
        params.height = height;
        params.width = height * 180/25;
        params.topMargin = height * 19/25;


        width = GameUtils.scaleWidth(60);
        params = (FrameLayout.LayoutParams) findViewById(ResourceIds.popupIcon).getLayoutParams();
        params.width = width;
        params.height = width;


        height = GameUtils.scaleWidth(145);
        width = height  * 330/145;
        params = (FrameLayout.LayoutParams) findViewById(ResourceIds.popupMessagePanel).getLayoutParams();
        params.height = height;
        params.width = width;
        // The message panel's bottom margin is 7/145 of its height.
        params.bottomMargin = height * 7/145;



        ((TextView) findViewById(ResourceIds.popupMessageText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(18));
        ((TextView) findViewById(ResourceIds.popupMessageText)).setTypeface(GamePreferences.font);

        params = (FrameLayout.LayoutParams) findViewById(ResourceIds.popupButtonRow).getLayoutParams();
        params.bottomMargin = GameUtils.scaleWidth(13);

        height = GameUtils.scaleWidth(43);
        // Each button is three times as wide as it is high (129/43). The first button gets a right
        // margin of 10/43 of its height as the gap, so a height of 86 gives a width of 258 and a
        // 20 px gap.
        width = height * 129/43;
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) findViewById(ResourceIds.popupFirstButton).getLayoutParams();
        params1.height = height;
        params1.width = width;
        params1.rightMargin = height * 10/43;
        ((Button) findViewById(ResourceIds.popupFirstButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));
        ((Button) findViewById(ResourceIds.popupFirstButton)).setTypeface(GamePreferences.font);



        height = GameUtils.scaleWidth(43);
        width = height * 129/43;
        params1 = (LinearLayout.LayoutParams) findViewById(ResourceIds.popupSecondButton).getLayoutParams();
        params1.height = height;
        params1.width = width;

        ((Button) findViewById(ResourceIds.popupSecondButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));
        ((Button) findViewById(ResourceIds.popupSecondButton)).setTypeface(GamePreferences.font);

    }


    /**
     * Shows the image resource id that the given type reports.
     */
    public ImagePopupDialog setImage(PopupType type) {
        ((ImageView) findViewById(ResourceIds.popupImage)).setImageResource(type.getImageId());
        return this;
    }

    public ImagePopupDialog addFirstButton(int backgroundResId, String text, OnConfirmListener confirmListener) {
        // Always plays the click sound.
        return configureFirstButton(backgroundResId, text, true, confirmListener);
    }

    /**
     * Makes the first button visible with the given background and text, and replaces any earlier
     * click handler, so calling it twice keeps only the last listener.
     */
    public ImagePopupDialog configureFirstButton(int backgroundResId, String text, boolean playClickSound, OnConfirmListener confirmListener) {
        findViewById(ResourceIds.popupFirstButton).setVisibility(View.VISIBLE);
        findViewById(ResourceIds.popupFirstButton).setBackgroundResource(backgroundResId);
        ((TextView) findViewById(ResourceIds.popupFirstButton)).setText(text);
        findViewById(ResourceIds.popupFirstButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click cooldown shared by both buttons
                if (SystemClock.elapsedRealtime() - lastClickTime < clickCooldownMs) return;
                lastClickTime = SystemClock.elapsedRealtime(); // Update immediately

                // The sound plays for any accepted tap, even when the dialog is no longer showing.
                if (playClickSound) SoundPlayer.getInstance(activity).playSound(SoundPlayer.soundShuffle);
                // The hook and dismiss run only while the dialog is showing and the activity is
                // alive, so a tap on a closed popup does not dismiss it again.
                if (!activity.isFinishing() && isShowing()) {
                    onButtonClicked();
                    dismiss();
                }
                // The listener runs after dismiss, and it also runs when the dismiss branch was
                // skipped.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        return this;
    }

    // Hook for subclasses, called before a button dismisses the dialog.
    public void onButtonClicked(){

    }

    public ImagePopupDialog addSecondButton(int backgroundResId, String text, OnConfirmListener confirmListener) {
        return configureSecondButton(backgroundResId, text, true, confirmListener);
    }

    /**
     * Follows the same sequence as the first button. Because lastClickTime is shared, a tap here
     * 500 ms after an accepted tap on the first button is ignored.
     */
    public ImagePopupDialog configureSecondButton(int backgroundResId, String text, boolean playClickSound, OnConfirmListener confirmListener) {
        findViewById(ResourceIds.popupSecondButton).setVisibility(View.VISIBLE);
        findViewById(ResourceIds.popupSecondButton).setBackgroundResource(backgroundResId);
        ((TextView) findViewById(ResourceIds.popupSecondButton)).setText(text);
        findViewById(ResourceIds.popupSecondButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click cooldown shared by both buttons
                if (SystemClock.elapsedRealtime() - lastClickTime < clickCooldownMs) return;
                lastClickTime = SystemClock.elapsedRealtime(); // Update immediately
                if (playClickSound)
                    SoundPlayer.getInstance(activity).playSound(SoundPlayer.soundShuffle);
                if (!activity.isFinishing() && isShowing()) {
                    onButtonClicked();
                    dismiss();
                }
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        return this;
    }

    /**
     * Replaces the message text and returns this, like the other setters.
     */
    public ImagePopupDialog setMessage(String message) {
        ((TextView) findViewById(ResourceIds.popupMessageText)).setText(message);
        return this;
    }

}
