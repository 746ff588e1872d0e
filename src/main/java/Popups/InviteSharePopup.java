/*
 * Builds a full-screen invite dialog, sizes its views from scaled base values and shows it while
 * the constructor is still running. The dialog has a close button and a share button. Share runs
 * three checks in turn: storage permission on API 23 to 32, whether the messaging app's package is
 * installed, and then it saves the invite image to the media store. It then launches a send intent
 * carrying the invite text and image, raises the score through GamePreferences, passes any
 * unlocked banner on and dismisses. Immersive flags are applied at construction, again whenever
 * the fullscreen flag is cleared, and again whenever the window regains focus.
 */
package Popups;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import app.guess.AnimRes;
import app.guess.ResourceIds;
import app.guess.ResourceIdsFifth;
import app.guess.ResourceIdsFirst;
import app.guess.ResourceIdsSecond;
import app.guess.ResourceIdsSixth;

import com.dorlario.rummygold.HomeScreen_new;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

import utility.Buttonstroke;
import utility.GameUtils;
import utility.GamePreferences;
import utility.SoundPlayer;

/**
 * Constructing an instance is enough to display it, because the constructor ends in setupLayout,
 * which calls show when the activity is not finishing.
 */
public class InviteSharePopup extends Dialog {
    private final Context appContext;
    private final String title;
    private final Activity activity;
    /**
     * Holds the SystemClock.elapsedRealtime of the last accepted tap, shared by both buttons. Any
     * tap within 1000 ms of it is dropped; for example, close at 5000 ms followed by share at 5600
     * ms does nothing.
     */
    private long lastClickTime = 0;

