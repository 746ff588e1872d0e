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
    public class GiftMessageAdapter extends BaseAdapter {
        private Context appContext;
        private Activity hostActivity;
        private ArrayList items;
        private int selectedPosition = 0;

        GiftMessageAdapter(Activity act, String[] strArr) {
            hostActivity = act;
            appContext = act.getApplicationContext();
            items = new ArrayList(Arrays.asList(strArr));
        }

        void updateItems(String[] strArr, int i) {
            selectedPosition = i;
            items = new ArrayList(Arrays.asList(strArr));
            notifyDataSetChanged();
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int i) {
            return items.get(i);
        }

        public long getItemId(int i) {
            return 0;
        }

        /**
         * Every row is disabled, so taps on the message list do nothing.
         */
        public boolean isEnabled(int i) {
            return false;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the recycled view is ignored, so each call
            // starts from a fresh, unstyled row.
            View inflate = LayoutInflater.from(appContext).inflate(LayoutRes.noteRow, null, false);
            inflate.findViewById(ResourceIds.rowIcon).setVisibility(View.GONE);
            inflate.findViewById(ResourceIds.rowBadge).setVisibility(View.GONE);
            inflate.findViewById(ResourceIds.rowAction).setVisibility(8);
            ImageView imageView = (ImageView) inflate.findViewById(ResourceIds.rowBullet);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            int scaleWidth = GameUtils.scaleWidth(12);
            layoutParams.height = scaleWidth;
            // Bullet sizes are fractions of one scaled height. If scaleWidth(12) returns 24, the
            // width is 16, the right margin 8 and the top margin 4. Integer division drops
            // remainders.
            layoutParams.width = (scaleWidth * 8) / 12;
            layoutParams.rightMargin = (scaleWidth * 4) / 12;
            layoutParams.topMargin = (scaleWidth * 2) / 12;
            TextView textView = (TextView) inflate.findViewById(ResourceIds.rowTitle);
            TextView textView2 = (TextView) inflate.findViewById(ResourceIds.rowText);
            // Unit 0 is pixels, so the already scaled value is used as is.
            textView2.setTextSize(0, (float) GameUtils.scaleWidth(15));
            textView2.setTypeface(GamePreferences.font);
            textView2.setGravity(16);
            if (Build.VERSION.SDK_INT >= 21) {
                textView2.setLetterSpacing(0.012f);
            }
            textView2.setPadding(GameUtils.scaleWidth(2), 0, GameUtils.scaleWidth(2), GameUtils.scaleWidth(2));
            // Both text views start hidden; only rowText is shown again below, so the title never
            // appears.
            textView.setVisibility(8);
            textView2.setVisibility(8);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) textView.getLayoutParams();
            layoutParams2.bottomMargin = GameUtils.scaleWidth(2);
            layoutParams2.topMargin = GameUtils.scaleWidth(2);
            ((LinearLayout.LayoutParams) inflate.findViewById(ResourceIds.rowContent).getLayoutParams()).bottomMargin = GameUtils.scaleWidth(1);
            // Text is shown only while selectedPosition is 0; for any other value every row keeps
            // both text views hidden from the steps above.
            if (selectedPosition == 0) {
                // The first line is the greeting: no bullet, highlighted colour
                if (i == 0) {
                    imageView.setVisibility(8);
                    textView2.setTextColor(Note_Gift.this.getResources().getColor(ColorRes.noteHeading));
                    textView2.setPadding(GameUtils.scaleWidth(15), 0, 0, 0);
                }
                textView2.setVisibility(0);
                textView2.setText((CharSequence) items.get(i));
            }
            return inflate;
        }
    }

    private void populateMessages() {
        String[][] strArr = new String[][]{
                new String[]{"Dear Player,", getString(StringRes.giftNoteLine1), getString(StringRes.giftNoteLine2), getString(StringRes.giftNoteLine3), getString(StringRes.giftNoteLine4)}
        };
        ListView listView = (ListView) findViewById(ResourceIds.listMessages);
        listView.setAdapter(new GiftMessageAdapter(this, strArr[0]));
        listView.setSelection(0);
        ((GiftMessageAdapter) listView.getAdapter()).updateItems(strArr[0], 0);
    }

    // Restarts from the splash screen when the stored pid belongs to another process
    private boolean redirectIfForeignProcess() {
        // A stored pid of 0 means none was recorded, and the screen stays open.
        if (GamePreferences.getPid() == 0 || GamePreferences.getPid() == Process.myPid()) {
            return false;
        }
        // This task's activities are closed before Splash starts, so returning never lands on this
        // stale screen.
        finishAffinity();
        startActivity(new Intent(getApplicationContext(), Splash.class));
        return true;
    }

    private void enableImmersiveMode() {
        int i = Build.VERSION.SDK_INT;
        // Immersive sticky fullscreen flags
        getWindow().getDecorView().setSystemUiVisibility(5894);
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            public void onSystemUiVisibilityChange(int i) {
                // Flag 4 is the fullscreen bit. When it clears because the bars reappeared, the
                // full set of flags is applied again.
                if ((i & 4) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
                if (Build.VERSION.SDK_INT >= 28) {
                    CutoutHelper.setDisplayCutoutMode(Note_Gift.this.getWindow().getAttributes(), 2);
                }
            }
        });
        if (i >= 28) {
            CutoutHelper.setDisplayCutoutMode(getWindow().getAttributes(), 2);
        }
    }
    /**
     * Each view's height is scaled and its width follows the design ratio. If scaleWidth(298)
     * returns 596, the popup is 900 wide.
     */
    private void layoutViews() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.popupFrame).getLayoutParams();
        int i = 298;
        int scaleWidth = GameUtils.scaleWidth(298);
        layoutParams.height = scaleWidth;
        layoutParams.width = (scaleWidth * 450) / i;
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) findViewById(ResourceIds.titleImage).getLayoutParams();
        int i2 = 29;
        int scaleWidth2 = GameUtils.scaleWidth(29);
        layoutParams2.height = scaleWidth2;
        layoutParams2.width = (scaleWidth2 * 87) / i2;
        layoutParams2.topMargin = (scaleWidth2 * 17) / i2;
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) findViewById(ResourceIds.listMessages).getLayoutParams();
        i = 180;
        scaleWidth = GameUtils.scaleWidth(180);
        layoutParams3.height = scaleWidth;
        layoutParams3.width = (scaleWidth * 390) / i;
        layoutParams3.bottomMargin = (scaleWidth * 4) / i;
        ((ListView) findViewById(ResourceIds.listMessages)).setPadding(GameUtils.scaleWidth(7), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));
        FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) findViewById(ResourceIds.okButton).getLayoutParams();
        i = 38;
        scaleWidth = GameUtils.scaleWidth(38);
        layoutParams4.height = scaleWidth;
        layoutParams4.width = (scaleWidth * 100) / i;
        layoutParams4.bottomMargin = (scaleWidth * 22) / i;
        ((Button) findViewById(ResourceIds.okButton)).setTextSize(0, (float) GameUtils.scaleWidth(20));
        ((Button) findViewById(ResourceIds.okButton)).setTypeface(GamePreferences.font);
        ((Button) findViewById(ResourceIds.okButton)).setPadding(0, 0, 0, GameUtils.scaleWidth(2));
        findViewById(ResourceIds.okButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
                // The transition must follow finish() to apply to this close.
                finish();
                overridePendingTransition(AnimRes.closeEnter, AnimRes.closeExit);
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The style is applied before super.onCreate so it is in place before the window and
        // content are created. This happens only on API 26.
        if (Build.VERSION.SDK_INT == 26) {
            getTheme().applyStyle(StyleRes.fullscreenTheme, true);
        }
        super.onCreate(bundle);
        setContentView(LayoutRes.noteGift);
        // After a redirect the views are not set up at all.
        if (!redirectIfForeignProcess()) {
            // 128 keeps the screen on while this popup is visible.
            getWindow().addFlags(128);
            enableImmersiveMode();
            populateMessages();
            layoutViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check repeats on resume because the stored pid can change while the screen is in the
        // background.
        redirectIfForeignProcess();
    }

    /**
     * Back is ignored; the OK button is the only way to close.
     */
    public void onBackPressed() {
    }
}
