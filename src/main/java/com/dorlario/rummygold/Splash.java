/*
 * Shows a splash screen, and after a 3000 ms delay measures the game panel to settle the stored
 * screen size and card sizes before opening HomeScreen_new. onCreate hides the system bars, turns
 * on Firebase analytics, clears notifications and hands the delayed task to splashHandler. onPause
 * and onResume pass the activity's state on to that handler. The task writes the panel size into
 * GamePreferences and orders it so height is the larger side. It then fills GameUtils.density,
 * baseWidth and the card dimensions, and starts the next activity.
 */
package com.dorlario.rummygold;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import handler.GameHandler;
import utility.GamePreferences;
import utility.GameUtils;

public class Splash extends Activity {
    /**
     * Created in onCreate, and it holds the delayed launch task, so onPause and onResume rely on
     * onCreate having run first.
     */
    GameHandler splashHandler;
    NotificationManager notificationManager;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Puts the window in sticky immersive full screen, using the same flag set that
     * onWindowFocusChanged reapplies, and adds a listener that sets the flags again whenever the
     * full-screen bit clears.
     */
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Re-enter immersive mode once the status bar comes back
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            }
        });
    }

    /**
     * Integer math that needs a nonzero baseWidth. Example: width 720 with baseWidth 360 gives
     * cardHeight 160, and then cardWidth 160*58/80 = 116.
     */
    private void applyScreenScale() {
        GameUtils.cardHeight = (GamePreferences.getScreenWidth() * 80) / GameUtils.baseWidth;
        GameUtils.cardWidth = (GameUtils.cardHeight * 58) / 80;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only on API level 26 exactly, the extra style is applied before super.onCreate and
        // setContentView, so the inflated layout picks it up.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            getTheme().applyStyle(R.style.AppTheme2, true);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        hideSystemUi();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        FirebaseMessaging.getInstance().A(true);

        splashHandler = new GameHandler(Splash.this, "splashHandler");
        // getSystemService can return null, hence the check before cancelAll clears the
        // notifications this app posted.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        // After 3000 ms the handler runs this task, which queues the measuring and launch work
        // through runNow. A view not yet laid out reports a size of 0, which the checks below
        // treat as no measurement.
        splashHandler.runDelayed(new Runnable() {
                             @Override
                             public void run() {

                     splashHandler.runNow(new Runnable() {
                         @Override
                         public void run() {
                             final int panelHeight = findViewById(R.id.GamePanel).getHeight();
                             final int panelWidth = findViewById(R.id.GamePanel).getWidth();

                             // The stored height takes the panel's width, and the stored width
                             // takes the panel's height. This happens only when the stored value
                             // is 0 or the listed value and the panel size is nonzero; any other
                             // stored value is kept.
                             if ((GamePreferences.getScreenHeight() == 0 || GamePreferences.getScreenHeight() == 1280) && panelWidth != 0) {
                                 GamePreferences.setScreenHeight(panelWidth);
                             }
                             if ((GamePreferences.getScreenWidth() == 0 || GamePreferences.getScreenWidth() == 720) && panelHeight != 0) {
                                 GamePreferences.setScreenWidth(panelHeight);
                             }
                             if (GameUtils.logEnabled) {
                                 Log.d("Splash___", "run: Height  --->   H " + GamePreferences.getScreenHeight());
                                 Log.d("Splash___", "run: Height  --->   W " + GamePreferences.getScreenWidth());
                             }
                             // Keeps height as the larger side: a stored height of 600 and width
                             // of 1000 become height 1000 and width 600.
                             if (GamePreferences.getScreenHeight() < GamePreferences.getScreenWidth()) {
                                 int temp = GamePreferences.getScreenHeight();
                                 GamePreferences.setScreenHeight(GamePreferences.getScreenWidth());
                                 GamePreferences.setScreenWidth(temp);
                             }
                             if (GameUtils.logEnabled) {
                                 Log.d("Splash___", "run: Height  --->   H1 " + GamePreferences.getScreenHeight());
                                 Log.d("Splash___", "run: Height  --->   W1 " + GamePreferences.getScreenWidth());
                             }
                             // Ratio of the long side to the short side, e.g. 1600 / 900 ≈ 1.78. A
                             // width of 0 gives Infinity or NaN here rather than an exception.
                             GameUtils.density = (float) GamePreferences.getScreenHeight() / (float) GamePreferences.getScreenWidth();
                             // baseWidth must be set here, before applyScreenScale divides by it.
                             GameUtils.baseWidth = GameUtils.getInstance().getDialogWidth();
                             GamePreferences.setPid(android.os.Process.myPid());
                             Intent i = new Intent(Splash.this, HomeScreen_new.class);
                             applyScreenScale();
                             startActivity(i);
                             // Called right after startActivity: no enter animation, and the
                             // fadein resource for this screen's exit.
                             overridePendingTransition(0, R.anim.fadein);
                             // Finishing removes the splash from the back stack, so Back from the
                             // home screen does not return here.
                             finish();
                         }
                     });
                 }
             },
                3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        splashHandler.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        splashHandler.resume();
    }

    /**
     * Reapplies the immersive flags each time the window regains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

}
