package com.dorlario.rummygold;

import Popups.CutoutHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import app.guess.AnimRes;
import app.guess.ResourceIds;
import app.guess.ResourceIdsSecond;
import app.guess.ResourceIdsSixth;

import utility.GamePreferences;
import utility.GameUtils;
import utility.RadioStrok;
import utility.SoundPlayer;

public class UserProfile extends Activity implements View.OnClickListener {

    public ArrayList itemIds = new ArrayList();
    public ArrayList itemNames = new ArrayList();
    ArrayList collectionItems = new ArrayList();
    private long lastClickTime = 0;

    /**
     * Binds the owned items in collectionItems to horizontal cards and sizes each card from its
     * item id.
     */
    public class CollectionAdapter extends RecyclerView.Adapter {
        /**
         * Looks up the card's views once per holder so binding does not search the view tree
         * again.
         */
        public class CollectionHolder extends RecyclerView.ViewHolder {
            public TextView amountText;
            public TextView labelText;
            public ImageView iconView;
            public FrameLayout itemFrame;

            public CollectionHolder(View view) {
                super(view);
                this.amountText = (TextView) view.findViewById(ResourceIds.itemAmountText);
                this.labelText = (TextView) view.findViewById(ResourceIds.itemLabelText);
                this.iconView = (ImageView) view.findViewById(ResourceIds.itemIcon);
                this.itemFrame = (FrameLayout) view.findViewById(ResourceIds.itemFrame);
            }
        }

        @Override
        public int getItemCount() {
            // Reads the outer list on every call, so items added to collectionItems are only shown
            // after the adapter is notified.
            return UserProfile.this.collectionItems.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindItem((CollectionHolder) viewHolder, i);
        }

        public void bindItem(CollectionHolder viewHolder, int i) {
            CollectionItem collectionItem = (CollectionItem) UserProfile.this.collectionItems.get(i);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.itemFrame.getLayoutParams();
            // All item sizes are derived from one scaled height to keep the proportions. For
            // example, if scaleWidth(111) gave 222, the frame would be 222 high, 220 wide, with a
            // right margin of 20. Integer division truncates.
            int scaleWidth = GameUtils.scaleWidth(111);
            layoutParams.height = scaleWidth;
            layoutParams.width = (scaleWidth * 110) / 111;
            layoutParams.rightMargin = (scaleWidth * 10) / 111;
            ImageView imageView = viewHolder.iconView;
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            // Icon size depends on the item id at the same position as the bound CollectionItem.
            // For example, if scaleWidth(43) gave 86, the icon would be 86 high, 86*54/43 = 108
            // wide, with a bottom margin of 86*8/43 = 16.
            if (((String) UserProfile.this.itemIds.get(i)).equals("itemRolex")) {
                int scaleWidth2 = GameUtils.scaleWidth(43);
                layoutParams2.height = scaleWidth2;
                layoutParams2.width = (scaleWidth2 * 54) / 43;
                layoutParams2.bottomMargin = (scaleWidth2 * 8) / 43;
            } else if (((String) UserProfile.this.itemIds.get(i)).equals("itemPendent")) {
                int scaleWidth3 = GameUtils.scaleWidth(48);
                layoutParams2.height = scaleWidth3;
                layoutParams2.width = (scaleWidth3 * 33) / 48;
                layoutParams2.bottomMargin = (scaleWidth3 * 10) / 48;
            } else if (((String) UserProfile.this.itemIds.get(i)).equals("itemShuttle")) {
                int scaleWidth4 = GameUtils.scaleWidth(40);
                layoutParams2.height = scaleWidth4;
                layoutParams2.width = (scaleWidth4 * 27) / 40;
                layoutParams2.bottomMargin = (scaleWidth4 * 8) / 40;
            } else if (((String) UserProfile.this.itemIds.get(i)).equals("itemMansion") || ((String) UserProfile.this.itemIds.get(i)).equals("itemGolf") || ((String) UserProfile.this.itemIds.get(i)).equals("itemisland")) {
                int scaleWidth5 = GameUtils.scaleWidth(45);
                layoutParams2.height = scaleWidth5;
                layoutParams2.width = (scaleWidth5 * 55) / 45;
                layoutParams2.bottomMargin = (scaleWidth5 * 8) / 45;
            } else if (((String) UserProfile.this.itemIds.get(i)).equals("itemBike") || ((String) UserProfile.this.itemIds.get(i)).equals("itemLimo") || ((String) UserProfile.this.itemIds.get(i)).equals("itemyacht") || ((String) UserProfile.this.itemIds.get(i)).equals("itemJet")) {
                int scaleWidth6 = GameUtils.scaleWidth(42);
                layoutParams2.height = scaleWidth6;
                layoutParams2.width = (scaleWidth6 * 72) / 42;
                layoutParams2.bottomMargin = (scaleWidth6 * 8) / 42;
            } else {
                int scaleWidth7 = GameUtils.scaleWidth(42);
                layoutParams2.height = scaleWidth7;
                layoutParams2.width = (scaleWidth7 * 45) / 42;
                layoutParams2.bottomMargin = (scaleWidth7 * 8) / 42;
            }
            imageView.setBackgroundResource(collectionItem.getResId());
            TextView textView = viewHolder.amountText;
            ((FrameLayout.LayoutParams) textView.getLayoutParams()).height = GameUtils.scaleWidth(20);
            textView.setText(GameUtils.formatScore(false, (int) collectionItem.getAmount()));
            // Unit 0 is raw pixels, so the text uses the scaled value as is.
            viewHolder.amountText.setTextSize(0, GameUtils.scaleWidth(13));
            viewHolder.amountText.setTypeface(GamePreferences.font);
            TextView textView2 = viewHolder.labelText;
            FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) textView2.getLayoutParams();
            layoutParams3.height = GameUtils.scaleWidth(26);
            layoutParams3.bottomMargin = GameUtils.scaleWidth(6);
            textView2.setText(collectionItem.getLabel());
            viewHolder.labelText.setTextSize(0, GameUtils.scaleWidth(12));
            viewHolder.labelText.setTypeface(GamePreferences.font);
        }

