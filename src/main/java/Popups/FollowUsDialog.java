/*
 * Shows a non-cancelable popup asking the player to follow a page on Facebook, Instagram and
 * LinkedIn, with a checkbox whose state is saved through GamePreferences.setSpecialOffer. The
 * constructor sets the content and applies immersive flags to the dialog's own window.
 * layoutAndShow then sizes every view from scaleWidth ratios, wires the close button, the three
 * social buttons and the checkbox, and shows the window. Each social button opens an external view
 * intent, falling back to a plain web intent when the app route fails, and then dismisses; the
 * close button only dismisses.
 */
package Popups;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.guess.AnimRes;
import app.guess.ResourceIds;
import app.guess.ResourceIdsSecond;
import app.guess.ResourceIdsSixth;
import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundPlayer;

/**
 * As with the daily reward popup, constructing an instance displays it whenever the activity is
 * not finishing.
 */
public class FollowUsDialog extends Dialog {
    /**
     * Used by every click handler to get the application context and the package manager, and to
     * call startActivity.
     */
    public Activity activity;

    public FollowUsDialog(Activity activity) {
        super(activity, ResourceIdsSixth.c);
        Dialog dialog = new Dialog(activity, ResourceIdsSixth.c);
        // Must come before setContentView, since Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(ResourceIdsSecond.popupFollowUs);
        this.setCancelable(false);
        getWindow().getAttributes().windowAnimations = ResourceIdsSixth.b;

        this.activity = activity;
        // Runs before layoutAndShow, so the dialog window already carries the immersive flags and
        // the cutout setting when it is shown.
        hideSystemUi();
        layoutAndShow();
    }