    /**
     * The title must be non-null, since toUpperCase is called on it. The context argument is not
     * stored; appContext is taken from the activity instead.
     */
    public InviteSharePopup(Context context, Activity activity, String title) {
        super(activity, ResourceIdsSixth.c);
        new Dialog(activity, ResourceIdsSixth.c);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceIdsSecond.invitePopup);
        setCancelable(true);
        getWindow().getAttributes().windowAnimations = ResourceIdsSixth.b;
        this.appContext = activity.getApplicationContext();
        this.activity = activity;
        this.title = title.toUpperCase();
        // setupLayout has already shown the window by this point, so the immersive flags are
        // applied to a visible dialog; onWindowFocusChanged reapplies them later.
        setupLayout();
        enableImmersiveMode();
    }

    /**
     * Does nothing further when hasStoragePermission returns false, so after a permission prompt
     * the user must tap share again. The message is the two string resources joined by a newline.
     */
    private void shareToWhatsApp(int mainMessageRes, int appNameRes) {
        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        boolean hasPermission = hasStoragePermission();
        if (hasPermission) {
            try {
                if (isAppInstalled("com.whatsapp", appContext)) {
                    whatsappIntent.setPackage("com.whatsapp");
                    whatsappIntent.setType("image/*");
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, appContext.getString(mainMessageRes) + "\n" + appContext.getString(appNameRes));
                    try {
                        // Decodes the invite drawable and inserts it into the media store; the
                        // returned Uri becomes the attached stream, and a null Uri leaves the
                        // intent with text only.
                        Uri shareUri = saveBitmapToUri(activity, BitmapFactory.decodeResource(activity.getResources(), ResourceIdsFirst.inviteImage));
                        if (shareUri != null) {
                            whatsappIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    // Started for a result with HomeScreen_new.loginRequestCode, so the outcome
                    // goes to the activity under that code, not to this dialog. An
                    // ActivityNotFoundException here jumps to the outer catch and skips the score
                    // update and the dismiss.
                    activity.startActivityForResult(whatsappIntent, HomeScreen_new.loginRequestCode);
                    ArrayList<String> bannerIds = new ArrayList<>();
                    // The score rises as soon as the send screen is launched, not when anything is
                    // actually sent. The banner id is added only when updateScore returns true,
                    // and the list is passed on even when empty.
                    if (GamePreferences.updateScore(GamePreferences.getScore() + 1))
                        bannerIds.add("a-invite friends");
                    GameUtils.showUnlockedBannersInDialog(activity, bannerIds, this);
                    dismiss();
                } else {
                    Toast.makeText(activity, "Please install wahtsapp first and Try again", Toast.LENGTH_LONG).show();
                }
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "no app fount", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Inserts the bitmap into the media store with the title "IMG_" followed by the current Date
     * string, and parses the returned string into a Uri. The stream in the line below is filled
     * but not used for the insert.
     */
    public static Uri saveBitmapToUri(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "IMG_" + Calendar.getInstance().getTime(), null);
        return Uri.parse(path);
    }

    /**
     * Counts the package as installed whenever getPackageInfo returns; only NameNotFoundException
     * means it is absent.
     */
    private boolean isAppInstalled(String packageName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private boolean hasStoragePermission() {
        boolean isPermissionGranted;
        // Storage permission is checked only on API 23 through 32. Below 23 it is granted at
        // install time, and from 33 on WRITE_EXTERNAL_STORAGE no longer governs media, so both of
        // those ranges return true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            isPermissionGranted = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (!isPermissionGranted)
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1112);// Use request code 1112
        } else
            isPermissionGranted = true;

        return isPermissionGranted;
    }

    private void enableImmersiveMode() {
        int currentApiVersion = Build.VERSION.SDK_INT;
        // These flags hide the status and navigation bars and lay content out beneath them.
        // IMMERSIVE_STICKY lets a swipe reveal the bars briefly without clearing these flags.
        final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(flags);

        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener
                (new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // When the system clears FULLSCREEN, for example after the bars are
                        // revealed, the whole flag set is put back.
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                            decorView.setSystemUiVisibility(flags);
                    }
                });
        if (currentApiVersion >= Build.VERSION_CODES.P)
            CutoutHelper.setDisplayCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
    }

    private void setupLayout() {
        SoundPlayer soundPlayer = SoundPlayer.getInstance(appContext);
        Log.d("reward", "popup");
        // Every size is a design value passed through GameUtils.scaleWidth, with the other
        // dimensions kept in the design's ratio to it.
        int popupHeight = GameUtils.scaleWidth(314);
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.popupContainer).getLayoutParams();
        containerParams.height = popupHeight;
        // Multiplying before dividing keeps integer precision: with a scaled height of 628, the
        // width is 628*560/314 = 1120.
        containerParams.width = popupHeight * 560 / 314;

        int backgroundHeight = GameUtils.scaleWidth(320);
        FrameLayout.LayoutParams backgroundParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.inviteBackground).getLayoutParams();
        backgroundParams.height = backgroundHeight;

        int inviteHeight = GameUtils.scaleWidth(45);
        FrameLayout.LayoutParams whatsappbtnParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.whatsappButton).getLayoutParams();
        whatsappbtnParams.height = inviteHeight;
        whatsappbtnParams.width = inviteHeight * 126 / 45;
        // With a scaled button height of 90, the width is 90*126/45 = 252 and the bottom margin is
        // 90*10/45 = 20.
        whatsappbtnParams.bottomMargin = inviteHeight * 10 / 45;
        ((Buttonstroke) findViewById(ResourceIds.whatsappButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(17));
        ((Buttonstroke) findViewById(ResourceIds.whatsappButton)).setTypeface(GamePreferences.font);

        int cross_height = GameUtils.scaleWidth(55);
        FrameLayout.LayoutParams paramsCross = (FrameLayout.LayoutParams) findViewById(ResourceIds.closeButton).getLayoutParams();
        paramsCross.height = cross_height;
        paramsCross.width = cross_height;
        paramsCross.topMargin = cross_height * 12 / 55;
        findViewById(ResourceIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the shared debounce timestamp, so a quick tap on either button blocks
                // this one too.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                soundPlayer.playSound(SoundPlayer.soundShuffle);
                InviteSharePopup.this.dismiss();
            }
        });
        findViewById(ResourceIds.whatsappButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                soundPlayer.playSound(SoundPlayer.soundShuffle);
                shareToWhatsApp(ResourceIdsFifth.inviteMessage, ResourceIdsFifth.appName);
            }
        });

        // Guards show so it never runs for a finishing activity and never runs twice.
        if (!activity.isFinishing() && !isShowing()) {
            // show unfocused, copy the activity's system UI flags, then make the window focusable again
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            show();
            getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            activity.overridePendingTransition(AnimRes.dialogEnter, 0);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Regaining focus, such as after returning from the send screen or a permission prompt,
        // can bring the system bars back, so the flags and cutout mode are set again. Losing focus
        // changes nothing.
        super.onWindowFocusChanged(hasFocus);
        int currentApiVersion = Build.VERSION.SDK_INT;
        if (hasFocus) {
            // Returns early when the window has already been torn down.
            if (getWindow() == null) return;
            final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            getWindow().getDecorView().setSystemUiVisibility(flags);
            if (currentApiVersion >= Build.VERSION_CODES.P)
                CutoutHelper.setDisplayCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
        }
    }
}
