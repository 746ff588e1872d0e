/*
 * Full-screen help activity that shows three tabs of rules text in one list. onCreate sets the
 * layout and sends the user back through Splash when a different process id is stored. Otherwise
 * it enables immersive mode, builds the per-tab string arrays and the adapter, and sizes every
 * view from design units through GameUtils.scaleWidth. The radio group swaps the adapter's items
 * and mode on each tab change. HelpListAdapter then uses that mode and the row position to decide
 * which rows show as bracketed titles, which as body text and which carry a card image.
 */
package com.dorlario.rummygold;

import Popups.CutoutHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import app.guess.AnimRes;
import res.DrawableRes;
import res.LayoutRes;
import app.guess.ResourceIds;
import res.StringRes;
import res.StyleRes;

import utility.GamePreferences;
import utility.GameUtils;
import utility.RadioStrok;
import utility.SoundPlayer;

public class Help extends Activity {

    /**
     * Time of the last accepted close tap in elapsedRealtime milliseconds. It starts at 0, so the
     * first tap passes unless the device booted less than a second ago.
     */
    private long lastClickTime = 0L;

    /**
     * Builds the string arrays for the three tabs and binds tab 1 to the list. The radio listener
     * reuses the same adapter, so the order of these arrays must stay in step with the position
     * checks in getView.
     */
    private void setupList() {
        // Index 0 of each inner array is the tab title. Tab 2 has 28 entries (0 to 27), and its
        // headings sit at 12, 14, 18 and 23; getView renders exactly those as titles.
        final String[][] helpList = new String[][]{
                {
                    getString(StringRes.help_tab1_title),
                    getString(StringRes.help_tab1_text)
                },
                {
                    getString(StringRes.help_tab2_title),
                    getString(StringRes.help_tab2_text1),
                    getString(StringRes.help_tab2_text2),
                    getString(StringRes.help_tab2_text3),
                    getString(StringRes.help_tab2_text4),
                    getString(StringRes.help_tab2_text5),
                    getString(StringRes.help_tab2_text6),
                    getString(StringRes.help_tab2_text7),
                    getString(StringRes.help_tab2_text8),
                    getString(StringRes.help_tab2_text9),
                    getString(StringRes.help_tab2_text10),
                    getString(StringRes.help_tab2_text11),
                    getString(StringRes.help_tab2_heading1),
                    getString(StringRes.help_tab2_text12),
                    getString(StringRes.help_tab2_heading2),
                    getString(StringRes.help_tab2_text13),
                    getString(StringRes.help_tab2_text14),
                    getString(StringRes.help_tab2_text15),
                    getString(StringRes.help_tab2_heading3),
                    getString(StringRes.help_tab2_text16),
                    getString(StringRes.help_tab2_text17),
                    getString(StringRes.help_tab2_text18),
                    getString(StringRes.help_tab2_text19),
                    getString(StringRes.help_tab2_heading4),
                    getString(StringRes.help_tab2_text20),
                    getString(StringRes.help_tab2_text21),
                    getString(StringRes.help_tab2_text22),
                    getString(StringRes.help_tab2_text23)
                },
                {
                    getString(StringRes.help_tab3_title),
                    getString(StringRes.help_tab3_text1),
                    getString(StringRes.help_tab3_text2)
                }
        };
        final ListView listView = (ListView) this.findViewById(ResourceIds.list_help);
        // The list starts on tab 1 in mode 0, matching the adapter's default mode.
        listView.setAdapter(new HelpListAdapter(this, helpList[0]));

        RadioGroup group = (RadioGroup) this.findViewById(ResourceIds.radio_group_tabs);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SoundPlayer.getInstance(Help.this.getApplicationContext()).playSound(SoundPlayer.soundShuffle);
                // Each branch passes the tab's array with the tab index as the mode, so getView's
                // row rules change along with the text. An unmatched checked id leaves the list
                // unchanged, though the sound still plays.
                if (checkedId == ResourceIds.radio_tab1) {
                    ((HelpListAdapter) listView.getAdapter()).setItems(helpList[0], 0);
                }
                else if (checkedId == ResourceIds.radio_tab2) {
                    ((HelpListAdapter) listView.getAdapter()).setItems(helpList[1], 1);
                }
                else if (checkedId == ResourceIds.radio_tab3) {
                    ((HelpListAdapter) listView.getAdapter()).setItems(helpList[2], 2);
                }
            }
        });
    }

    /**
     * Ends the activity with no enter animation and anim_out as the exit animation.
     */
    private void closeHelp() {
        finish();
        overridePendingTransition(0, AnimRes.anim_out);
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode and lets the layout extend
     * behind them. The listener below restores the flags whenever the system reports the
     * fullscreen flag cleared.
     */
    private void enableImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN/*navigation bar will not occupy any space*/);

        final View decorView = getWindow().getDecorView();
        decorView
                .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            decorView.setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                    }
                });
    }

    /**
     * Sizes views from design units. scaleWidth turns one design length into pixels, and the other
     * side is derived from the design ratio, so shapes keep their proportions on any screen.
     * Layout params are changed in place from onCreate, before the first layout pass.
     */
    private void applyLayoutSizes() {
        FrameLayout.LayoutParams params;

        int boardWidth = GameUtils.scaleWidth(646);
        params = (FrameLayout.LayoutParams) this.findViewById(ResourceIds.layout_board).getLayoutParams();
        params.width = boardWidth;

        int boxHeight = GameUtils.scaleWidth(350);
        params = (FrameLayout.LayoutParams) this.findViewById(ResourceIds.layout_help_box).getLayoutParams();
        params.height = boxHeight;
        // The width follows the 630x350 design box. For example, if scaleWidth(350) were 700 px,
        // the width would be 700*630/350 = 1260 px.
        params.width = boxHeight * 630 / 350;

        boxHeight = GameUtils.scaleWidth(26);
        LinearLayout.LayoutParams paramsLnr = (LinearLayout.LayoutParams) this.findViewById(ResourceIds.header_title).getLayoutParams();
        paramsLnr.height = boxHeight;
        // The header title is 77x26 design units with a 25-unit top margin. Integer math
        // truncates: a height of 52 gives a width of 154 and a margin of 50.
        paramsLnr.width = boxHeight * 77 / 26;
        paramsLnr.topMargin = boxHeight * 25 / 26;

        boxHeight = GameUtils.scaleWidth(65);
        params = (FrameLayout.LayoutParams) this.findViewById(ResourceIds.btn_close).getLayoutParams();
        params.height = boxHeight;
        params.width = boxHeight;

        // The close button uses its own 65-unit side as the scale for a 2-unit top margin.
        params.topMargin = boxHeight * 2 / 65;

        paramsLnr = (LinearLayout.LayoutParams) this.findViewById(ResourceIds.radio_group_tabs).getLayoutParams();
        paramsLnr.leftMargin = GameUtils.scaleWidth(30);

        RadioStrok radioStrok = (RadioStrok) this.findViewById(ResourceIds.radio_tab1);
        radioStrok.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(17));
        radioStrok.setTypeface(GamePreferences.font);

        // All three tabs share one 129x50 size and an equal margin on every side, both computed
        // once here and reused for each tab.
        boxHeight = GameUtils.scaleWidth(50);
        paramsLnr = (LinearLayout.LayoutParams) radioStrok.getLayoutParams();
        paramsLnr.height = boxHeight;
        paramsLnr.width = boxHeight * 129 / 50;

        // The margin is 10 of the 50 units, so a 100 px tab gets 20 px on each side.
        int padding = boxHeight * 10 / 50;
        paramsLnr.setMargins(padding, padding, padding, padding);

        radioStrok = (RadioStrok) this.findViewById(ResourceIds.radio_tab2);
        radioStrok.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(17));
        radioStrok.setTypeface(GamePreferences.font);

        paramsLnr = (LinearLayout.LayoutParams) radioStrok.getLayoutParams();
        paramsLnr.height = boxHeight;
        paramsLnr.width = boxHeight * 129 / 50;
        paramsLnr.setMargins(padding, padding, padding, padding);

        radioStrok = (RadioStrok) this.findViewById(ResourceIds.radio_tab3);
        radioStrok.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameUtils.scaleWidth(17));
        radioStrok.setTypeface(GamePreferences.font);

        paramsLnr = (LinearLayout.LayoutParams) radioStrok.getLayoutParams();
        paramsLnr.height = boxHeight;
        paramsLnr.width = boxHeight * 129 / 50;
        paramsLnr.setMargins(padding, padding, padding, padding);

        View listFrame = this.findViewById(ResourceIds.frame_list);
        // The list frame is 410x250 in design units, with a 15-unit top and 10-unit right and bottom
        // margins.
        int listHeight = GameUtils.scaleWidth(250);
        // For example, a listHeight of 500 px yields a frame 820 wide, with a 30 px top margin and
        // 20 px right and bottom margins.
        paramsLnr = (LinearLayout.LayoutParams) listFrame.getLayoutParams();
        paramsLnr.width = listHeight * 410 / 250;
        paramsLnr.height = listHeight;
        paramsLnr.topMargin = (listHeight * 15) / 250;
        paramsLnr.rightMargin = paramsLnr.bottomMargin = (listHeight * 10) / 250;

        // The list inside the frame is 390x230 design units, 20 units smaller on each axis than
        // the 410x250 frame.
        listHeight = GameUtils.scaleWidth(230);
        params = (FrameLayout.LayoutParams) this.findViewById(ResourceIds.list_help).getLayoutParams();
        params.width = listHeight * 390 / 230;
        params.height = listHeight;
        (this.findViewById(ResourceIds.list_help)).setPadding(GameUtils.scaleWidth(3), GameUtils.scaleWidth(3), GameUtils.scaleWidth(1), GameUtils.scaleWidth(3));

        this.findViewById(ResourceIds.btn_close)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores taps that come within one second of the last accepted one, so a
                        // quick double tap cannot run closeHelp twice.
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                            return;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();
                        SoundPlayer.getInstance(Help.this.getApplicationContext()).playSound(SoundPlayer.soundShuffle);
                        closeHelp();
                    }
                });

        final ListView listView =((ListView) this.findViewById(ResourceIds.list_help));
        // Dividers are removed, so row spacing comes only from the 5-unit bottom margin that
        // getView sets on each row.
        listView.setDivider(null);
        listView.setDividerHeight(0);
    }

    /**
     * The base implementation already finishes the activity; closeHelp then calls finish again and
     * applies the same exit animation as the close button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        closeHelp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Oreo theme is applied only on API 26, before super.onCreate, so it is in place
        // before the window content is set.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            getTheme().applyStyle(StyleRes.theme_oreo, true);
        }
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutRes.activity_help);

        // A stored pid that is non-zero and differs from the current process id sends the user to
        // Splash. finishAffinity closes this task's activities, and the return skips the UI setup
        // below.
        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid()) {
            finishAffinity();
            startActivity(new Intent(this, Splash.class));
            return;
        }
        // Runs after setContentView, because all three steps look up views from the inflated
        // layout.
        enableImmersiveMode();
        setupList();
        applyLayoutSizes();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the pid check on every resume. Nothing follows in this method, so no early
        // return is needed.
        if ((GamePreferences.getPid() != 0) && (GamePreferences.getPid() != android.os.Process.myPid())) {
            finishAffinity();
            startActivity(new Intent(this, Splash.class));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        int currentapiVersion = Build.VERSION.SDK_INT;
        // Reapplies the immersive flags each time the window regains focus, in case they were
        // cleared while focus was elsewhere.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            // From API 28 on, passes mode 2 to CutoutHelper for the window attributes.
            if(currentapiVersion >= Build.VERSION_CODES.P)
                CutoutHelper.setDisplayCutoutMode(getWindow().getAttributes(), 2);
        }
    }

    /**
     * Holds the current tab's strings and mode. isEnabled returns false for every position, so no
     * row can be clicked or selected.
     */
    public class HelpListAdapter extends BaseAdapter {

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        /**
         * A fresh list copied from the tab array and replaced as a whole by setItems; getView
         * casts its entries back to CharSequence.
         */
        private ArrayList items;
        private final Activity activity;
        private final Context context;
        /**
         * The tab index (0, 1 or 2) given to setItems; getView uses it to choose the row rules.
         */
        private int mode = 0;

        HelpListAdapter(Activity activity, final String[] items) {
            this.activity = activity;
            this.context = activity.getApplicationContext();
            this.items = new ArrayList(Arrays.asList(items));

            Log.d("LIST", "ListAdapter: " + this.items.toString());
        }

        /**
         * Sets the mode before notifying, so rows rebuilt after notifyDataSetChanged already
         * follow the new tab's rules.
         */
        void setItems(final String[] newItems, int mode) {
            this.mode = mode;
            this.items = new ArrayList(Arrays.asList(newItems));
            notifyDataSetChanged();
        }

        public int getCount() {
            return this.items.size();
        }

        public Object getItem(int position) {
            return this.items.get(position);
        }

        /**
         * Every row reports id 0. BaseAdapter's hasStableIds is false, so the list does not rely
         * on these ids.
         */
        public long getItemId(int position) {
            return 0L;
        }

        /**
         * Inflates a new row on every call, ignoring convertView, and sizes its parts before
         * choosing what to show. Title, body, brackets and cards start hidden. The dot keeps its
         * inflated visibility and is hidden only on title rows.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            // With a null root, the layout_ attributes on the row's root element are not applied.
            // Only the inner views' params are adjusted below.
            @SuppressLint("ViewHolder") View view =
                    LayoutInflater.from(context)
                            .inflate(LayoutRes.item_help,
                                    null, false);

            TextView title = view.findViewById(ResourceIds.txt_item_title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(22));
            title.setTypeface(GamePreferences.font);
            title.setGravity(Gravity.CENTER);

            TextView body = view.findViewById(ResourceIds.txt_item_text);
            body.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(16));
            body.setTypeface(GamePreferences.font);
            body.setGravity(Gravity.CENTER_VERTICAL);

            ImageView img = view.findViewById(ResourceIds.img_item_dot);
            ((LinearLayout.LayoutParams)img.getLayoutParams()).width =
                    GameUtils.scaleWidth(5);
            ((LinearLayout.LayoutParams)img.getLayoutParams()).height =
                    GameUtils.scaleWidth(5);
            ((LinearLayout.LayoutParams)img.getLayoutParams()).topMargin =
                    GameUtils.scaleWidth(7);

            ImageView leftBracket = view.findViewById(ResourceIds.img_bracket_left);
            ImageView rightBracket = view.findViewById(ResourceIds.img_bracket_right);
            ImageView cards = view.findViewById(ResourceIds.img_cards);

            //hide all fields
            title.setVisibility(View.GONE);
            body.setVisibility(View.GONE);
            leftBracket.setVisibility(View.GONE);
            rightBracket.setVisibility(View.GONE);
            cards.setVisibility(View.GONE);

            // Tab 2 sizes the card image by row: row 12 gets a 370x80 strip, and rows 14 and 23
            // get a 370x164 block. For example, if scaleWidth(80) is 160 px, the strip is 740 px
            // wide.
            if (mode == 1) {
                if (position == 12) {
                    int boxHeight = GameUtils.scaleWidth(80);
                    LinearLayout.LayoutParams paramsLnr = (LinearLayout.LayoutParams) cards.getLayoutParams();
                    paramsLnr.width = boxHeight * 370 / 80;
                    paramsLnr.height = boxHeight;
                } else if (position == 23 || position == 14) {
                    int boxHeight = GameUtils.scaleWidth(164);
                    LinearLayout.LayoutParams paramsLnr = (LinearLayout.LayoutParams) cards.getLayoutParams();
                    paramsLnr.width = boxHeight * 370 / 164;
                    paramsLnr.height = boxHeight;
                }
            }

            //Brack1
            ((LinearLayout.LayoutParams) leftBracket.getLayoutParams()).width =
                    GameUtils.scaleWidth(40);
            ((LinearLayout.LayoutParams) leftBracket.getLayoutParams()).height =
                    GameUtils.scaleWidth(15);
            ((LinearLayout.LayoutParams) leftBracket.getLayoutParams()).rightMargin =
                    GameUtils.scaleWidth(20);
            //Brack2
            ((LinearLayout.LayoutParams)rightBracket.getLayoutParams()).width =
                    GameUtils.scaleWidth(40);
            ((LinearLayout.LayoutParams)rightBracket.getLayoutParams()).height =
                    GameUtils.scaleWidth(15);
            ((LinearLayout.LayoutParams)rightBracket.getLayoutParams()).leftMargin =
                    GameUtils.scaleWidth(20);


            ((LinearLayout.LayoutParams)view.findViewById(ResourceIds.layout_item).getLayoutParams()).bottomMargin =
                    GameUtils.scaleWidth(5);

            // Tab 1 has only two rows: the bracketed title at 0 and the body text at 1.
            if (this.mode == 0) {
                if (position == 0) {
                    title.setVisibility(View.VISIBLE);
                    title.setText((CharSequence) this.items.get(position));
                    leftBracket.setVisibility(View.VISIBLE);
                    rightBracket.setVisibility(View.VISIBLE);
                    img.setVisibility(View.GONE);
                } else if (position == 1) {
                    body.setVisibility(View.VISIBLE);
                    body.setText((CharSequence) this.items.get(position));
                }
            }
            else if (this.mode == 1) {
                // These are tab 2's heading rows. Rows 12, 14 and 23 also show a card image; rows
                // 0 and 18 show text only.
                if (position == 0 ||
                    position == 12 ||
                    position == 14 ||
                    position == 18 ||
                    position == 23) {
                    title.setVisibility(View.VISIBLE);
                    title.setText((CharSequence) this.items.get(position));
                    leftBracket.setVisibility(View.VISIBLE);
                    img.setVisibility(View.GONE);
                    rightBracket.setVisibility(View.VISIBLE);
                    if (position == 12) {
                        cards.setVisibility(View.VISIBLE);
                        cards.setImageResource(DrawableRes.help_cards_1);
                    } else if (position == 14) {
                        cards.setVisibility(View.VISIBLE);
                        cards.setImageResource(DrawableRes.help_cards_2);
                    } else if (position == 23) {
                        cards.setVisibility(View.VISIBLE);
                        cards.setImageResource(DrawableRes.help_cards_3);
                    }
                }
                else if ((position > 0 && position <= 11) ||
                        position == 13 ||
                        position == 15 ||
                        position == 16 ||
                        position == 17 ||
                        (position >= 19 && position <= 22) ||
                        (position >= 24 && position <= 27)) {
                    // The ranges cover every other index from 1 to 27, so each non-heading row of
                    // the 28-entry array appears as body text with its dot.
                    body.setVisibility(View.VISIBLE);
                    body.setText((CharSequence) this.items.get(position));
                }
            }
            else if (this.mode == 2) {
                // In tab 3, row 0 is the bracketed title and every later row is body text, however
                // many strings the array holds.
                if (position == 0) {
                    title.setVisibility(View.VISIBLE);
                    title.setText((CharSequence) this.items.get(position));
                    leftBracket.setVisibility(View.VISIBLE);
                    rightBracket.setVisibility(View.VISIBLE);
                    img.setVisibility(View.GONE);
                }
                else {
                    body.setVisibility(View.VISIBLE);
                    body.setText((CharSequence) this.items.get(position));
                }
            }
            return view;
        }
    }
}