    /**
     * Targets this dialog's own decor view rather than the activity's, and re-applies the flags
     * whenever the fullscreen bit is cleared. On API 28 or later it also hands the window
     * attributes and the NEVER cutout mode to CutoutHelper.
     */
    private void hideSystemUi() {
        int apiLevel = Build.VERSION.SDK_INT;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        });
        if (apiLevel >= Build.VERSION_CODES.P) {
            CutoutHelper.setDisplayCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
        }
    }

    private void layoutAndShow() {
        // The frame height comes from scaleWidth(340), and the width is 547/340 of it. If
        // scaleWidth returned 680, the width would be 680*547/340 = 1094.
        int dialogHeight = GameUtils.scaleWidth(340);
        (findViewById(ResourceIds.followUsFrame).getLayoutParams()).height = dialogHeight;
        (findViewById(ResourceIds.followUsFrame).getLayoutParams()).width = dialogHeight * 547 / 340;

        int titleHeight = GameUtils.scaleWidth(50);
        (findViewById(ResourceIds.followUsTitle).getLayoutParams()).height = titleHeight;
        (findViewById(ResourceIds.followUsTitle).getLayoutParams()).width = titleHeight * 225 / 50;
        ((FrameLayout.LayoutParams) findViewById(ResourceIds.followUsTitle).getLayoutParams()).topMargin = titleHeight * 20 / 50;

        // The close button is square, with a top margin of 5/60 of its side.
        int cancelButtonHeight = GameUtils.scaleWidth(60);
        (findViewById(ResourceIds.followUsCloseButton).getLayoutParams()).width = cancelButtonHeight;
        (findViewById(ResourceIds.followUsCloseButton).getLayoutParams()).height = cancelButtonHeight;
        ((FrameLayout.LayoutParams) findViewById(ResourceIds.followUsCloseButton).getLayoutParams()).topMargin = cancelButtonHeight * 5 / 60;

        int imageHolderHeight = GameUtils.scaleWidth(150);
        (findViewById(ResourceIds.followUsImage).getLayoutParams()).height = imageHolderHeight;
        (findViewById(ResourceIds.followUsImage).getLayoutParams()).width = imageHolderHeight * 400 / 150;
        ((FrameLayout.LayoutParams) findViewById(ResourceIds.followUsImage).getLayoutParams()).bottomMargin = imageHolderHeight * 17 / 150;

        ((LinearLayout.LayoutParams) findViewById(ResourceIds.followUsMessage).getLayoutParams()).topMargin = GameUtils.scaleWidth(20);

        // All three social buttons are 115/37 times as wide as they are tall. Only Facebook and
        // Instagram get a right margin of 10/37 of the height, and LinkedIn gets none.
        int socialIconSize1 = GameUtils.scaleWidth(37);
        (findViewById(ResourceIds.facebookButton).getLayoutParams()).height = socialIconSize1;
        (findViewById(ResourceIds.facebookButton).getLayoutParams()).width = socialIconSize1 * 115 / 37;
        ((LinearLayout.LayoutParams) findViewById(ResourceIds.facebookButton).getLayoutParams()).rightMargin = socialIconSize1 * 10 / 37;

        int socialIconSize2 = GameUtils.scaleWidth(37);
        (findViewById(ResourceIds.instagramButton).getLayoutParams()).height = socialIconSize2;
        (findViewById(ResourceIds.instagramButton).getLayoutParams()).width = socialIconSize2 * 115 / 37;
        ((LinearLayout.LayoutParams) findViewById(ResourceIds.instagramButton).getLayoutParams()).rightMargin = socialIconSize2 * 10 / 37;

        int socialIconSize3 = GameUtils.scaleWidth(37);
        (findViewById(ResourceIds.linkedinButton).getLayoutParams()).height = socialIconSize3;
        (findViewById(ResourceIds.linkedinButton).getLayoutParams()).width = socialIconSize3 * 115 / 37;

        ((FrameLayout.LayoutParams) findViewById(ResourceIds.followUsBottomLayout).getLayoutParams()).bottomMargin = GameUtils.scaleWidth(20);

        // Square checkbox with a right margin of 12/28 of its side.
        int checkboxSize = GameUtils.scaleWidth(28);
        (findViewById(ResourceIds.followUsCheckBox).getLayoutParams()).width = checkboxSize;
        (findViewById(ResourceIds.followUsCheckBox).getLayoutParams()).height = checkboxSize;
        ((LinearLayout.LayoutParams) findViewById(ResourceIds.followUsCheckBox).getLayoutParams()).rightMargin = checkboxSize * 12 / 28;

        ((TextView) findViewById(ResourceIds.followUsHeaderText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));
        ((TextView) findViewById(ResourceIds.followUsHeaderText)).setTypeface(GamePreferences.font);

        ((TextView) findViewById(ResourceIds.followUsMessage)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        ((TextView) findViewById(ResourceIds.followUsMessage)).setTypeface(GamePreferences.font);

        // Closing plays the click sound and dismisses without writing any preference.
        findViewById(ResourceIds.followUsCloseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.getInstance(activity.getApplicationContext()).playSound(SoundPlayer.soundClick);
                dismiss();
            }
        });

        findViewById(ResourceIds.instagramButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.getInstance(activity.getApplicationContext()).playSound(SoundPlayer.soundClick);
                openInstagram();
            }
        });

        findViewById(ResourceIds.facebookButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.getInstance(activity.getApplicationContext()).playSound(SoundPlayer.soundClick);
                openFacebook();
            }
        });

        findViewById(ResourceIds.linkedinButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.getInstance(activity.getApplicationContext()).playSound(SoundPlayer.soundClick);
                openLinkedIn();
            }
        });

        ((CheckBox) findViewById(ResourceIds.followUsCheckBox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle writes the new checked state right away, so no separate save step
                // is needed on close.
                SoundPlayer.getInstance(activity.getApplicationContext()).playSound(SoundPlayer.soundClick);
                GamePreferences.setSpecialOffer(isChecked);
            }
        });

        // Called after every view is sized and before the show sequence below.
        GameUtils.hideSystemUi(getWindow());

        // Shows the window non-focusable, syncs it to the activity's system UI flags, then makes
        // it focusable again, so immersive mode holds once the dialog takes focus.
        if (!activity.isFinishing() && !isShowing()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            show();
            getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            activity.overridePendingTransition(AnimRes.dialogEnter, 0);
        }
    }

    /**
     * getApplicationInfo throws when the Facebook package is not installed, and the catch then
     * opens the web URL. The catch also covers a failing startActivity, but an exception from the
     * fallback startActivity is not caught.
     */
    public void openFacebook() {
        try {
            Uri pageUri = Uri.parse("https://www.facebook.com/examplestudio");
            // Opens the page in the Facebook app when it is installed
            if (activity.getPackageManager().getApplicationInfo("com.facebook.katana", 0).enabled) {
                // The fb scheme route is used only when the Facebook package reports itself
                // enabled; otherwise the plain web URL stays.
                pageUri = Uri.parse("fb://facewebmodal/f?href=" + "https://www.facebook.com/examplestudio");
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, pageUri);
            activity.startActivity(intent);
            dismiss();
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplestudio"));
            activity.startActivity(intent);
            dismiss();
        }
    }

    /**
     * Opens the page with a plain view intent and lets the system pick the handler. If that
     * throws, the catch starts an identical intent, and a second failure propagates.
     */
    public void openLinkedIn() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.linkedin.com/company/examplestudio"));
            activity.startActivity(intent);
            dismiss();
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.linkedin.com/company/examplestudio"));
            activity.startActivity(intent);
            dismiss();
        }
    }

    /**
     * The intent is tied to the Instagram app first. When that app is missing, startActivity
     * throws ActivityNotFoundException and the same URL is opened with no package restriction.
     */
    public void openInstagram() {
        Uri uri = Uri.parse("https://www.instagram.com/example_studio/");
        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
        instagramIntent.setPackage("com.instagram.android");
        try {
            activity.startActivity(instagramIntent);
            dismiss();
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/example_studio/"));
            activity.startActivity(intent);
            dismiss();
        }
    }

    /**
     * Whenever focus returns, re-applies the immersive flags to this dialog's decor view and, on
     * API 28 or later, passes the NEVER cutout mode to CutoutHelper again. Returns early if the
     * window is null.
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
