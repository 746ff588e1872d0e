/*
 * Shows a fixed gift note as a fullscreen popup. onCreate first compares the process id stored in
 * GamePreferences with this process and, on a mismatch, closes the task and restarts at Splash.
 * Otherwise it keeps the screen on, hides the system bars, fills a ListView with five lines
 * through GiftMessageAdapter, and sizes each view from design dimensions scaled by
 * GameUtils.scaleWidth. The OK button plays a sound and closes the popup, the back key is ignored,
 * and onResume repeats the process check.
 */
package com.dorlario.rummygold;

import Popups.CutoutHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import app.guess.AnimRes;
import app.guess.ColorRes;
import app.guess.ResourceIds;
import res.LayoutRes;
import res.StringRes;
import res.StyleRes;

import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundPlayer;

public class Note_Gift extends Activity {
    /**
     * Read-only adapter whose rows show text only while selectedPosition is 0, the value
     * populateMessages passes.
     */
    public class GiftMessageAdapter extends BaseAdapter {
        private Context appContext;
        private Activity hostActivity;
        private ArrayList items;
        /**
         * With any value other than 0, getView returns rows whose title and message both stay
         * hidden.
         */
        private int selectedPosition = 0;

        GiftMessageAdapter(Activity act, String[] strArr) {
            hostActivity = act;
            appContext = act.getApplicationContext();
            // Copies the array into a new list, so updateItems can later swap in a whole new set
            // of lines.
            items = new ArrayList(Arrays.asList(strArr));
        }

        void updateItems(String[] messages, int selected) {
            selectedPosition = selected;
            items = new ArrayList(Arrays.asList(messages));
            notifyDataSetChanged();
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int i) {
            return items.get(i);
        }

        /**
         * Every row reports id 0.
         */
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Returning false for every position makes no row clickable or selectable.
         */
        public boolean isEnabled(int i) {
            return false;
        }

        public View getView(int position, View view, ViewGroup viewGroup) {
            // Inflates a fresh row on every call and ignores the recycled view, which is
            // affordable for a five-line list.
            View row = LayoutInflater.from(appContext).inflate(LayoutRes.noteRow, null, false);
            row.findViewById(ResourceIds.rowIcon).setVisibility(View.GONE);
            row.findViewById(ResourceIds.rowBadge).setVisibility(View.GONE);
            row.findViewById(ResourceIds.rowAction).setVisibility(View.GONE);
            ImageView bullet = (ImageView) row.findViewById(ResourceIds.rowBullet);
            LinearLayout.LayoutParams bulletParams = (LinearLayout.LayoutParams) bullet.getLayoutParams();
            int bulletHeight = GameUtils.scaleWidth(12);
            bulletParams.height = bulletHeight;
            // Bullet size and margins keep a 12-unit design ratio, e.g. if scaleWidth(12) gives
            // 24, the width is 16, the right margin 8 and the top margin 4.
            bulletParams.width = (bulletHeight * 8) / 12;
            bulletParams.rightMargin = (bulletHeight * 4) / 12;
            bulletParams.topMargin = (bulletHeight * 2) / 12;
            TextView titleText = (TextView) row.findViewById(ResourceIds.rowTitle);
            TextView messageText = (TextView) row.findViewById(ResourceIds.rowText);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the scaled value is used as raw pixels.
            messageText.setTextSize(0, (float) GameUtils.scaleWidth(15));
            messageText.setTypeface(GamePreferences.font);
            // Gravity 16 is Gravity.CENTER_VERTICAL.
            messageText.setGravity(16);
            // setLetterSpacing exists only from API 21.
            if (Build.VERSION.SDK_INT >= 21) {
                messageText.setLetterSpacing(0.012f);
            }
            messageText.setPadding(GameUtils.scaleWidth(2), 0, GameUtils.scaleWidth(2), GameUtils.scaleWidth(2));
            // Both texts start hidden; the title is never shown again, and the message is shown
            // only in the branch below.
            titleText.setVisibility(View.GONE);
            messageText.setVisibility(View.GONE);
            LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleText.getLayoutParams();
            titleParams.bottomMargin = GameUtils.scaleWidth(2);
            titleParams.topMargin = GameUtils.scaleWidth(2);
            ((LinearLayout.LayoutParams) row.findViewById(ResourceIds.rowContent).getLayoutParams()).bottomMargin = GameUtils.scaleWidth(1);
            if (selectedPosition == 0) {
                // The first line is the greeting: no bullet, highlighted colour
                if (position == 0) {
                    bullet.setVisibility(View.GONE);
                    messageText.setTextColor(Note_Gift.this.getResources().getColor(ColorRes.noteHeading));
                    // Replaces the earlier padding with a left indent alone, offsetting the
                    // greeting now that its bullet is gone.
                    messageText.setPadding(GameUtils.scaleWidth(15), 0, 0, 0);
                }
                messageText.setVisibility(View.VISIBLE);
                messageText.setText((CharSequence) items.get(position));
            }
            return row;
        }
    }

