/*
 * Shows the player's profile screen. It has header values, three panels of played, won and
 * win-rate figures, two summary values, and a horizontal list of owned collection items. onCreate
 * first checks the stored process id. It then sizes every view from design numbers through
 * GameUtils.scaleWidth, fills text from GamePreferences, and builds collectionItems plus the
 * parallel itemIds list that CollectionAdapter reads by position. A radio group swaps between two
 * tab contents, and a click handler that ignores repeat clicks within one second opens the edit
 * screen or the gift store, or closes the screen. onResume repeats the process-id check and
 * refreshes the coin text and avatar, and focus changes reapply the system UI flags.
 */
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

/**
 * Full-screen activity that handles its own close, edit and gift-store buttons through onClick.
 * Those listeners are registered inside scaleLayouts, so onClick only fires once scaleLayouts has
 * run.
 */
public class UserProfile extends Activity implements View.OnClickListener {

    /**
     * Item keys from GameUtils.itemNames, appended in the same order as collectionItems so that
     * index i in both lists names the same item. bindItem reads this list by adapter position to
     * choose the icon size, so the two lists must stay the same length and order.
     */
    public ArrayList itemIds = new ArrayList();
    /**
     * Display labels of owned items, appended in step with itemIds.
     */
    public ArrayList itemNames = new ArrayList();
    /**
     * Backing list for CollectionAdapter. It is filled once in onCreate and never changed
     * afterwards, so the adapter needs no later notify calls.
     */
    ArrayList collectionItems = new ArrayList();
    /**
     * elapsedRealtime of the last accepted click. Because elapsedRealtime counts from boot, the
     * initial 0 lets the first click through.
     */
    private long lastClickTime = 0;

    /**
     * Renders each CollectionItem as a fixed-size tile. Sizes are recomputed on every bind, so
     * recycled views always get the same dimensions whatever item they held before.
     */
    public class CollectionAdapter extends RecyclerView.Adapter {
        /**
         * Caches the tile's amount text, label text, icon and outer frame, so binding does not
         * search the view tree again.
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
            // The count comes from collectionItems alone. itemIds must therefore hold at least as
            // many entries, or bindItem's itemIds.get(position) would throw.
            return UserProfile.this.collectionItems.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast cannot fail because onCreateViewHolder only ever returns a
            // CollectionHolder.
            bindItem((CollectionHolder) viewHolder, position);
        }

        /**
         * Sizes the tile frame, picks an icon box shape by item key, sets the icon background, and
         * writes the amount and label. Every dimension starts from one scaled design height, and
         * the other sides follow by integer ratio, so each shape keeps its proportions on any
         * screen width.
         */
        public void bindItem(CollectionHolder viewHolder, int position) {
            CollectionItem collectionItem = (CollectionItem) UserProfile.this.collectionItems.get(position);
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) viewHolder.itemFrame.getLayoutParams();
            // Example: if scaleWidth(111) returns 222, the frame becomes 222 tall and 222*110/111
            // = 220 wide, with a right margin of 222*10/111 = 20 that spaces the tiles in the
            // horizontal list.
            int frameHeight = GameUtils.scaleWidth(111);
            frameParams.height = frameHeight;
            frameParams.width = (frameHeight * 110) / 111;
            frameParams.rightMargin = (frameHeight * 10) / 111;
            ImageView imageView = viewHolder.iconView;
            FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            // Key comparisons are exact and case-sensitive, so "itemisland" and "itemyacht" only
            // match in that spelling. A key that matches no branch gets the default 45:42 box.
            // Example for this branch: scaleWidth(43) = 86 gives an icon 108 wide with a bottom
            // margin of 16.
            if (((String) UserProfile.this.itemIds.get(position)).equals("itemRolex")) {
                int iconHeight = GameUtils.scaleWidth(43);
                iconParams.height = iconHeight;
                iconParams.width = (iconHeight * 54) / 43;
                iconParams.bottomMargin = (iconHeight * 8) / 43;
            } else if (((String) UserProfile.this.itemIds.get(position)).equals("itemPendent")) {
                int iconHeight = GameUtils.scaleWidth(48);
                iconParams.height = iconHeight;
                iconParams.width = (iconHeight * 33) / 48;
                iconParams.bottomMargin = (iconHeight * 10) / 48;
            } else if (((String) UserProfile.this.itemIds.get(position)).equals("itemShuttle")) {
                int iconHeight = GameUtils.scaleWidth(40);
                iconParams.height = iconHeight;
                iconParams.width = (iconHeight * 27) / 40;
                iconParams.bottomMargin = (iconHeight * 8) / 40;
            } else if (((String) UserProfile.this.itemIds.get(position)).equals("itemMansion") || ((String) UserProfile.this.itemIds.get(position)).equals("itemGolf") || ((String) UserProfile.this.itemIds.get(position)).equals("itemisland")) {
                int iconHeight = GameUtils.scaleWidth(45);
                iconParams.height = iconHeight;
                iconParams.width = (iconHeight * 55) / 45;
                iconParams.bottomMargin = (iconHeight * 8) / 45;
            } else if (((String) UserProfile.this.itemIds.get(position)).equals("itemBike") || ((String) UserProfile.this.itemIds.get(position)).equals("itemLimo") || ((String) UserProfile.this.itemIds.get(position)).equals("itemyacht") || ((String) UserProfile.this.itemIds.get(position)).equals("itemJet")) {
                int iconHeight = GameUtils.scaleWidth(42);
                iconParams.height = iconHeight;
                iconParams.width = (iconHeight * 72) / 42;
                iconParams.bottomMargin = (iconHeight * 8) / 42;
            } else {
                int iconHeight = GameUtils.scaleWidth(42);
                iconParams.height = iconHeight;
                iconParams.width = (iconHeight * 45) / 42;
                iconParams.bottomMargin = (iconHeight * 8) / 42;
            }
            // The drawable is set as the background, not the image source, so it stretches to the
            // computed icon box.
            imageView.setBackgroundResource(collectionItem.getResId());
            TextView amountText = viewHolder.amountText;
            ((FrameLayout.LayoutParams) amountText.getLayoutParams()).height = GameUtils.scaleWidth(20);
            // The stored amount is a long but is cast to int before formatting, so values above
            // the int range wrap around. The false flag selects the formatter mode used for tiles,
            // whereas onResume passes true for the header.
            amountText.setText(GameUtils.formatScore(false, (int) collectionItem.getAmount()));
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the scaled value is used as raw pixels. The
            // same holds for every setTextSize(0, ...) call here.
            viewHolder.amountText.setTextSize(0, GameUtils.scaleWidth(13));
            viewHolder.amountText.setTypeface(GamePreferences.font);
            TextView labelText = viewHolder.labelText;
            FrameLayout.LayoutParams labelParams = (FrameLayout.LayoutParams) labelText.getLayoutParams();
            labelParams.height = GameUtils.scaleWidth(26);
            labelParams.bottomMargin = GameUtils.scaleWidth(6);
            // The label is built in onCreate, for example "YOU OWN  2 " followed by the item
            // label.
            labelText.setText(collectionItem.getLabel());
            viewHolder.labelText.setTextSize(0, GameUtils.scaleWidth(12));
            viewHolder.labelText.setTypeface(GamePreferences.font);
        }

