/*
 * Promotes one other app: it builds a fixed list of entries, shuffles it, drops entries whose
 * package is already installed, and shows the first remaining one as a banner and a button that
 * both open its store page. All of this runs from the constructor (setupGames, then populate), so
 * creating the dialog shows it, unless every listed package is installed, in which case it is
 * never shown. Tapping the banner or the button dismisses the dialog and opens the store; the
 * close view only dismisses it.
 */
package Popups;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.Collections;

import app.guess.ResourceIds;
import app.guess.ResourceIdsFirst;
import app.guess.ResourceIdsSecond;
import app.guess.ResourceIdsSixth;
import utility.GamePreferences;
import utility.GameUtils;

public class CrossPromoDialog extends Dialog {
    /**
     * After populate, index 0 is the promoted entry; the click listeners read games.get(0) at tap
     * time.
     */
    ArrayList<GameEntry> games = new ArrayList<>();

    public CrossPromoDialog(Context context) {
        super(context, ResourceIdsSixth.d);
        setupGames();
    }

    /**
     * Tries the market: scheme first, which opens an installed store app; if no activity handles
     * it, it falls back to the https store page. Without a network it only shows a toast.
     */
    private void openStore(String link) {
        if (GamePreferences.isNetworkAvailable(getContext())) {
            try {
                getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + link)));
            } catch (ActivityNotFoundException unused) {
                getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + link)));
            }
        } else {
            Toast.makeText(getContext(), "NO INTERNET CONNECTION", Toast.LENGTH_SHORT).show();
        }
    }

    private void setupGames() {
        // requestWindowFeature must come before setContentView, or Android throws when the feature
        // is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceIdsSecond.v);
        setCancelable(false);
        getWindow().getAttributes().windowAnimations = ResourceIdsSixth.b;
        // Each entry carries an id; populate gives special layout only to the entry with id 0.
        this.games.add(new GameEntry(0, "Bottle Shooter", "com.mobilix.shooter", "https://play.google.com/store/apps/details?id=com.mobilix.shooter", ResourceIdsFirst.Q0));

        this.games.add(new GameEntry(1, "Gin Rummy", "com.dorlario.ginrummy", "https://play.google.com/store/apps/details?id=com.dorlario.ginrummy", ResourceIdsFirst.S0));

        this.games.add(new GameEntry(2, "Rummy 500", "com.dorlario.rummy500", "https://play.google.com/store/apps/details?id=com.dorlario.rummy500", ResourceIdsFirst.T0));

        this.games.add(new GameEntry(3, "Canasta Plus", "com.dorlario.canasta", "https://play.google.com/store/apps/details?id=com.dorlario.canasta", ResourceIdsFirst.R0));
        populate();
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that exception
     * is the not-installed signal here.
     */
    private static boolean isPackageInstalled(String packageName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void populate() {
        // The shuffle makes a random remaining entry the promoted one each time the dialog is
        // created.
        Collections.shuffle(games);
        // Drop games that are already installed until one remains to promote
        while (true) {
            if (games.isEmpty()) {
                break;
            } else if (!isPackageInstalled(games.get(0).packageName, getContext())) {
                break;
            } else {
                // Removing from the front keeps index 0 as the next candidate.
                games.remove(0);
            }
        }
        if (!games.isEmpty()) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) findViewById(ResourceIds.W2).getLayoutParams();
            params.width = params.height = GameUtils.scaleWidth(315);
            // The banner's width follows a 564:315 ratio; scaleWidth(315) = 630 gives 630 * 564 /
            // 315 = 1128.
            params.width = params.width * 564 / 315;
            params = (ConstraintLayout.LayoutParams) findViewById(ResourceIds.S0).getLayoutParams();
            params.width = params.height = GameUtils.scaleWidth(60);
            params = (ConstraintLayout.LayoutParams) findViewById(ResourceIds.P0).getLayoutParams();
            params.width = params.height = GameUtils.scaleWidth(69);
            params.width = params.width * 159 / 69;
            // Only the entry with id 0 centers the button with a 0.5 bias; other entries keep the
            // layout's own bias.
            if (games.get(0).id == 0) {
                params.horizontalBias = 0.5f;
            }
            findViewById(ResourceIds.W2).setBackgroundResource(games.get(0).iconRes);
            findViewById(ResourceIds.W2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    // The dialog is dismissed before the store opens, and the package is read from
                    // games.get(0) at tap time.
                    openStore(games.get(0).packageName);
                }
            });
            findViewById(ResourceIds.P0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    openStore(games.get(0).packageName);
                }
            });
            findViewById(ResourceIds.S0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();

                }
            });
            // The flag is set before show() and cleared right after; the listener then reapplies
            // the decor flags whenever a change arrives with the fullscreen flag clear.
            if (!isShowing()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                show();
                Window window = getWindow();
                int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
                window.getDecorView().setSystemUiVisibility(systemUiVisibility);
                View decorView = getWindow().getDecorView();
                decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    public void onSystemUiVisibilityChange(int visibility) {
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            decorView.setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
                        }
                    }
                });
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        } else {
            // With nothing to promote the dialog is never shown; System.gc only requests a
            // collection.
            System.gc();
        }
    }

    /**
     * Each time the dialog regains focus, it reapplies a fixed system UI flag value, overwriting
     * the flags set when it was shown.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    /**
     * Plain holder for one promoted app; populate reads its id, packageName and iconRes.
     */
    static class GameEntry {
        int iconRes;
        int id;
        String packageName;
        String storeUrl;
        String title;

        public GameEntry(int id, String title, String packageName, String storeUrl, int iconRes) {
            this.id = id;
            this.title = title;
            this.packageName = packageName;
            this.storeUrl = storeUrl;
            this.iconRes = iconRes;
        }
    }
}