    private void populateMessages() {
        // A one-row table: only index 0 is read below.
        String[][] strArr = new String[][]{
                new String[]{"Dear Player,", getString(StringRes.giftNoteLine1), getString(StringRes.giftNoteLine2), getString(StringRes.giftNoteLine3), getString(StringRes.giftNoteLine4)}
        };
        ListView listView = (ListView) findViewById(ResourceIds.listMessages);
        listView.setAdapter(new GiftMessageAdapter(this, strArr[0]));
        // The updateItems call that follows passes the same lines and position 0 again, so it only
        // triggers a refresh.
        listView.setSelection(0);
        ((GiftMessageAdapter) listView.getAdapter()).updateItems(strArr[0], 0);
    }

    // Restarts from the splash screen when the stored pid belongs to another process
    private boolean redirectIfForeignProcess() {
        // A stored pid of 0 is treated as nothing stored, so the activity stays put.
        if (GamePreferences.getPid() == 0 || GamePreferences.getPid() == Process.myPid()) {
            return false;
        }
        // finishAffinity closes this activity and those below it in the same task before Splash
        // starts.
        finishAffinity();
        startActivity(new Intent(getApplicationContext(), Splash.class));
        // True tells onCreate to skip all window and view setup.
        return true;
    }

    private void enableImmersiveMode() {
        // 5894 combines the layout-stable, layout-fullscreen, layout-hide-navigation,
        // hide-navigation, fullscreen and immersive-sticky system UI flags.
        int sdk = Build.VERSION.SDK_INT;
        // Immersive sticky fullscreen flags
        getWindow().getDecorView().setSystemUiVisibility(5894);
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            public void onSystemUiVisibilityChange(int visibility) {
                // Bit 4 is SYSTEM_UI_FLAG_FULLSCREEN; when it is cleared because the bars came
                // back, the full flag set is applied again.
                if ((visibility & 4) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
                if (Build.VERSION.SDK_INT >= 28) {
                    // Cutout mode 2 is reapplied on each visibility change as well as once at
                    // setup below.
                    CutoutHelper.setDisplayCutoutMode(Note_Gift.this.getWindow().getAttributes(), 2);
                }
            }
        });
        if (sdk >= 28) {
            CutoutHelper.setDisplayCutoutMode(getWindow().getAttributes(), 2);
        }
    }
    /**
     * Each view gets a scaled height, and its width and margins follow from its design size, e.g.
     * if scaleWidth(298) gives 596, the popup is 596 * 450 / 298 = 900 wide; integer division
     * drops any fraction.
     */
    private void layoutViews() {
        FrameLayout.LayoutParams popupParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.popupFrame).getLayoutParams();
        int designHeight = 298;
        int height = GameUtils.scaleWidth(298);
        popupParams.height = height;
        popupParams.width = (height * 450) / designHeight;
        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.titleImage).getLayoutParams();
        int titleDesignHeight = 29;
        int titleHeight = GameUtils.scaleWidth(29);
        titleParams.height = titleHeight;
        titleParams.width = (titleHeight * 87) / titleDesignHeight;
        // Title top margin keeps its 17-to-29 design ratio to the title height.
        titleParams.topMargin = (titleHeight * 17) / titleDesignHeight;
        FrameLayout.LayoutParams listParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.listMessages).getLayoutParams();
        designHeight = 180;
        height = GameUtils.scaleWidth(180);
        listParams.height = height;
        listParams.width = (height * 390) / designHeight;
        // Bottom margin is 4/180 of the scaled list height.
        listParams.bottomMargin = (height * 4) / designHeight;
        findViewById(ResourceIds.listMessages).setPadding(GameUtils.scaleWidth(7), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));
        FrameLayout.LayoutParams okParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.okButton).getLayoutParams();
        designHeight = 38;
        height = GameUtils.scaleWidth(38);
        okParams.height = height;
        okParams.width = (height * 100) / designHeight;
        // Button width is 100/38 and bottom margin 22/38 of its scaled height.
        okParams.bottomMargin = (height * 22) / designHeight;
        ((Button) findViewById(ResourceIds.okButton)).setTextSize(0, (float) GameUtils.scaleWidth(20));
        ((Button) findViewById(ResourceIds.okButton)).setTypeface(GamePreferences.font);
        findViewById(ResourceIds.okButton).setPadding(0, 0, 0, GameUtils.scaleWidth(2));
        findViewById(ResourceIds.okButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
                // overridePendingTransition must follow finish so the custom animation applies to
                // this closing transition.
                finish();
                overridePendingTransition(AnimRes.closeEnter, AnimRes.closeExit);
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // On API 26 only, the fullscreen style is applied to the theme before super.onCreate and
        // the window are set up.
        if (Build.VERSION.SDK_INT == 26) {
            getTheme().applyStyle(StyleRes.fullscreenTheme, true);
        }
        super.onCreate(bundle);
        setContentView(LayoutRes.noteGift);
        if (!redirectIfForeignProcess()) {
            // Flag 128 is FLAG_KEEP_SCREEN_ON.
            getWindow().addFlags(128);
            enableImmersiveMode();
            // Both steps look up views, so they need the layout set just above.
            populateMessages();
            layoutViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Result ignored: the check reruns each time the activity returns to the foreground.
        redirectIfForeignProcess();
    }

    /**
     * Empty body without super, so the back key does nothing and the popup closes only through OK.
     */
    public void onBackPressed() {
    }
}