        @Override
        public CollectionHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself. Attaching
            // them here would throw when the holder's view is added.
            return new CollectionHolder(LayoutInflater.from(viewGroup.getContext()).inflate(ResourceIdsSecond.collectionItemLayout, viewGroup, false));
        }
    }

    /**
     * Value holder for one owned item. Its fields are set once in the constructor and only read
     * through the getters during binding.
     */
    private class CollectionItem {
        long amount;
        int resId;
        String label;

        public CollectionItem(long amount, int resId, String label) {
            this.amount = amount;
            this.resId = resId;
            this.label = label;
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
     * Fills the played, won and win-rate cells of panels 0, 1 and 2. The win rate is won divided
     * by played times 100, truncated to an int, and shown with a percent sign. A panel with zero
     * played shows 0% rather than dividing by zero.
     */
    private void updateStats() {
        ((TextView) findViewById(ResourceIds.playedValueFirst)).setText(String.valueOf(getPlayedCount(0)));
        ((TextView) findViewById(ResourceIds.wonValueFirst)).setText(String.valueOf(getWinCount(0)));
        // Starts at 0 and is only overwritten below when panel 2 has games played, which is the
        // same zero guard the other two panels get from their ternaries.
        float thirdWinRate = 0.0f;
        // Example: 7 won of 9 played gives 77.77..., which the int cast below turns into "77%".
        // The float math avoids integer division, which would yield 0 for any rate below 100%.
        float firstWinRate = getPlayedCount(0) != 0 ? (((float) getWinCount(0)) / ((float) getPlayedCount(0))) * 100.0f : 0.0f;
        ((TextView) findViewById(ResourceIds.winRateValueFirst)).setText(String.format("%s%%", new Object[]{String.valueOf((int) firstWinRate)}));
        ((TextView) findViewById(ResourceIds.playedValueSecond)).setText(String.valueOf(getPlayedCount(1)));
        ((TextView) findViewById(ResourceIds.wonValueSecond)).setText(String.valueOf(getWinCount(1)));
        // Same calculation for panel 1, with 0 when nothing was played.
        float secondWinRate = getPlayedCount(1) != 0 ? (((float) getWinCount(1)) / ((float) getPlayedCount(1))) * 100.0f : 0.0f;
        ((TextView) findViewById(ResourceIds.winRateValueSecond)).setText(String.format("%s%%", new Object[]{String.valueOf((int) secondWinRate)}));
        ((TextView) findViewById(ResourceIds.playedValueThird)).setText(String.valueOf(getPlayedCount(2)));
        ((TextView) findViewById(ResourceIds.wonValueThird)).setText(String.valueOf(getWinCount(2)));
        // Guard for panel 2. With 0 played, thirdWinRate keeps its initial 0 and the cell shows
        // "0%".
        if (getPlayedCount(2) != 0) {
            thirdWinRate = (((float) getWinCount(2)) / ((float) getPlayedCount(2))) * 100.0f;
        }
        ((TextView) findViewById(ResourceIds.winRateValueThird)).setText(String.format("%s%%", new Object[]{String.valueOf((int) thirdWinRate)}));
    }

    /**
     * Writes the header and summary texts. The level line is "LV: " followed by
     * GamePreferences.getVolume cast to long. The other four values go through
     * GameUtils.formatCompact.
     */
    private void updateHeader() {
        ((TextView) findViewById(ResourceIds.levelText)).setText("LV: " + ((long) GamePreferences.getVolume()));
        ((TextView) findViewById(ResourceIds.headerAmountText)).setText(GameUtils.formatCompact(GamePreferences.getCoins()));
        ((TextView) findViewById(ResourceIds.headerExtraAmountText)).setText(GameUtils.formatCompact(GamePreferences.getDiamonds()));
        ((TextView) findViewById(ResourceIds.summaryValueSecond)).setText(GameUtils.formatCompact(GamePreferences.getTimerInterval()));
        ((TextView) findViewById(ResourceIds.summaryValueFirst)).setText(GameUtils.formatCompact(GamePreferences.getTotalWinnings()));
    }

    /**
     * Maps panel 0, 1 and 2 to the three stat getters. Any other index returns 0.
     */
    private int getWinCount(int panel) {
        if (panel == 0) {
            return GamePreferences.getStatOne();
        }
        if (panel == 1) {
            return GamePreferences.getStatTwo();
        }
        return panel == 2 ? GamePreferences.getStatThree() : 0;
    }

    /**
     * Played counts for panels 0, 1 and 2 come from getHints, getHealth and getLevel. Any other
     * index returns 0, which updateStats treats as nothing played.
     */
    private int getPlayedCount(int panel) {
        if (panel == 0) {
            return GamePreferences.getHints();
        }
        if (panel == 1) {
            return GamePreferences.getHealth();
        }
        return panel == 2 ? GamePreferences.getLevel() : 0;
    }

    /**
     * Applies the flag value 5894 to the decor view and installs a listener that reapplies it.
     * onWindowFocusChanged uses the same value, so the two must change together.
     */
    private void enableImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(5894);
        View decorView = getWindow().getDecorView();
        // The listener captures decorView, which works because the local is never reassigned.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Re-hide the system bars once they become visible again
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            }
        });
    }

    /**
     * Sizes every profile view from a design size passed through GameUtils.scaleWidth, derives the
     * other sides by integer ratios, applies the shared font, registers the button listeners, and
     * wires the tab group. It calls findViewById throughout, so it must run after setContentView.
     * Only layout params are mutated, and the values take effect on the next layout pass.
     */
    private void scaleLayouts() {
        int boardHeight = GameUtils.scaleWidth(350);
        FrameLayout.LayoutParams boardParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.profileBoard).getLayoutParams();
        boardParams.height = boardHeight;
        // Example: if scaleWidth(350) returns 700, the board is 700 tall and 700*670/350 = 1340
        // wide. Integer division truncates any fraction.
        boardParams.width = (boardHeight * 670) / 350;
        int innerBoardHeight = GameUtils.scaleWidth(350);
        FrameLayout.LayoutParams innerBoardParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.profileBoardInner).getLayoutParams();
        innerBoardParams.height = innerBoardHeight;
        innerBoardParams.width = (innerBoardHeight * 655) / 350;
        int titleHeight = GameUtils.scaleWidth(42);
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.profileTitle).getLayoutParams();
        titleParams.height = titleHeight;
        titleParams.width = (titleHeight * 146) / 42;
        titleParams.topMargin = (titleHeight * 17) / 42;
        int infoBarHeight = GameUtils.scaleWidth(90);
        LinearLayout.LayoutParams infoBarParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.profileInfoBar).getLayoutParams();
        infoBarParams.height = infoBarHeight;
        infoBarParams.width = (infoBarHeight * 597) / 90;
        infoBarParams.topMargin = (infoBarHeight * 3) / 90;
        int avatarSize = GameUtils.scaleWidth(75);
        View avatarView = findViewById(ResourceIds.avatarImage);
        FrameLayout.LayoutParams avatarParams = (FrameLayout.LayoutParams) avatarView.getLayoutParams();
        avatarParams.height = avatarSize;
        avatarParams.width = avatarSize;
        // The 5-unit padding on every side shrinks the drawn avatar inside its square, and the
        // frame below is given the same square size to sit over it.
        avatarView.setPadding(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));
        FrameLayout.LayoutParams avatarFrameParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.avatarFrame).getLayoutParams();
        avatarFrameParams.height = avatarSize;
        avatarFrameParams.width = avatarSize;
        int editButtonSize = GameUtils.scaleWidth(25);
        FrameLayout.LayoutParams editButtonParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.editProfileButton).getLayoutParams();
        editButtonParams.height = editButtonSize;
        editButtonParams.width = editButtonSize;
        editButtonParams.bottomMargin = (editButtonSize * 8) / 25;
        ((LinearLayout.LayoutParams) findViewById(ResourceIds.infoLeftColumn).getLayoutParams()).leftMargin = GameUtils.scaleWidth(30);
        ((LinearLayout.LayoutParams) findViewById(ResourceIds.infoRightColumn).getLayoutParams()).rightMargin = GameUtils.scaleWidth(30);
        int nameBoxHeight = GameUtils.scaleWidth(32);
        LinearLayout.LayoutParams nameBoxParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.nameBox).getLayoutParams();
        nameBoxParams.height = nameBoxHeight;
        nameBoxParams.width = (nameBoxHeight * 145) / 32;
        // One margin value is used for both top and bottom. For a height of 64 that is 64*5/32 =
        // 10.
        int nameBoxMargin = (nameBoxHeight * 5) / 32;
        nameBoxParams.bottomMargin = nameBoxMargin;
        nameBoxParams.topMargin = nameBoxMargin;
        int nameTextHeight = GameUtils.scaleWidth(26);
        FrameLayout.LayoutParams nameTextParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.userNameText).getLayoutParams();
        nameTextParams.height = nameTextHeight;
        nameTextParams.width = (nameTextHeight * 128) / 26;
        nameTextParams.leftMargin = (nameTextHeight * 3) / 26;
        ((TextView) findViewById(ResourceIds.userNameText)).setTextSize(0, GameUtils.scaleWidth(13));
        ((TextView) findViewById(ResourceIds.userNameText)).setTypeface(GamePreferences.font);
        // Left-only padding insets the name text from the box edge on top of its left margin.
        findViewById(ResourceIds.userNameText).setPadding(GameUtils.scaleWidth(3), 0, 0, 0);
        int nameIconHeight = GameUtils.scaleWidth(32);
        FrameLayout.LayoutParams nameIconParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.nameIcon).getLayoutParams();
        nameIconParams.height = nameIconHeight;
        nameIconParams.width = (nameIconHeight * 28) / 32;
        int amountBoxHeight = GameUtils.scaleWidth(32);
        LinearLayout.LayoutParams amountBoxParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.headerAmountBox).getLayoutParams();
        amountBoxParams.height = amountBoxHeight;
        amountBoxParams.width = (amountBoxHeight * 145) / 32;
        int amountTextHeight = GameUtils.scaleWidth(26);
        FrameLayout.LayoutParams amountTextParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.headerAmountText).getLayoutParams();
        amountTextParams.height = amountTextHeight;
        amountTextParams.width = (amountTextHeight * 128) / 26;
        amountTextParams.leftMargin = (amountTextHeight * 4) / 26;
        ((TextView) findViewById(ResourceIds.headerAmountText)).setTextSize(0, GameUtils.scaleWidth(13));
        ((TextView) findViewById(ResourceIds.headerAmountText)).setTypeface(GamePreferences.font);
        int amountIconSize = GameUtils.scaleWidth(32);
        FrameLayout.LayoutParams amountIconParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.headerAmountIcon).getLayoutParams();
        amountIconParams.width = amountIconSize;
        amountIconParams.height = amountIconSize;
        int levelBoxHeight = GameUtils.scaleWidth(32);
        LinearLayout.LayoutParams levelBoxParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.levelBox).getLayoutParams();
        levelBoxParams.height = levelBoxHeight;
        levelBoxParams.width = (levelBoxHeight * 145) / 32;
        // Same scheme as the name box: a 145:32 box with equal top and bottom margins.
        int levelBoxMargin = (levelBoxHeight * 5) / 32;
        levelBoxParams.bottomMargin = levelBoxMargin;
        levelBoxParams.topMargin = levelBoxMargin;
        int levelTextHeight = GameUtils.scaleWidth(28);
        FrameLayout.LayoutParams levelTextParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.levelText).getLayoutParams();
        levelTextParams.height = levelTextHeight;
        levelTextParams.width = (levelTextHeight * 128) / 28;
        levelTextParams.leftMargin = (levelTextHeight * 4) / 28;
        ((TextView) findViewById(ResourceIds.levelText)).setTextSize(0, GameUtils.scaleWidth(13));
        ((TextView) findViewById(ResourceIds.levelText)).setTypeface(GamePreferences.font);
        int levelIconSize = GameUtils.scaleWidth(32);
        FrameLayout.LayoutParams levelIconParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.levelIcon).getLayoutParams();
        levelIconParams.width = levelIconSize;
        levelIconParams.height = levelIconSize;
        int extraAmountBoxHeight = GameUtils.scaleWidth(32);
        LinearLayout.LayoutParams extraAmountBoxParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.headerExtraAmountBox).getLayoutParams();
        extraAmountBoxParams.height = extraAmountBoxHeight;
        extraAmountBoxParams.width = (extraAmountBoxHeight * 145) / 32;
        // Unlike the two boxes above, this box gets only a top margin.
        extraAmountBoxParams.topMargin = (extraAmountBoxHeight * 5) / 32;
        int extraAmountTextHeight = GameUtils.scaleWidth(28);
        FrameLayout.LayoutParams extraAmountTextParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.headerExtraAmountText).getLayoutParams();
        extraAmountTextParams.height = extraAmountTextHeight;
        extraAmountTextParams.width = (extraAmountTextHeight * 128) / 28;
        extraAmountTextParams.leftMargin = (extraAmountTextHeight * 5) / 28;
        ((TextView) findViewById(ResourceIds.headerExtraAmountText)).setTextSize(0, GameUtils.scaleWidth(13));
        ((TextView) findViewById(ResourceIds.headerExtraAmountText)).setTypeface(GamePreferences.font);
        int extraAmountIconHeight = GameUtils.scaleWidth(33);
        FrameLayout.LayoutParams extraAmountIconParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.headerExtraAmountIcon).getLayoutParams();
        extraAmountIconParams.height = extraAmountIconHeight;
        extraAmountIconParams.width = (extraAmountIconHeight * 40) / 33;
        // These three registrations are what route clicks to onClick. Any button left out here
        // stays inert.
        findViewById(ResourceIds.closeButton).setOnClickListener(this);
        findViewById(ResourceIds.editProfileButton).setOnClickListener(this);
        findViewById(ResourceIds.giftStoreButton).setOnClickListener(this);
        int statsHeight = GameUtils.scaleWidth(183);
        LinearLayout.LayoutParams statsParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.statsContainer).getLayoutParams();
        statsParams.height = statsHeight;
        statsParams.width = (statsHeight * 597) / 183;
        findViewById(ResourceIds.statsContainer).setPadding(GameUtils.scaleWidth(5), 0, GameUtils.scaleWidth(5), 0);
        findViewById(ResourceIds.statsPanelsRow).setPadding(0, GameUtils.scaleWidth(4), 0, GameUtils.scaleWidth(5));
        // Both tab buttons get the same scaled height, text size and font. RadioStrok is cast for
        // setTextSize and setTypeface.
        int firstTabHeight = GameUtils.scaleWidth(39);
        ((LinearLayout.LayoutParams) findViewById(ResourceIds.firstTab).getLayoutParams()).height = firstTabHeight;
        ((RadioStrok) findViewById(ResourceIds.firstTab)).setTextSize(0, GameUtils.scaleWidth(19));
        ((RadioStrok) findViewById(ResourceIds.firstTab)).setTypeface(GamePreferences.font);
        int secondTabHeight = GameUtils.scaleWidth(39);
        ((LinearLayout.LayoutParams) findViewById(ResourceIds.secondTab).getLayoutParams()).height = secondTabHeight;
        ((RadioStrok) findViewById(ResourceIds.secondTab)).setTextSize(0, GameUtils.scaleWidth(19));
        ((RadioStrok) findViewById(ResourceIds.secondTab)).setTypeface(GamePreferences.font);
        // The three stat panels share one size. For scaleWidth(130) = 260, each is 264 wide with a
        // top margin of 4 and a right margin of 20.
        for (View panelView : new LinearLayout[]{(LinearLayout) findViewById(ResourceIds.statPanelFirst), (LinearLayout) findViewById(ResourceIds.statPanelSecond), (LinearLayout) findViewById(ResourceIds.statPanelThird)}) {
            int panelHeight = GameUtils.scaleWidth(130);
            LinearLayout.LayoutParams panelParams = (LinearLayout.LayoutParams) panelView.getLayoutParams();
            panelParams.height = panelHeight;
            panelParams.width = (panelHeight * 132) / 130;
            panelParams.topMargin = (panelHeight * 2) / 130;
            panelParams.rightMargin = (panelHeight * 10) / 130;
        }
        // The titles of the three panels share height, margin, text size and font.
        for (TextView titleView : new TextView[]{(TextView) findViewById(ResourceIds.statTitleFirst), (TextView) findViewById(ResourceIds.statTitleSecond), (TextView) findViewById(ResourceIds.statTitleThird)}) {
            int statTitleHeight = GameUtils.scaleWidth(29);
            LinearLayout.LayoutParams statTitleParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            statTitleParams.height = statTitleHeight;
            statTitleParams.bottomMargin = (statTitleHeight * 3) / 29;
            titleView.setTextSize(0, GameUtils.scaleWidth(15));
            titleView.setTypeface(GamePreferences.font);
        }
        // Row height is reused below to size the label and value columns
        int rowHeight = 0;
        // Every row gets the same height, so the value left in rowHeight after the loop is the
        // common row height used below.
        for (View rowView : new LinearLayout[]{(LinearLayout) findViewById(ResourceIds.statRowOneFirst), (LinearLayout) findViewById(ResourceIds.statRowOneSecond), (LinearLayout) findViewById(ResourceIds.statRowOneThird), (LinearLayout) findViewById(ResourceIds.statRowTwoFirst), (LinearLayout) findViewById(ResourceIds.statRowTwoSecond), (LinearLayout) findViewById(ResourceIds.statRowTwoThird), (LinearLayout) findViewById(ResourceIds.statRowThreeFirst), (LinearLayout) findViewById(ResourceIds.statRowThreeSecond), (LinearLayout) findViewById(ResourceIds.statRowThreeThird)}) {
            rowHeight = GameUtils.scaleWidth(29);
            LinearLayout.LayoutParams rowParams = (LinearLayout.LayoutParams) rowView.getLayoutParams();
            rowParams.height = rowHeight;
            rowParams.bottomMargin = (rowHeight * 3) / 29;
        }
        // Label width is 78/29 of the row height computed in the loop above, so that loop must run
        // first. With rowHeight 58, labels are 156 wide.
        for (TextView labelView : new TextView[]{(TextView) findViewById(ResourceIds.playedLabelFirst), (TextView) findViewById(ResourceIds.playedLabelSecond), (TextView) findViewById(ResourceIds.playedLabelThird), (TextView) findViewById(ResourceIds.winRateLabelFirst), (TextView) findViewById(ResourceIds.winRateLabelSecond), (TextView) findViewById(ResourceIds.winRateLabelThird), (TextView) findViewById(ResourceIds.wonLabelFirst), (TextView) findViewById(ResourceIds.wonLabelSecond), (TextView) findViewById(ResourceIds.wonLabelThird)}) {
            ((LinearLayout.LayoutParams) labelView.getLayoutParams()).width = (rowHeight * 78) / 29;
            labelView.setTextSize(0, GameUtils.scaleWidth(13));
            labelView.setTypeface(GamePreferences.font);
        }
        // Value cells take 37/29 of the row height, for example 74 when rowHeight is 58, so label
        // and value together span 115/29 of a row height.
        for (TextView valueView : new TextView[]{(TextView) findViewById(ResourceIds.playedValueFirst), (TextView) findViewById(ResourceIds.playedValueSecond), (TextView) findViewById(ResourceIds.playedValueThird), (TextView) findViewById(ResourceIds.winRateValueFirst), (TextView) findViewById(ResourceIds.winRateValueSecond), (TextView) findViewById(ResourceIds.winRateValueThird), (TextView) findViewById(ResourceIds.wonValueFirst), (TextView) findViewById(ResourceIds.wonValueSecond), (TextView) findViewById(ResourceIds.wonValueThird)}) {
            ((LinearLayout.LayoutParams) valueView.getLayoutParams()).width = (rowHeight * 37) / 29;
            valueView.setTextSize(0, GameUtils.scaleWidth(12));
            valueView.setTypeface(GamePreferences.font);
        }
        // The two summary boxes share a 132:55 shape, and only the first gets a bottom margin to
        // separate it from the second.
        int firstSummaryHeight = GameUtils.scaleWidth(55);
        LinearLayout.LayoutParams firstSummaryParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.summaryBoxFirst).getLayoutParams();
        firstSummaryParams.height = firstSummaryHeight;
        firstSummaryParams.width = (firstSummaryHeight * 132) / 55;
        firstSummaryParams.bottomMargin = (firstSummaryHeight * 7) / 55;
        int secondSummaryHeight = GameUtils.scaleWidth(55);
        LinearLayout.LayoutParams secondSummaryParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.summaryBoxSecond).getLayoutParams();
        secondSummaryParams.height = secondSummaryHeight;
        secondSummaryParams.width = (secondSummaryHeight * 132) / 55;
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
        // The gift-store button is both sized here and registered above. onCreate may later hide
        // it when the screen is opened from play.
        int giftButtonHeight = GameUtils.scaleWidth(47);
        LinearLayout.LayoutParams giftButtonParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.giftStoreButton).getLayoutParams();
        giftButtonParams.height = giftButtonHeight;
        giftButtonParams.width = (giftButtonHeight * 137) / 47;
        giftButtonParams.topMargin = (giftButtonHeight * 5) / 47;
        ((TextView) findViewById(ResourceIds.giftStoreButton)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(ResourceIds.giftStoreButton)).setTypeface(GamePreferences.font);
        // The close button is a square, with a top margin of 2/60 of its side.
        int closeSize = GameUtils.scaleWidth(60);
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) findViewById(ResourceIds.closeButton).getLayoutParams();
        closeParams.height = closeSize;
        closeParams.width = closeSize;
        closeParams.topMargin = (closeSize * 2) / 60;
        ((RadioGroup) findViewById(ResourceIds.tabGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Every check change plays the sound first. Only the two known tab ids toggle
                // content, and any other id changes no visibility.
                SoundPlayer.getInstance(UserProfile.this.getApplicationContext()).playSound(SoundPlayer.soundShuffle);
                // The first tab shows its content and hides the second with GONE, so the hidden
                // tab takes no layout space.
                if (checkedId == ResourceIds.firstTab) {
                    UserProfile.this.findViewById(ResourceIds.firstTabContent).setVisibility(View.VISIBLE);
                    UserProfile.this.findViewById(ResourceIds.secondTabContent).setVisibility(View.GONE);
                } else if (checkedId == ResourceIds.secondTab) {
                    UserProfile.this.findViewById(ResourceIds.firstTabContent).setVisibility(View.GONE);
                    UserProfile.this.findViewById(ResourceIds.secondTabContent).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Finishes the activity and plays only an exit animation. 0 means no enter animation for the
     * screen underneath.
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
            // Buttons are told apart by identity against findViewById. The timestamp is updated
            // before this dispatch, so a click on an unmatched view still starts the one-second
            // window.
            if (view == findViewById(ResourceIds.editProfileButton)) {
                SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
                // The profile stays open beneath EditProfile. onResume refreshes the avatar, name
                // and coin text when the user comes back.
                startActivity(new Intent(this, EditProfile.class));
                overridePendingTransition(AnimRes.enterAnim, 0);
            } else if (view == findViewById(ResourceIds.closeButton)) {
                SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
                closeProfile();
            } else if (view == findViewById(ResourceIds.giftStoreButton)) {
                SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
                // Starts the gift store, then finishes this screen, so going back from the store
                // does not return here. The transition gets both the enter and exit animations.
                startActivity(new Intent(this, GiftStore.class));
                finish();
                overridePendingTransition(AnimRes.enterAnim, AnimRes.exitAnim);
            }
        }
    }


    /**
     * No super call, so the back key does nothing and the close button is the only way out.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Applies a theme for specific SDK levels, inflates the layout, then either builds the whole
     * screen or sends the app back to Splash when the process-id check fails.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        int sdk = Build.VERSION.SDK_INT;
        // Theme styles are applied before super.onCreate and setContentView, so they take effect
        // when the layout is inflated. SDK 26 gets its own style, SDK 19 and 20 get a translucent
        // full-screen platform style, and other versions keep the manifest theme.
        if (sdk == 26) {
            getTheme().applyStyle(ResourceIdsSixth.sdk26Theme, true);
        } else if (sdk == 19 || sdk == 20) {
            getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
        }
        super.onCreate(bundle);
        setContentView(ResourceIdsSecond.userProfileLayout);
        // Go back to the splash screen when the stored process id is not the current one
        if (GamePreferences.getPid() == 0 || GamePreferences.getPid() == android.os.Process.myPid()) {
            // The order matters: scaling needs the inflated layout, and the texts set afterwards
            // by updateHeader and updateStats are drawn at the scaled sizes.
            enableImmersiveMode();
            scaleLayouts();
            // The avatar and name views are passed to HomeScreen_new.showProfile, which onResume
            // calls again.
            HomeScreen_new.showProfile((RoundedImageView) findViewById(ResourceIds.avatarImage), (TextView) findViewById(ResourceIds.userNameText));
            updateHeader();
            updateStats();
            // Walks GameUtils.itemPrices by index and reads itemNames, itemIconIds and itemLabels
            // at the same index, so those arrays must be at least as long. Only items with a
            // stored count above 0 are kept.
            for (int i = 0; i < GameUtils.itemPrices.length; i++) {
                if (GamePreferences.getIntPref(GameUtils.itemNames[i]) > 0) {
                    // The amount is the item's price, not the count. The count appears only in the
                    // label. For a stored count of 3 the label reads "YOU OWN  3 " followed by the
                    // item label, with two spaces after OWN.
                    this.collectionItems.add(new CollectionItem(GameUtils.itemPrices[i], GameUtils.itemIconIds[i], "YOU OWN  " + GamePreferences.getIntPref(GameUtils.itemNames[i]) + " " + GameUtils.itemLabels[i]));
                    this.itemIds.add(GameUtils.itemNames[i]);
                    this.itemNames.add(GameUtils.itemLabels[i]);
                }
            }
            // Opened with FromPlaying true, the screen hides the edit and gift-store buttons. The
            // collection message then shows "NO COLLECTION AVAILABLE" when nothing is owned and is
            // hidden otherwise. Without the extra, the message keeps its layout text.
            if (getIntent().getBooleanExtra("FromPlaying", false)) {
                findViewById(ResourceIds.editProfileButton).setVisibility(View.GONE);
                if (this.collectionItems.size() == 0) {
                    ((TextView) findViewById(ResourceIds.collectionMessage)).setText("NO COLLECTION AVAILABLE");
                } else {
                    findViewById(ResourceIds.collectionMessage).setVisibility(View.GONE);
                }
                findViewById(ResourceIds.giftStoreButton).setVisibility(View.GONE);
            }
            // The placeholder is hidden only for three or more items, so with 0, 1 or 2 owned
            // items it stays visible.
            if (this.collectionItems.size() > 2) {
                findViewById(ResourceIds.collectionPlaceholder).setVisibility(View.GONE);
            }
            // collectionItems is complete at this point, so the adapter sees the final list on its
            // first layout.
            CollectionAdapter collectionAdapter = new CollectionAdapter();
            collectionAdapter.notifyDataSetChanged();
            RecyclerView recyclerView = (RecyclerView) findViewById(ResourceIds.collectionList);
            recyclerView.setAdapter(collectionAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Orientation 0 is LinearLayoutManager.HORIZONTAL. This call replaces the manager set
            // on the line before, so the list scrolls sideways.
            recyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
            // Returning here skips the Splash restart below.
            return;
        }
        // finishAffinity closes this activity and those below it in the same task before Splash
        // starts, so the stale stack cannot be reached with back.
        finishAffinity();
        startActivity(new Intent(this, Splash.class));
    }

    /**
     * Repeats the process-id check on each resume. When it passes, it rewrites the header amount
     * with formatScore(true, ...), replacing the formatCompact text set in onCreate, and refreshes
     * the avatar and name.
     */
    @Override
    protected void onResume() {
        super.onResume();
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

    /**
     * Each time the window regains focus, the flag value from enableImmersiveMode is reapplied. On
     * SDK 28 and above, the window's cutout mode is set through CutoutHelper with mode 2.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int sdk = Build.VERSION.SDK_INT;
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
            if (sdk >= 28) {
                CutoutHelper.setDisplayCutoutMode(getWindow().getAttributes(), 2);
            }
        }
    }
}