        @Override
        public CollectionHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView attaches the item itself. Passing the
            // parent still gives the item FrameLayout-compatible layout params.
            CollectionHolder collectionHolder = new CollectionHolder(LayoutInflater.from(viewGroup.getContext()).inflate(ResourceIdsSecond.collectionItemLayout, viewGroup, false));

            return collectionHolder;
        }
    }

    /**
     * Holds the display data for one owned item: the amount shown on the card, the icon resource
     * and the label.
     */
    private class CollectionItem {
        long amount;
        int resId;
        String label;

        public CollectionItem(long j, int i, String str) {
            this.amount = j;
            this.resId = i;
            this.label = str;
        }

        public long getAmount() {
            return this.amount;
        }

        public int getResId() {
            return this.resId;
        }

        public String getLabel() {
            return this.label;
        }
    }

    /**
     * Fills the played, won and win rate values for the three stats panels.
     */
    private void updateStats() {
        ((TextView) findViewById(ResourceIds.playedValueFirst)).setText(String.valueOf(getPlayedCount(0)));
        ((TextView) findViewById(ResourceIds.wonValueFirst)).setText(String.valueOf(getWinCount(0)));
        float f = 0.0f;
        // Win rate is won / played * 100, truncated by the int cast, and 0 when nothing was
        // played. For example, 7 wins of 9 played gives 77.77, shown as "77%".
        float playedCount = getPlayedCount(0) != 0 ? (((float) getWinCount(0)) / ((float) getPlayedCount(0))) * 100.0f : 0.0f;
        ((TextView) findViewById(ResourceIds.winRateValueFirst)).setText(String.format("%s%%", new Object[]{String.valueOf((int) playedCount)}));
        ((TextView) findViewById(ResourceIds.playedValueSecond)).setText(String.valueOf(getPlayedCount(1)));
        ((TextView) findViewById(ResourceIds.wonValueSecond)).setText(String.valueOf(getWinCount(1)));
        float playedCount2 = getPlayedCount(1) != 0 ? (((float) getWinCount(1)) / ((float) getPlayedCount(1))) * 100.0f : 0.0f;
        ((TextView) findViewById(ResourceIds.winRateValueSecond)).setText(String.format("%s%%", new Object[]{String.valueOf((int) playedCount2)}));
        ((TextView) findViewById(ResourceIds.playedValueThird)).setText(String.valueOf(getPlayedCount(2)));
        ((TextView) findViewById(ResourceIds.wonValueThird)).setText(String.valueOf(getWinCount(2)));
        if (getPlayedCount(2) != 0) {
            f = (((float) getWinCount(2)) / ((float) getPlayedCount(2))) * 100.0f;
        }
        ((TextView) findViewById(ResourceIds.winRateValueThird)).setText(String.format("%s%%", new Object[]{String.valueOf((int) f)}));
    }

    /**
     * Fills the level, the two header amounts and the two summary values from the stored
     * preferences.
     */
    private void updateHeader() {
        ((TextView) findViewById(ResourceIds.levelText)).setText("LV: " + ((long) GamePreferences.getVolume()));
        ((TextView) findViewById(ResourceIds.headerAmountText)).setText(GameUtils.formatCompact(GamePreferences.getCoins()));
        ((TextView) findViewById(ResourceIds.headerExtraAmountText)).setText(GameUtils.formatCompact(GamePreferences.getDiamonds()));
        ((TextView) findViewById(ResourceIds.summaryValueSecond)).setText(GameUtils.formatCompact(GamePreferences.getTimerInterval()));
        ((TextView) findViewById(ResourceIds.summaryValueFirst)).setText(GameUtils.formatCompact(GamePreferences.getTotalWinnings()));
    }

    /**
     * Index 0, 1 and 2 select the first, second and third stats panel. Any other index gives 0.
     */
    private int getWinCount(int i) {
        if (i == 0) {
            return GamePreferences.getStatOne();
        }
        if (i == 1) {
            return GamePreferences.getStatTwo();
        }
        return i == 2 ? GamePreferences.getStatThree() : 0;
    }

    /**
     * Uses the same 0, 1 and 2 indices as getWinCount, and also returns 0 for any other index.
     */
    private int getPlayedCount(int i) {
        if (i == 0) {
            return GamePreferences.getHints();
        }
        if (i == 1) {
            return GamePreferences.getHealth();
        }
        return i == 2 ? GamePreferences.getLevel() : 0;
    }

    private void enableImmersiveMode() {
        // The same flag value is set here, in the visibility listener and in onWindowFocusChanged.
        // Keep all three equal.
        getWindow().getDecorView().setSystemUiVisibility(5894);
        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                // Re-hide the system bars once they become visible again
                if ((i & 4) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            }
        });
    }

    /**
     * Sizes every view from scaled base values so the layout keeps its proportions on any screen.
     * It also registers the click and tab listeners.
     */
    private void scaleLayouts() {
        int scaleWidth = GameUtils.scaleWidth(350);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.profileBoard).getLayoutParams();
        layoutParams.height = scaleWidth;
        layoutParams.width = (scaleWidth * 670) / 350;
        int scaleWidth2 = GameUtils.scaleWidth(350);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) findViewById(ResourceIds.profileBoardInner).getLayoutParams();
        layoutParams2.height = scaleWidth2;
        layoutParams2.width = (scaleWidth2 * 655) / 350;
        int scaleWidth3 = GameUtils.scaleWidth(42);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) findViewById(ResourceIds.profileTitle).getLayoutParams();
        layoutParams3.height = scaleWidth3;
        layoutParams3.width = (scaleWidth3 * 146) / 42;
        layoutParams3.topMargin = (scaleWidth3 * 17) / 42;
        int scaleWidth4 = GameUtils.scaleWidth(90);
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) findViewById(ResourceIds.profileInfoBar).getLayoutParams();
        layoutParams4.height = scaleWidth4;
        layoutParams4.width = (scaleWidth4 * 597) / 90;
        layoutParams4.topMargin = (scaleWidth4 * 3) / 90;
        int scaleWidth5 = GameUtils.scaleWidth(75);
        View avatarView = (ImageView) findViewById(ResourceIds.avatarImage);
        // The avatar and its frame get the same square size so the frame lines up with the image.
        // The 5 px padding keeps the picture inside the frame border.
        FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) avatarView.getLayoutParams();
        layoutParams5.height = scaleWidth5;
        layoutParams5.width = scaleWidth5;
        avatarView.setPadding(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));
        FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) findViewById(ResourceIds.avatarFrame).getLayoutParams();
        layoutParams6.height = scaleWidth5;
        layoutParams6.width = scaleWidth5;
        int scaleWidth6 = GameUtils.scaleWidth(25);
        FrameLayout.LayoutParams layoutParams7 = (FrameLayout.LayoutParams) findViewById(ResourceIds.editProfileButton).getLayoutParams();
        layoutParams7.height = scaleWidth6;
        layoutParams7.width = scaleWidth6;
        layoutParams7.bottomMargin = (scaleWidth6 * 8) / 25;
        ((LinearLayout.LayoutParams) findViewById(ResourceIds.infoLeftColumn).getLayoutParams()).leftMargin = GameUtils.scaleWidth(30);
        ((LinearLayout.LayoutParams) findViewById(ResourceIds.infoRightColumn).getLayoutParams()).rightMargin = GameUtils.scaleWidth(30);
        int scaleWidth7 = GameUtils.scaleWidth(32);
        LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) findViewById(ResourceIds.nameBox).getLayoutParams();
        layoutParams8.height = scaleWidth7;
        layoutParams8.width = (scaleWidth7 * 145) / 32;
        // The same margin is used above and below so the name box sits centred between its
        // neighbours.
        int i = (scaleWidth7 * 5) / 32;
        layoutParams8.bottomMargin = i;
        layoutParams8.topMargin = i;
        int scaleWidth8 = GameUtils.scaleWidth(26);
        FrameLayout.LayoutParams layoutParams9 = (FrameLayout.LayoutParams) findViewById(ResourceIds.userNameText).getLayoutParams();
        layoutParams9.height = scaleWidth8;
        layoutParams9.width = (scaleWidth8 * 128) / 26;
        layoutParams9.leftMargin = (scaleWidth8 * 3) / 26;
        ((TextView) findViewById(ResourceIds.userNameText)).setTextSize(0, GameUtils.scaleWidth(13));
        ((TextView) findViewById(ResourceIds.userNameText)).setTypeface(GamePreferences.font);
        ((TextView) findViewById(ResourceIds.userNameText)).setPadding(GameUtils.scaleWidth(3), 0, 0, 0);
        int scaleWidth9 = GameUtils.scaleWidth(32);
        FrameLayout.LayoutParams layoutParams10 = (FrameLayout.LayoutParams) findViewById(ResourceIds.nameIcon).getLayoutParams();
        layoutParams10.height = scaleWidth9;
        layoutParams10.width = (scaleWidth9 * 28) / 32;
        int scaleWidth10 = GameUtils.scaleWidth(32);
        LinearLayout.LayoutParams layoutParams11 = (LinearLayout.LayoutParams) findViewById(ResourceIds.headerAmountBox).getLayoutParams();
        layoutParams11.height = scaleWidth10;
        layoutParams11.width = (scaleWidth10 * 145) / 32;
        int scaleWidth11 = GameUtils.scaleWidth(26);
        FrameLayout.LayoutParams layoutParams12 = (FrameLayout.LayoutParams) findViewById(ResourceIds.headerAmountText).getLayoutParams();
        layoutParams12.height = scaleWidth11;
        layoutParams12.width = (scaleWidth11 * 128) / 26;
        layoutParams12.leftMargin = (scaleWidth11 * 4) / 26;
        ((TextView) findViewById(ResourceIds.headerAmountText)).setTextSize(0, GameUtils.scaleWidth(13));
        ((TextView) findViewById(ResourceIds.headerAmountText)).setTypeface(GamePreferences.font);
        int scaleWidth12 = GameUtils.scaleWidth(32);
        FrameLayout.LayoutParams layoutParams13 = (FrameLayout.LayoutParams) findViewById(ResourceIds.headerAmountIcon).getLayoutParams();
        layoutParams13.width = scaleWidth12;
        layoutParams13.height = scaleWidth12;
        int scaleWidth13 = GameUtils.scaleWidth(32);
        LinearLayout.LayoutParams layoutParams14 = (LinearLayout.LayoutParams) findViewById(ResourceIds.levelBox).getLayoutParams();
        layoutParams14.height = scaleWidth13;
        layoutParams14.width = (scaleWidth13 * 145) / 32;
        int i2 = (scaleWidth13 * 5) / 32;
        layoutParams14.bottomMargin = i2;
        layoutParams14.topMargin = i2;
        int scaleWidth14 = GameUtils.scaleWidth(28);
        FrameLayout.LayoutParams layoutParams15 = (FrameLayout.LayoutParams) findViewById(ResourceIds.levelText).getLayoutParams();
        layoutParams15.height = scaleWidth14;
        layoutParams15.width = (scaleWidth14 * 128) / 28;
        layoutParams15.leftMargin = (scaleWidth14 * 4) / 28;
        ((TextView) findViewById(ResourceIds.levelText)).setTextSize(0, GameUtils.scaleWidth(13));
        ((TextView) findViewById(ResourceIds.levelText)).setTypeface(GamePreferences.font);
        int scaleWidth15 = GameUtils.scaleWidth(32);
        FrameLayout.LayoutParams layoutParams16 = (FrameLayout.LayoutParams) findViewById(ResourceIds.levelIcon).getLayoutParams();
        layoutParams16.width = scaleWidth15;
        layoutParams16.height = scaleWidth15;
        int scaleWidth16 = GameUtils.scaleWidth(32);
        LinearLayout.LayoutParams layoutParams17 = (LinearLayout.LayoutParams) findViewById(ResourceIds.headerExtraAmountBox).getLayoutParams();
        layoutParams17.height = scaleWidth16;
        layoutParams17.width = (scaleWidth16 * 145) / 32;
        layoutParams17.topMargin = (scaleWidth16 * 5) / 32;
        int scaleWidth17 = GameUtils.scaleWidth(28);
        FrameLayout.LayoutParams layoutParams18 = (FrameLayout.LayoutParams) findViewById(ResourceIds.headerExtraAmountText).getLayoutParams();
        layoutParams18.height = scaleWidth17;
        layoutParams18.width = (scaleWidth17 * 128) / 28;
        layoutParams18.leftMargin = (scaleWidth17 * 5) / 28;
        ((TextView) findViewById(ResourceIds.headerExtraAmountText)).setTextSize(0, GameUtils.scaleWidth(13));
        ((TextView) findViewById(ResourceIds.headerExtraAmountText)).setTypeface(GamePreferences.font);
        int scaleWidth18 = GameUtils.scaleWidth(33);
        FrameLayout.LayoutParams layoutParams19 = (FrameLayout.LayoutParams) findViewById(ResourceIds.headerExtraAmountIcon).getLayoutParams();
        layoutParams19.height = scaleWidth18;
        layoutParams19.width = (scaleWidth18 * 40) / 33;
        // The click listeners are only registered here. If scaleLayouts is skipped, the close,
        // edit and gift store buttons do nothing.
        findViewById(ResourceIds.closeButton).setOnClickListener(this);
        findViewById(ResourceIds.editProfileButton).setOnClickListener(this);
        findViewById(ResourceIds.giftStoreButton).setOnClickListener(this);
        int scaleWidth19 = GameUtils.scaleWidth(183);
        LinearLayout.LayoutParams layoutParams20 = (LinearLayout.LayoutParams) findViewById(ResourceIds.statsContainer).getLayoutParams();
        layoutParams20.height = scaleWidth19;
        layoutParams20.width = (scaleWidth19 * 597) / 183;
        ((LinearLayout) findViewById(ResourceIds.statsContainer)).setPadding(GameUtils.scaleWidth(5), 0, GameUtils.scaleWidth(5), 0);
        ((LinearLayout) findViewById(ResourceIds.statsPanelsRow)).setPadding(0, GameUtils.scaleWidth(4), 0, GameUtils.scaleWidth(5));
        int scaleWidth20 = GameUtils.scaleWidth(39);
        ((LinearLayout.LayoutParams) findViewById(ResourceIds.firstTab).getLayoutParams()).height = scaleWidth20;
        ((RadioStrok) findViewById(ResourceIds.firstTab)).setTextSize(0, GameUtils.scaleWidth(19));
        ((RadioStrok) findViewById(ResourceIds.firstTab)).setTypeface(GamePreferences.font);
        int scaleWidth21 = GameUtils.scaleWidth(39);
        ((LinearLayout.LayoutParams) findViewById(ResourceIds.secondTab).getLayoutParams()).height = scaleWidth21;
        ((RadioStrok) findViewById(ResourceIds.secondTab)).setTextSize(0, GameUtils.scaleWidth(19));
        ((RadioStrok) findViewById(ResourceIds.secondTab)).setTypeface(GamePreferences.font);
        // Each of the three panels is 132:130. For example, a scaled height of 260 gives a width
        // of 264, a top margin of 4 and a right margin of 20.
        for (View panelView : new LinearLayout[]{(LinearLayout) findViewById(ResourceIds.statPanelFirst), (LinearLayout) findViewById(ResourceIds.statPanelSecond), (LinearLayout) findViewById(ResourceIds.statPanelThird)}) {
            int scaleWidth22 = GameUtils.scaleWidth(130);
            LinearLayout.LayoutParams layoutParams21 = (LinearLayout.LayoutParams) panelView.getLayoutParams();
            layoutParams21.height = scaleWidth22;
            layoutParams21.width = (scaleWidth22 * 132) / 130;
            layoutParams21.topMargin = (scaleWidth22 * 2) / 130;
            layoutParams21.rightMargin = (scaleWidth22 * 10) / 130;
        }
        for (TextView titleView : new TextView[]{(TextView) findViewById(ResourceIds.statTitleFirst), (TextView) findViewById(ResourceIds.statTitleSecond), (TextView) findViewById(ResourceIds.statTitleThird)}) {
            int scaleWidth23 = GameUtils.scaleWidth(29);
            LinearLayout.LayoutParams layoutParams22 = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams22.height = scaleWidth23;
            layoutParams22.bottomMargin = (scaleWidth23 * 3) / 29;
            titleView.setTextSize(0, GameUtils.scaleWidth(15));
            titleView.setTypeface(GamePreferences.font);
        }
        // Row height is reused below to size the label and value columns
        int scaleWidth24 = 0;
        // Every row gets the same height, so the value left in scaleWidth24 after the loop is the
        // common row height used below.
        for (View rowView : new LinearLayout[]{(LinearLayout) findViewById(ResourceIds.statRowOneFirst), (LinearLayout) findViewById(ResourceIds.statRowOneSecond), (LinearLayout) findViewById(ResourceIds.statRowOneThird), (LinearLayout) findViewById(ResourceIds.statRowTwoFirst), (LinearLayout) findViewById(ResourceIds.statRowTwoSecond), (LinearLayout) findViewById(ResourceIds.statRowTwoThird), (LinearLayout) findViewById(ResourceIds.statRowThreeFirst), (LinearLayout) findViewById(ResourceIds.statRowThreeSecond), (LinearLayout) findViewById(ResourceIds.statRowThreeThird)}) {
            scaleWidth24 = GameUtils.scaleWidth(29);
            LinearLayout.LayoutParams layoutParams23 = (LinearLayout.LayoutParams) rowView.getLayoutParams();
            layoutParams23.height = scaleWidth24;
            layoutParams23.bottomMargin = (scaleWidth24 * 3) / 29;
        }
        for (TextView labelView : new TextView[]{(TextView) findViewById(ResourceIds.playedLabelFirst), (TextView) findViewById(ResourceIds.playedLabelSecond), (TextView) findViewById(ResourceIds.playedLabelThird), (TextView) findViewById(ResourceIds.winRateLabelFirst), (TextView) findViewById(ResourceIds.winRateLabelSecond), (TextView) findViewById(ResourceIds.winRateLabelThird), (TextView) findViewById(ResourceIds.wonLabelFirst), (TextView) findViewById(ResourceIds.wonLabelSecond), (TextView) findViewById(ResourceIds.wonLabelThird)}) {
            ((LinearLayout.LayoutParams) labelView.getLayoutParams()).width = (scaleWidth24 * 78) / 29;
            labelView.setTextSize(0, GameUtils.scaleWidth(13));
            labelView.setTypeface(GamePreferences.font);
        }
        for (TextView valueView : new TextView[]{(TextView) findViewById(ResourceIds.playedValueFirst), (TextView) findViewById(ResourceIds.playedValueSecond), (TextView) findViewById(ResourceIds.playedValueThird), (TextView) findViewById(ResourceIds.winRateValueFirst), (TextView) findViewById(ResourceIds.winRateValueSecond), (TextView) findViewById(ResourceIds.winRateValueThird), (TextView) findViewById(ResourceIds.wonValueFirst), (TextView) findViewById(ResourceIds.wonValueSecond), (TextView) findViewById(ResourceIds.wonValueThird)}) {
            ((LinearLayout.LayoutParams) valueView.getLayoutParams()).width = (scaleWidth24 * 37) / 29;
            valueView.setTextSize(0, GameUtils.scaleWidth(12));
            valueView.setTypeface(GamePreferences.font);
        }
        int scaleWidth25 = GameUtils.scaleWidth(55);
        LinearLayout.LayoutParams layoutParams24 = (LinearLayout.LayoutParams) findViewById(ResourceIds.summaryBoxFirst).getLayoutParams();
        layoutParams24.height = scaleWidth25;
        layoutParams24.width = (scaleWidth25 * 132) / 55;
        layoutParams24.bottomMargin = (scaleWidth25 * 7) / 55;
        int scaleWidth26 = GameUtils.scaleWidth(55);
        LinearLayout.LayoutParams layoutParams25 = (LinearLayout.LayoutParams) findViewById(ResourceIds.summaryBoxSecond).getLayoutParams();
        layoutParams25.height = scaleWidth26;
        layoutParams25.width = (scaleWidth26 * 132) / 55;
        ((LinearLayout.LayoutParams) findViewById(ResourceIds.summaryTitleFirst).getLayoutParams()).topMargin = GameUtils.scaleWidth(8);
        ((TextView) findViewById(ResourceIds.summaryTitleFirst)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(ResourceIds.summaryTitleFirst)).setTypeface(GamePreferences.font);
        ((LinearLayout.LayoutParams) findViewById(ResourceIds.summaryValueFirst).getLayoutParams()).bottomMargin = GameUtils.scaleWidth(7);
        ((TextView) findViewById(ResourceIds.summaryValueFirst)).setTextSize(0, GameUtils.scaleWidth(13));
        ((TextView) findViewById(ResourceIds.summaryValueFirst)).setTypeface(GamePreferences.font);
        ((LinearLayout.LayoutParams) findViewById(ResourceIds.summaryTitleSecond).getLayoutParams()).topMargin = GameUtils.scaleWidth(8);
        ((TextView) findViewById(ResourceIds.summaryTitleSecond)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(ResourceIds.summaryTitleSecond)).setTypeface(GamePreferences.font);
        ((LinearLayout.LayoutParams) findViewById(ResourceIds.summaryValueSecond).getLayoutParams()).bottomMargin = GameUtils.scaleWidth(7);
        ((TextView) findViewById(ResourceIds.summaryValueSecond)).setTextSize(0, GameUtils.scaleWidth(13));
        ((TextView) findViewById(ResourceIds.summaryValueSecond)).setTypeface(GamePreferences.font);
        ((LinearLayout.LayoutParams) findViewById(ResourceIds.collectionList).getLayoutParams()).topMargin = GameUtils.scaleWidth(10);
        ((TextView) findViewById(ResourceIds.collectionMessage)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(ResourceIds.collectionMessage)).setTypeface(GamePreferences.font);
        int scaleWidth27 = GameUtils.scaleWidth(47);
        LinearLayout.LayoutParams layoutParams26 = (LinearLayout.LayoutParams) findViewById(ResourceIds.giftStoreButton).getLayoutParams();
        layoutParams26.height = scaleWidth27;
        layoutParams26.width = (scaleWidth27 * 137) / 47;
        layoutParams26.topMargin = (scaleWidth27 * 5) / 47;
        ((TextView) findViewById(ResourceIds.giftStoreButton)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(ResourceIds.giftStoreButton)).setTypeface(GamePreferences.font);
        int scaleWidth28 = GameUtils.scaleWidth(60);
        FrameLayout.LayoutParams layoutParams27 = (FrameLayout.LayoutParams) findViewById(ResourceIds.closeButton).getLayoutParams();
        layoutParams27.height = scaleWidth28;
        layoutParams27.width = scaleWidth28;
        layoutParams27.topMargin = (scaleWidth28 * 2) / 60;
        ((RadioGroup) findViewById(ResourceIds.tabGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                SoundPlayer.getInstance(UserProfile.this.getApplicationContext()).playSound(SoundPlayer.soundShuffle);
                if (i == ResourceIds.firstTab) {
                    ((LinearLayout) UserProfile.this.findViewById(ResourceIds.firstTabContent)).setVisibility(View.VISIBLE);
                    ((LinearLayout) UserProfile.this.findViewById(ResourceIds.secondTabContent)).setVisibility(View.GONE);
                } else if (i == ResourceIds.secondTab) {
                    ((LinearLayout) UserProfile.this.findViewById(ResourceIds.firstTabContent)).setVisibility(View.GONE);
                    ((LinearLayout) UserProfile.this.findViewById(ResourceIds.secondTabContent)).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * overridePendingTransition is called after finish so the exit animation replaces the default
     * one.
     */
    public void closeProfile() {
        finish();
        overridePendingTransition(0, AnimRes.exitAnim);
    }


    @Override
    public void onClick(View view) {
        // Ignore clicks that follow the previous one within a second
        if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
            lastClickTime = SystemClock.elapsedRealtime();
            // Views are matched by identity with the found views, so each button id must resolve
            // to the same view that received the listener.
            if (view == findViewById(ResourceIds.editProfileButton)) {
                SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
                startActivity(new Intent(this, EditProfile.class));
                overridePendingTransition(AnimRes.enterAnim, 0);
            } else if (view == findViewById(ResourceIds.closeButton)) {
                SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
                closeProfile();
            } else if (view == findViewById(ResourceIds.giftStoreButton)) {
                SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
                startActivity(new Intent(this, GiftStore.class));
                // The profile is finished after opening GiftStore, so back from the store does not
                // return here.
                finish();
                overridePendingTransition(AnimRes.enterAnim, AnimRes.exitAnim);
            }
        }
    }


    /**
     * Back is swallowed. The close button is the only way out of this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The theme is applied before super.onCreate and setContentView so that the inflated views
        // pick it up.
        int i = Build.VERSION.SDK_INT;
        if (i == 26) {
            getTheme().applyStyle(ResourceIdsSixth.sdk26Theme, true);
        } else if (i == 19 || i == 20) {
            getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
        }
        super.onCreate(bundle);
        setContentView(ResourceIdsSecond.userProfileLayout);
        // Go back to the splash screen when the stored process id is not the current one
        if (GamePreferences.getPid() == 0 || GamePreferences.getPid() == android.os.Process.myPid()) {
            enableImmersiveMode();
            scaleLayouts();
            HomeScreen_new.showProfile((RoundedImageView) findViewById(ResourceIds.avatarImage), (TextView) findViewById(ResourceIds.userNameText));
            updateHeader();
            updateStats();
            // collectionItems, itemIds and itemNames are appended together here, so they share
            // order and length. bindItem looks up itemIds with the adapter position, so any change
            // that adds to or removes from one list must do the same to the others.
            for (int i2 = 0; i2 < GameUtils.itemPrices.length; i2++) {
                if (GamePreferences.getIntPref(GameUtils.itemNames[i2]) > 0) {
                    // The amount shown on the card is the item's price from itemPrices, not the
                    // owned count. The count only appears in the label, e.g. 2 owned gives "YOU
                    // OWN  2 " followed by the item label.
                    this.collectionItems.add(new CollectionItem(GameUtils.itemPrices[i2], GameUtils.itemIconIds[i2], "YOU OWN  " + GamePreferences.getIntPref(GameUtils.itemNames[i2]) + " " + GameUtils.itemLabels[i2]));
                    this.itemIds.add(GameUtils.itemNames[i2]);
                    this.itemNames.add(GameUtils.itemLabels[i2]);
                }
            }
            // When opened from a game, editing and the gift store are hidden. The collection
            // message is shown only when nothing is owned. Otherwise the message keeps its layout
            // text.
            if (getIntent().getBooleanExtra("FromPlaying", false)) {
                findViewById(ResourceIds.editProfileButton).setVisibility(View.GONE);
                if (this.collectionItems.size() == 0) {
                    ((TextView) findViewById(ResourceIds.collectionMessage)).setText("NO COLLECTION AVAILABLE");
                } else {
                    findViewById(ResourceIds.collectionMessage).setVisibility(View.GONE);
                }
                findViewById(ResourceIds.giftStoreButton).setVisibility(View.GONE);
            }
            // The placeholder stays visible while at most two items are owned.
            if (this.collectionItems.size() > 2) {
                findViewById(ResourceIds.collectionPlaceholder).setVisibility(View.GONE);
            }
            CollectionAdapter collectionAdapter = new CollectionAdapter();
            collectionAdapter.notifyDataSetChanged();
            RecyclerView recyclerView = (RecyclerView) findViewById(ResourceIds.collectionList);
            recyclerView.setAdapter(collectionAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // This replaces the layout manager set on the previous line. Orientation 0 is
            // horizontal without reverse layout, so the collection scrolls sideways.
            recyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
            return;
        }
        // finishAffinity removes this and the activities below it before Splash starts, so no
        // stale screen stays on the back stack.
        finishAffinity();
        startActivity(new Intent(this, Splash.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume always runs after onCreate, so this replaces the formatCompact text from
        // updateHeader with formatScore each time the screen shows. It also refreshes avatar and
        // name after returning from EditProfile.
        if (GamePreferences.getPid() == 0 || GamePreferences.getPid() == android.os.Process.myPid()) {
            ((TextView) findViewById(ResourceIds.headerAmountText)).setText(GameUtils.formatScore(true, GamePreferences.getCoins()));
            HomeScreen_new.showProfile((RoundedImageView) findViewById(ResourceIds.avatarImage), (TextView) findViewById(ResourceIds.userNameText));
            return;
        }
        finishAffinity();
        startActivity(new Intent(this, Splash.class));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        int i = Build.VERSION.SDK_INT;
        // Focus returns after dialogs or other windows, which can restore the system bars, so the
        // flags are set again. The cutout mode is only applied on API 28 and above, where cutout
        // handling exists.
        if (z) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
            if (i >= 28) {
                CutoutHelper.setDisplayCutoutMode(getWindow().getAttributes(), 2);
            }
        }
    }
}
