/*
 * Shows the results of the latest round in Playing.allCards as up to four ranked rows, each with a
 * player's name, avatar, point label and the cards left in hand, then hands control back to
 * ScoreBoard. onCreate runs a fixed chain: it inflates the layout, reads click, winner and
 * winnerseat from the starting Intent, sizes every view for four rows and then narrows them for
 * two or three players, styles the labels, fills the rows and wires the continue button. Every
 * size comes from GameUtils.scaleWidth, and the screen reads the shared statics
 * GameUtils.playerCount, Playing.players and Playing.allCards. The continue button passes the
 * three extras on to ScoreBoard and finishes this screen, while a pid mismatch in onCreate or
 * onResume closes the task and starts Splash instead.
 */
package com.dorlario.rummygold;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.guess.AnimRes;
import app.guess.ColorRes;
import res.DrawableRes;
import app.guess.ResourceIds;
import res.LayoutRes;
import res.StyleRes;

import utility.GamePreferences;
import utility.Card;
import utility.GameUtils;
import utility.PlayerScore;
import utility.SoundPlayer;

/**
 * Activity that is also the click listener for its own continue button; setListeners registers it
 * and onClick checks which view was tapped.
 */
public class scoreCardTrick extends Activity implements View.OnClickListener {
    /**
     * Set in onCreate to Playing.allCards.size(), and only once the pid check has passed.
     */
    int cardCount = 0
            ;
    /**
     * Seat number read from the "winnerseat" extra and handed back to ScoreBoard on continue; -1
     * is the default when the extra is absent.
     */
    int winnerSeat = -1;
    /**
     * Read from the "winner" extra, false when missing, and passed on unchanged when continuing.
     */
    boolean winner = false;
    /**
     * Read from the "click" extra, false when missing, and passed on unchanged when continuing.
     */
    boolean click = false;
    /**
     * Elapsed-realtime stamp of the last accepted tap; because it starts at 0, the first tap
     * passes the one-second check once the device has been up for at least a second.
     */
    private long lastClickTime = 0;
    /**
     * Font loaded from assets in initLayout and used by the label styling and the empty-hand
     * message, so initLayout has to run before either of them.
     */
    Typeface typeface;
    /**
     * API level recorded by setImmersiveMode.
     */
    private int sdkVersion;

    /**
     * Applies the same system UI flags that onWindowFocusChanged uses, then installs a listener
     * that applies them again whenever a visibility change arrives with the tested bit cleared.
     */
    private void setImmersiveMode() {
        sdkVersion = Build.VERSION.SDK_INT;
        getWindow().getDecorView().setSystemUiVisibility(5894);
        final View decorView = getWindow().getDecorView();
        // re-hide the system bars whenever they become visible again
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & 4) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            }
        });
    }

    /**
     * Overrides the four-row sizes from initLayout for a two-player game. The outer panel narrows
     * from 670 to 600 scaled units, the a3 and C6 panels get new aspect ratios, and rows R6 and S6
     * widen from 152/257 to 252/257 of their height, with their strips and labels widened to
     * match. Rows T6 and U6 are left alone because initTextViews hides them for two players. Each
     * width is a height times an integer ratio, so the result truncates: with scaleWidth(350) at
     * 300, the a3 width is 300*580/350 = 497.
     */
    private void layoutTwoPlayers() {
        int width = GameUtils.scaleWidth(600);
        ((LinearLayout.LayoutParams) findViewById(ResourceIds.i4).getLayoutParams()).width = width;
        int h = GameUtils.scaleWidth(350);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(ResourceIds.a3).getLayoutParams();
        params.height = h;
        params.width = h * 580 / 350;
        findViewById(ResourceIds.a3).setBackground(getResources().getDrawable(DrawableRes.k0));
        h = GameUtils.scaleWidth(275);
        params = (FrameLayout.LayoutParams) findViewById(ResourceIds.C6).getLayoutParams();
        params.height = h;
        params.width = h * 540 / 275;
        // The bottom margin keeps the 17-in-275 share of the panel height that initLayout also
        // uses.
        params.bottomMargin = h * 17 / 275;
        // At a scale where scaleWidth returns its argument, each two-player row is 257 high and
        // 257*252/257 = 252 wide, close to square.
        int rowHeight = GameUtils.scaleWidth(257);
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.R6).getLayoutParams();
        lParams.height = rowHeight;
        lParams.width = rowHeight * 252 / 257;
        LinearLayout.LayoutParams avatarParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.z5).getLayoutParams();
        int avatarSize = GameUtils.scaleWidth(79);
        avatarParams.width = avatarSize;
        avatarParams.height = avatarSize;
        // Equal padding on all four sides insets the avatar picture inside the 79-unit frame sized
        // just above.
        findViewById(ResourceIds.z5).setPadding(GameUtils.scaleWidth(7), GameUtils.scaleWidth(7), GameUtils.scaleWidth(7), GameUtils.scaleWidth(7));
        int iconHeight = GameUtils.scaleWidth(55);
        LinearLayout.LayoutParams res = (LinearLayout.LayoutParams) findViewById(ResourceIds.Y3).getLayoutParams();
        res.width = iconHeight * 220 / 55;
        res.height = iconHeight;
        int txtH = GameUtils.scaleWidth(20);
        LinearLayout.LayoutParams txtParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.ba).getLayoutParams();
        txtParams.width = txtH * 220 / 20;
        txtParams.height = txtH;
        // Top and bottom margins are each 15/20 of the label height, so a 20-unit label gets 15
        // units above and below it, more than the 12/20 used for four players.
        txtParams.bottomMargin = txtH * 15 / 20;
        txtParams.topMargin = txtH * 15 / 20;
        int scoreH = GameUtils.scaleWidth(38);
        LinearLayout.LayoutParams scoreParms = (LinearLayout.LayoutParams) findViewById(ResourceIds.Wa).getLayoutParams();
        scoreParms.width = scoreH * 220 / 38;
        scoreParms.height = scoreH;
        scoreParms.topMargin = scoreH * 15 / 38;
        // setPlayerRow sets score backgrounds again by seat when populateResults fills the rows,
        // and that later call decides what is finally shown in any row that receives a seat.
        findViewById(ResourceIds.Wa).setBackgroundResource(DrawableRes.f0);
        h = GameUtils.scaleWidth(257);
        lParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.S6).getLayoutParams();
        lParams.height = h;
        lParams.width = h * 252 / 257;
        avatarParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.F5).getLayoutParams();
        avatarSize = GameUtils.scaleWidth(79);
        avatarParams.width = avatarSize;
        avatarParams.height = avatarSize;
        findViewById(ResourceIds.F5).setPadding(GameUtils.scaleWidth(7), GameUtils.scaleWidth(7), GameUtils.scaleWidth(7), GameUtils.scaleWidth(7));
        iconHeight = GameUtils.scaleWidth(55);
        res = (LinearLayout.LayoutParams) findViewById(ResourceIds.a4).getLayoutParams();
        res.width = iconHeight * 220 / 55;
        res.height = iconHeight;
        txtH = GameUtils.scaleWidth(20);
        txtParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.fa).getLayoutParams();
        txtParams.width = txtH * 220 / 20;
        txtParams.height = txtH;
        txtParams.bottomMargin = txtH * 15 / 20;
        txtParams.topMargin = txtH * 15 / 20;
        scoreH = GameUtils.scaleWidth(38);
        scoreParms = (LinearLayout.LayoutParams) findViewById(ResourceIds.Ya).getLayoutParams();
        scoreParms.width = scoreH * 220 / 38;
        scoreParms.height = scoreH;
        scoreParms.topMargin = scoreH * 15 / 38;
        findViewById(ResourceIds.Wa).setBackgroundResource(DrawableRes.i0);
    }

    /**
     * Only the continue button N1 gets this activity as its click listener; it must run after
     * setContentView because it looks the button up by id.
     */
    private void setListeners() {
        findViewById(ResourceIds.N1).setOnClickListener(this);
    }

    /**
     * Overrides initLayout for three players. Rows R6, S6 and T6 become 200/257 of their height
     * wide, their card strips and labels become 177 units across in proportion, and each score
     * label gets its three-player background. U6 keeps its four-player size but stays hidden. With
     * scaleWidth(257) at 257, each row is 257*200/257 = 200 wide, and a strip of height 55 is
     * 55*177/55 = 177 wide.
     */
    private void layoutThreePlayers() {
        int rowHeight = GameUtils.scaleWidth(257);
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.R6).getLayoutParams();
        lParams.height = rowHeight;
        lParams.width = rowHeight * 200 / 257;
        LinearLayout.LayoutParams avatarParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.z5).getLayoutParams();
        int avatarSize = GameUtils.scaleWidth(79);
        avatarParams.width = avatarSize;
        avatarParams.height = avatarSize;
        findViewById(ResourceIds.z5).setPadding(GameUtils.scaleWidth(7), GameUtils.scaleWidth(7), GameUtils.scaleWidth(7), GameUtils.scaleWidth(7));
        int iconHeight = GameUtils.scaleWidth(55);
        LinearLayout.LayoutParams res = (LinearLayout.LayoutParams) findViewById(ResourceIds.Y3).getLayoutParams();
        res.width = iconHeight * 177 / 55;
        res.height = iconHeight;
        int txtH = GameUtils.scaleWidth(20);
        LinearLayout.LayoutParams txtParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.ba).getLayoutParams();
        txtParams.width = txtH * 177 / 20;
        txtParams.height = txtH;
        txtParams.bottomMargin = txtH * 15 / 20;
        txtParams.topMargin = txtH * 15 / 20;
        int scoreH = GameUtils.scaleWidth(38);
        LinearLayout.LayoutParams scoreParms = (LinearLayout.LayoutParams) findViewById(ResourceIds.Wa).getLayoutParams();
        scoreParms.width = scoreH * 177 / 38;
        scoreParms.height = scoreH;
        scoreParms.topMargin = scoreH * 15 / 38;
        findViewById(ResourceIds.Wa).setBackgroundResource(DrawableRes.g0);
        rowHeight = GameUtils.scaleWidth(257);
        lParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.S6).getLayoutParams();
        lParams.height = rowHeight;
        lParams.width = rowHeight * 200 / 257;
        avatarParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.F5).getLayoutParams();
        avatarSize = GameUtils.scaleWidth(79);
        avatarParams.width = avatarSize;
        avatarParams.height = avatarSize;
        findViewById(ResourceIds.F5).setPadding(GameUtils.scaleWidth(7), GameUtils.scaleWidth(7), GameUtils.scaleWidth(7), GameUtils.scaleWidth(7));
        iconHeight = GameUtils.scaleWidth(55);
        res = (LinearLayout.LayoutParams) findViewById(ResourceIds.a4).getLayoutParams();
        res.width = iconHeight * 177 / 55;
        res.height = iconHeight;
        txtH = GameUtils.scaleWidth(20);
        txtParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.fa).getLayoutParams();
        txtParams.width = txtH * 177 / 20;
        txtParams.height = txtH;
        txtParams.bottomMargin = txtH * 15 / 20;
        txtParams.topMargin = txtH * 15 / 20;
        scoreH = GameUtils.scaleWidth(38);
        scoreParms = (LinearLayout.LayoutParams) findViewById(ResourceIds.Ya).getLayoutParams();
        scoreParms.width = scoreH * 177 / 38;
        scoreParms.height = scoreH;
        scoreParms.topMargin = scoreH * 15 / 38;
        findViewById(ResourceIds.Ya).setBackgroundResource(DrawableRes.d0);
        rowHeight = GameUtils.scaleWidth(257);
        lParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.T6).getLayoutParams();
        lParams.height = rowHeight;
        lParams.width = rowHeight * 200 / 257;
        avatarParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.G5).getLayoutParams();
        avatarSize = GameUtils.scaleWidth(79);
        avatarParams.width = avatarSize;
        avatarParams.height = avatarSize;
        findViewById(ResourceIds.G5).setPadding(GameUtils.scaleWidth(7), GameUtils.scaleWidth(7), GameUtils.scaleWidth(7), GameUtils.scaleWidth(7));
        iconHeight = GameUtils.scaleWidth(55);
        res = (LinearLayout.LayoutParams) findViewById(ResourceIds.b4).getLayoutParams();
        res.width = iconHeight * 177 / 55;
        res.height = iconHeight;
        txtH = GameUtils.scaleWidth(20);
        txtParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.ga).getLayoutParams();
        txtParams.width = txtH * 177 / 20;
        txtParams.height = txtH;
        txtParams.bottomMargin = txtH * 15 / 20;
        txtParams.topMargin = txtH * 15 / 20;
        scoreH = GameUtils.scaleWidth(38);
        scoreParms = (LinearLayout.LayoutParams) findViewById(ResourceIds.Za).getLayoutParams();
        scoreParms.width = scoreH * 177 / 38;
        scoreParms.height = scoreH;
        scoreParms.topMargin = scoreH * 15 / 38;
        findViewById(ResourceIds.Za).setBackgroundResource(DrawableRes.d0);
    }

    /**
     * Sizes every view for the four-row layout first and then lets layoutThreePlayers or
     * layoutTwoPlayers overwrite what needs other proportions. For playerCount 4, or any value
     * other than 2 or 3, the four-row sizes stay. It also loads the typeface used by later steps,
     * which is why onCreate calls it before initTextViews and updateScores. Every value is a
     * scaleWidth result times an integer ratio, so widths can lose a pixel to truncation.
     */
    private void initLayout() {
        typeface = Typeface.createFromAsset(getAssets(), "fonts/FontNormal.ttf");
        //main panel
        int width = GameUtils.scaleWidth(670);
        ((LinearLayout.LayoutParams) findViewById(ResourceIds.i4).getLayoutParams()).width = width;
        int h = GameUtils.scaleWidth(350);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(ResourceIds.a3).getLayoutParams();
        params.height = h;
        // With scaleWidth(350) at 350 this gives a width of 655; layoutTwoPlayers replaces the
        // ratio with 580/350.
        params.width = h * 655 / 350;
        int hPanel = GameUtils.scaleWidth(29);
        FrameLayout.LayoutParams lrlp = (FrameLayout.LayoutParams) findViewById(ResourceIds.kb).getLayoutParams();
        lrlp.height = hPanel;
        lrlp.width = hPanel * 110 / 29;
        // kb gets a 110-by-29 shape and is pushed down by 25/29 of its own height; neither
        // per-count layout changes it afterwards.
        lrlp.topMargin = hPanel * 25 / 29;

        //score panel
        h = GameUtils.scaleWidth(275);
        params = (FrameLayout.LayoutParams) findViewById(ResourceIds.C6).getLayoutParams();
        params.height = h;
        // Four-row score panel ratio of 610/275; layoutTwoPlayers narrows it to 540/275, while
        // three players keep this width.
        params.width = h * 610 / 275;
        params.bottomMargin = h * 17 / 275;

        //continue button
        hPanel = GameUtils.scaleWidth(65);
        lrlp = (FrameLayout.LayoutParams) findViewById(ResourceIds.N1).getLayoutParams();
        lrlp.height = hPanel;
        lrlp.width = hPanel;
        // The continue button is square, 65 scaled units a side, with a top margin of 2/65 of that
        // size, which is 2 units when scaleWidth returns its argument.
        lrlp.topMargin = hPanel * 2 / 65;

        //individual player layouts
        h = GameUtils.scaleWidth(257);
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.R6).getLayoutParams();
        lParams.height = h;
        // Each of the four rows takes 152/257 of its height, so at scale 1 four rows of height 257
        // need 608 units and fit inside the 610-wide score panel set above.
        lParams.width = h * 152 / 257;
        LinearLayout.LayoutParams avatarParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.z5).getLayoutParams();
        int avatarSize = GameUtils.scaleWidth(79);
        avatarParams.width = avatarSize;
        avatarParams.height = avatarSize;
        findViewById(ResourceIds.z5).setPadding(GameUtils.scaleWidth(7), GameUtils.scaleWidth(7), GameUtils.scaleWidth(7), GameUtils.scaleWidth(7));
        int iconHeight = GameUtils.scaleWidth(55);
        LinearLayout.LayoutParams res = (LinearLayout.LayoutParams) findViewById(ResourceIds.Y3).getLayoutParams();
        // addCardViews places this seat row's Card views inside the Y3 strip, which is 140 wide
        // for a height of 55.
        res.width = iconHeight * 140 / 55;
        res.height = iconHeight;
        int txtH = GameUtils.scaleWidth(20);
        LinearLayout.LayoutParams txtParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.ba).getLayoutParams();
        txtParams.width = txtH * 137 / 20;
        txtParams.height = txtH;
        // Four-player labels use 12/20 of their height as top and bottom margin, tighter than the
        // 15/20 of the two- and three-player layouts.
        txtParams.bottomMargin = txtH * 12 / 20;
        txtParams.topMargin = txtH * 12 / 20;
        int scoreH = GameUtils.scaleWidth(38);
        LinearLayout.LayoutParams scoreParms = (LinearLayout.LayoutParams) findViewById(ResourceIds.Wa).getLayoutParams();
        scoreParms.width = scoreH * 137 / 38;
        scoreParms.height = scoreH;
        scoreParms.topMargin = scoreH * 15 / 38;

        // Second row: the same proportions as the first, applied to S6 and its children.
        h = GameUtils.scaleWidth(257);
        lParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.S6).getLayoutParams();
        lParams.height = h;
        lParams.width = h * 152 / 257;
        avatarParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.F5).getLayoutParams();
        avatarSize = GameUtils.scaleWidth(79);
        avatarParams.width = avatarSize;
        avatarParams.height = avatarSize;
        findViewById(ResourceIds.F5).setPadding(GameUtils.scaleWidth(7), GameUtils.scaleWidth(7), GameUtils.scaleWidth(7), GameUtils.scaleWidth(7));
        iconHeight = GameUtils.scaleWidth(55);
        res = (LinearLayout.LayoutParams) findViewById(ResourceIds.a4).getLayoutParams();
        res.width = iconHeight * 140 / 55;
        res.height = iconHeight;
        txtH = GameUtils.scaleWidth(20);
        txtParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.fa).getLayoutParams();
        txtParams.width = txtH * 137 / 20;
        txtParams.height = txtH;
        txtParams.bottomMargin = txtH * 12 / 20;
        txtParams.topMargin = txtH * 12 / 20;
        scoreH = GameUtils.scaleWidth(38);
        scoreParms = (LinearLayout.LayoutParams) findViewById(ResourceIds.Ya).getLayoutParams();
        scoreParms.width = scoreH * 137 / 38;
        scoreParms.height = scoreH;
        scoreParms.topMargin = scoreH * 15 / 38;

        // Third row T6: layoutThreePlayers widens it, and layoutTwoPlayers leaves it because it
        // stays hidden for two players.
        h = GameUtils.scaleWidth(257);
        lParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.T6).getLayoutParams();
        lParams.height = h;
        lParams.width = h * 152 / 257;
        avatarParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.G5).getLayoutParams();
        avatarSize = GameUtils.scaleWidth(79);
        avatarParams.width = avatarSize;
        avatarParams.height = avatarSize;
        findViewById(ResourceIds.G5).setPadding(GameUtils.scaleWidth(7), GameUtils.scaleWidth(7), GameUtils.scaleWidth(7), GameUtils.scaleWidth(7));
        iconHeight = GameUtils.scaleWidth(55);
        res = (LinearLayout.LayoutParams) findViewById(ResourceIds.b4).getLayoutParams();
        res.width = iconHeight * 140 / 55;
        res.height = iconHeight;
        txtH = GameUtils.scaleWidth(20);
        txtParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.ga).getLayoutParams();
        txtParams.width = txtH * 137 / 20;
        txtParams.height = txtH;
        txtParams.bottomMargin = txtH * 12 / 20;
        txtParams.topMargin = txtH * 12 / 20;
        scoreH = GameUtils.scaleWidth(38);
        scoreParms = (LinearLayout.LayoutParams) findViewById(ResourceIds.Za).getLayoutParams();
        scoreParms.width = scoreH * 137 / 38;
        scoreParms.height = scoreH;
        scoreParms.topMargin = scoreH * 15 / 38;

        // Fourth row U6: neither override touches it, so these are its final sizes, and
        // initTextViews shows it only when playerCount is 4.
        h = GameUtils.scaleWidth(257);
        lParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.U6).getLayoutParams();
        lParams.height = h;
        lParams.width = h * 152 / 257;
        avatarParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.A5).getLayoutParams();
        avatarSize = GameUtils.scaleWidth(79);
        avatarParams.width = avatarSize;
        avatarParams.height = avatarSize;
        findViewById(ResourceIds.A5).setPadding(GameUtils.scaleWidth(7), GameUtils.scaleWidth(7), GameUtils.scaleWidth(7), GameUtils.scaleWidth(7));
        iconHeight = GameUtils.scaleWidth(55);
        res = (LinearLayout.LayoutParams) findViewById(ResourceIds.Z3).getLayoutParams();
        res.width = iconHeight * 140 / 55;
        res.height = iconHeight;
        txtH = GameUtils.scaleWidth(20);
        txtParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.ca).getLayoutParams();
        txtParams.width = txtH * 137 / 20;
        txtParams.height = txtH;
        txtParams.bottomMargin = txtH * 12 / 20;
        txtParams.topMargin = txtH * 12 / 20;
        scoreH = GameUtils.scaleWidth(38);
        scoreParms = (LinearLayout.LayoutParams) findViewById(ResourceIds.Xa).getLayoutParams();
        scoreParms.width = scoreH * 137 / 38;
        scoreParms.height = scoreH;
        scoreParms.topMargin = scoreH * 15 / 38;


        //Now switch on players
        if (GameUtils.playerCount == 3) {
            layoutThreePlayers();
        }
        if (GameUtils.playerCount == 2) {
            layoutTwoPlayers();
        }
    }

    /**
     * Gives the four score labels a 20-unit text size and the four name labels a 17-unit size with
     * marquee, all in the loaded typeface, then shows only the rows the player count needs. It
     * depends on typeface having been set by initLayout.
     */
    private void initTextViews() {
        // Rows T6 and U6 are hidden first and shown again only when playerCount is at least 3 or
        // exactly 4.
        findViewById(ResourceIds.U6).setVisibility(View.GONE);
        findViewById(ResourceIds.T6).setVisibility(View.GONE);

        ((TextView) findViewById(ResourceIds.Wa)).setTypeface(typeface);
        ((TextView) findViewById(ResourceIds.Wa)).setTextSize(0, (float) GameUtils.scaleWidth(20));
        ((TextView) findViewById(ResourceIds.Ya)).setTypeface(typeface);
        ((TextView) findViewById(ResourceIds.Ya)).setTextSize(0, (float) GameUtils.scaleWidth(20));
        ((TextView) findViewById(ResourceIds.Za)).setTypeface(typeface);
        ((TextView) findViewById(ResourceIds.Za)).setTextSize(0, (float) GameUtils.scaleWidth(20));
        ((TextView) findViewById(ResourceIds.Xa)).setTypeface(typeface);
        ((TextView) findViewById(ResourceIds.Xa)).setTextSize(0, (float) GameUtils.scaleWidth(20));

        ((TextView) findViewById(ResourceIds.ba)).setTypeface(typeface);
        ((TextView) findViewById(ResourceIds.ba)).setTextSize(0, (float) GameUtils.scaleWidth(17));
        GameUtils.enableMarquee(((TextView) findViewById(ResourceIds.ba)));
        ((TextView) findViewById(ResourceIds.fa)).setTypeface(typeface);
        ((TextView) findViewById(ResourceIds.fa)).setTextSize(0, (float) GameUtils.scaleWidth(17));
        GameUtils.enableMarquee(((TextView) findViewById(ResourceIds.fa)));
        ((TextView) findViewById(ResourceIds.ga)).setTypeface(typeface);
        ((TextView) findViewById(ResourceIds.ga)).setTextSize(0, (float) GameUtils.scaleWidth(17));
        GameUtils.enableMarquee(((TextView) findViewById(ResourceIds.ga)));
        ((TextView) findViewById(ResourceIds.ca)).setTypeface(typeface);
        ((TextView) findViewById(ResourceIds.ca)).setTextSize(0, (float) GameUtils.scaleWidth(17));
        GameUtils.enableMarquee(((TextView) findViewById(ResourceIds.ca)));

        // With playerCount 2, both T6 and U6 stay hidden; with 3, only U6 does.
        if (GameUtils.playerCount >= 3) {
            findViewById(ResourceIds.T6).setVisibility(View.VISIBLE);
        }
        if (GameUtils.playerCount == 4) {
            findViewById(ResourceIds.U6).setVisibility(View.VISIBLE);
        }
    }

    // horizontal offsets of the cards, centred around zero
    private ArrayList computeMargins(int nCardsInHand, FrameLayout container) {
        // Offsets are built outward from the middle: each positive value is appended and its
        // negative is inserted at index 0, so the list stays sorted left to right and its size
        // equals nCardsInHand. For 0 cards the even branch runs no iterations and returns an empty
        // list, though addCardViews never asks for that count.
        ArrayList<Float> margins = new ArrayList<>();
        float maxSpread = GameUtils.scaleWidth(125);
        // Up to this many cards the gap is a fixed scaleWidth(20), and above it the gap shrinks as
        // the count grows. Any playerCount other than 2, 3 or 4 keeps the defaults of 5 cards and
        // a spread of 125. Four columns keep the threshold of 5 but narrow the spread to 120.
        int nThreeshold = 5;
        // Fewer columns give each row more room, so two players allow 8 cards at the fixed gap and
        // a 195-unit spread before the gap starts to shrink.
        if (GameUtils.playerCount == 3) {
            maxSpread = GameUtils.scaleWidth(155);
            nThreeshold = 6;
        } else if (GameUtils.playerCount == 2) {
            maxSpread = GameUtils.scaleWidth(195);
            nThreeshold = 8;
        } else if (GameUtils.playerCount == 4) {
            maxSpread = GameUtils.scaleWidth(120);
        }
        float xBetween;
        // Even counts have no centre card, so the offsets sit half a gap either side of zero. With
        // 4 cards and a gap of 20, the loop yields 10 and then 30, giving -30, -10, 10, 30.
        if (nCardsInHand % 2 == 0) {
            if (nCardsInHand <= nThreeshold) {
                xBetween = (float) GameUtils.scaleWidth(20);
            } else {
                // Above the threshold the spread is split into n+1 gaps, so total width stays
                // inside maxSpread. With playerCount 4, 7 cards and scaleWidth(120)=120, the gap
                // is 15 and the offsets run from -45 to 45.
                xBetween = maxSpread / (nCardsInHand + 1);
            }
            for (int i = 0; i < nCardsInHand / 2; i++) {
                float x = (((float) i) * xBetween) + (xBetween / 2.0f);
                margins.add(Float.valueOf(x));
                margins.add(0, Float.valueOf(-x));
            }
        } else {
            // Odd counts put one card at 0 and step whole gaps outward: 3 cards with a gap of 20
            // give -20, 0, 20, and 5 cards give -40 through 40.
            if (nCardsInHand <= nThreeshold) {
                xBetween = (float) GameUtils.scaleWidth(20);
            } else {
                // With two players, 9 cards and scaleWidth(195) at 195, the gap is 195/10 = 19.5,
                // so the offsets run from -78 to 78.
                xBetween = maxSpread / (nCardsInHand + 1);
            }
            margins.add(Float.valueOf(0.0f));
            for (int i = 0; i < nCardsInHand / 2; i++) {
                float f = ((float) (i + 1)) * xBetween;
                margins.add(Float.valueOf(f));
                margins.add(0, Float.valueOf(-f));
            }
        }
        // Every computed list is written to the debug log under the MARGINS tag.
        Log.d("MARGINS", "" + margins.toString());
        return margins;
    }

    /**
     * Fills one row's card strip with the seat's leftover cards from the round record, or with a
     * status view when the seat holds none. Each card is a new Card built from the stored card's
     * string form, shown face up, sized 27 by 42 scaled units and shifted sideways by its rounded
     * offset from computeMargins. Card i of the stored list takes offset i, so the stored order
     * becomes the left-to-right order.
     */
    private void addCardViews(PlayerScore lastRound, int playerSeat, FrameLayout container) {
        if (lastRound.getCards(playerSeat).size() > 0) {
            ArrayList<Float> margins = computeMargins(lastRound.getCards(playerSeat).size(), container);
            for (int i = 0; i < lastRound.getCards(playerSeat).size(); i++) {
                Card c = new Card(this);
                c.setCardsParam(((Card) lastRound.getCards(playerSeat).get(i)).toString());
                c.setVisibility(View.VISIBLE);
                c.showFaceUp();
                int cHeight;
                int cWidth;
                if (GameUtils.playerCount == 2) {
                    cHeight = GameUtils.scaleWidth(42);
                    cWidth = GameUtils.scaleWidth(27);
                } else if (GameUtils.playerCount == 3) {
                    cHeight = GameUtils.scaleWidth(42);
                    cWidth = GameUtils.scaleWidth(27);
                } else {
                    cHeight = GameUtils.scaleWidth(42);
                    cWidth = GameUtils.scaleWidth(27);
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(cWidth, cHeight, 17);
                // The float offset is rounded to a whole pixel, so an offset of -8.86 becomes a
                // left margin of -9.
                layoutParams.leftMargin = Math.round(((Float) margins.get(i)).floatValue());
                c.setLayoutParams(layoutParams);
                container.addView(c);
            }
            // Returning here keeps the empty-hand views below out of a strip that already holds
            // cards.
            return;
        }
        // This message fills the whole strip but gets text only in the rummy case; the other two
        // cases lay an icon over it instead.
        TextView message = new TextView(this);
        container.addView(message, new FrameLayout.LayoutParams(-1, -1));
        message.setTextSize(0, (float) GameUtils.scaleWidth(15));
        message.setTextColor(getResources().getColor(ColorRes.k));
        message.setTypeface(typeface);
        message.setGravity(17);
        message.setPadding(GameUtils.scaleWidth(5), 0, GameUtils.scaleWidth(5), 0);
        ImageView msgIcon = new ImageView(this);
        int h;
        // The eliminated seat's "out" icon in elimination mode is checked first, so it wins even when the round was
        // gone out.
        if (Playing.players.get(playerSeat).isEliminated() && GamePreferences.getFourPlayerGame() == GameUtils.eliminationGame) {
            h = GameUtils.scaleWidth(16);
            // The icon keeps a 97:16 shape, so with scaleWidth(16) at 16 it is 97 wide and 16
            // high.
            container.addView(msgIcon, new FrameLayout.LayoutParams((h * 97) / 16, h, 17));
            msgIcon.setBackgroundResource(DrawableRes.l4);
        } else if (lastRound.isRummy()) {
            message.setText("HAS GONE OUT WITH RUMMY");
        } else {
            h = GameUtils.scaleWidth(25);
            // This icon is 117:25, so at scale 1 it measures 117 by 25. It is used when a seat has
            // no cards, is not an eliminated seat in an elimination game, and the round was not
            // rummy.
            container.addView(msgIcon, new FrameLayout.LayoutParams((h * 117) / 25, h, 17));
            msgIcon.setBackgroundResource(DrawableRes.z4);
        }
    }

    /**
     * Fills one result row with the upper-case name, the avatar and the backgrounds. The
     * scoreBackground argument is replaced for seats 0 to 2 when playerCount is 2 or 3, so the
     * per-layout artwork wins.
     */
    private void setPlayerRow(TextView nameLabel, RoundedImageView avatar, int playerSeat, int avatarBackground, TextView scoreLabel, int scoreBackground) {
        nameLabel.setTextSize(0, (float) GameUtils.scaleWidth(17));
        avatar.setBackgroundResource(avatarBackground);
        scoreLabel.setBackgroundResource(scoreBackground);
        nameLabel.setText(Playing.players.get(Integer.valueOf(playerSeat)).getName().toUpperCase());
        // Seat 0 takes its picture from preferences through setPlayerInfo, which also replaces the
        // upper-case name just set with GamePreferences.getAvatar(). Other seats use the image
        // resource of their Playing.players entry.
        if (playerSeat == 0) {
            setPlayerInfo(avatar, nameLabel);
        } else {
            avatar.setImageResource(Playing.players.get(playerSeat).getImage());
        }

        // Seat 3 never has its background replaced, and seat 2 only when playerCount is 3, so in
        // those cases the scoreBackground passed in by populateResults stays.
        if (playerSeat == 0) {
            if (GameUtils.playerCount == 2) {
                scoreLabel.setBackgroundResource(DrawableRes.f0);
            } else if (GameUtils.playerCount == 3) {
                scoreLabel.setBackgroundResource(DrawableRes.g0);
            }
        } else if (playerSeat == 1) {
            if (GameUtils.playerCount == 2) {
                scoreLabel.setBackgroundResource(DrawableRes.i0);
            } else if (GameUtils.playerCount == 3) {
                scoreLabel.setBackgroundResource(DrawableRes.j0);
            }
        } else if (playerSeat == 2) {
            if (GameUtils.playerCount == 3) {
                scoreLabel.setBackgroundResource(DrawableRes.d0);
            }
        }
    }

    /**
     * Guards populateResults, which reads the last element of Playing.allCards and would throw
     * IndexOutOfBoundsException on an empty list; with no rounds recorded, the rows keep their
     * layout defaults.
     */
    private void updateScores() {
        if (Playing.allCards.size() > 0) {
            populateResults();
        }
    }

    /**
     * Ranks the latest round and writes each seat into the row that matches its rank. Seats still
     * in play are sorted by RankEntry value in ascending order, because the comparator puts the
     * left entry after the right one whenever its value is greater or equal; eliminated seats
     * follow in seat order. For example, values 5, 0 and 12 for seats 0 to 2, with none
     * eliminated, give the order 1, 0, 2, so seat 1 fills the top row. Rank 0 uses Wa/Y3/ba/z5,
     * rank 1 Ya/a4/fa/F5, rank 2 Za/b4/ga/G5 and rank 3 Xa/Z3/ca/A5.
     */
    private void populateResults() {
        // The last PlayerScore in Playing.allCards is treated as the round to display.
        PlayerScore lastRound = (PlayerScore) Playing.allCards.get(Playing.allCards.size() - 1);
        // seats still in play ordered by their entry value, eliminated seats appended last
        ArrayList<PlayerScore.RankEntry> ranks = new ArrayList<>();
        for (int i = 0; i < Playing.players.size(); i++) {
            if (!Playing.players.get(i).isEliminated()) {
                ranks.add(lastRound.getRankEntry(i));
            }
        }
        Collections.sort(ranks, new Comparator<PlayerScore.RankEntry>() {
            @Override
            public int compare(PlayerScore.RankEntry lhs, PlayerScore.RankEntry rhs) {
                if (lhs.getValue() >= rhs.getValue()) {
                    return 1;
                }
                return -1;
            }
        });
        // Appended after the sort so that eliminated seats rank below every active seat whatever
        // their values are.
        for (int i = 0; i < Playing.players.size(); i++) {
            if (Playing.players.get(i).isEliminated()) {
                ranks.add(lastRound.getRankEntry(i));
            }
        }


        // Each seat's rank is found by looking its entry up in the sorted list; a seat whose entry
        // is not found (index -1) or ranks past 3 falls to default and writes nothing.
        for (int i = 0; i < Playing.players.size(); i++) {
            switch (ranks.indexOf(lastRound.getRankEntry(i))) {
                // The top-ranked row shows the round score without a minus sign and adds
                // getRummyMarker, so a round score of 7 in a rummy round reads "POINTS : 7 ( R )".
                case 0:
                    // The four seat branches differ only in the backgrounds handed to
                    // setPlayerRow: W0 and e0 for seat 0, X0 and h0 for seat 1, V0 and c0 for seat
                    // 2, U0 and b0 for seat 3.
                    if (i == 0) {
                        ((TextView) findViewById(ResourceIds.Wa)).setText("POINTS : " + lastRound.getRoundScore(i) + getRummyMarker(lastRound));
                        addCardViews(lastRound, i, (FrameLayout) findViewById(ResourceIds.Y3));
                        setPlayerRow((TextView) findViewById(ResourceIds.ba), (RoundedImageView) findViewById(ResourceIds.z5), i, DrawableRes.W0, (TextView) findViewById(ResourceIds.Wa), DrawableRes.e0);
                    } else if (i == 1) {
                        ((TextView) findViewById(ResourceIds.Wa)).setText("POINTS : " + lastRound.getRoundScore(i) + getRummyMarker(lastRound));
                        addCardViews(lastRound, i, (FrameLayout) findViewById(ResourceIds.Y3));
                        setPlayerRow((TextView) findViewById(ResourceIds.ba), (RoundedImageView) findViewById(ResourceIds.z5), i, DrawableRes.X0, (TextView) findViewById(ResourceIds.Wa), DrawableRes.h0);
                    } else if (i == 2) {
                        ((TextView) findViewById(ResourceIds.Wa)).setText("POINTS : " + lastRound.getRoundScore(i) + getRummyMarker(lastRound));
                        addCardViews(lastRound, i, (FrameLayout) findViewById(ResourceIds.Y3));
                        setPlayerRow((TextView) findViewById(ResourceIds.ba), (RoundedImageView) findViewById(ResourceIds.z5), i, DrawableRes.V0, (TextView) findViewById(ResourceIds.Wa), DrawableRes.c0);
                    } else if (i == 3) {
                        ((TextView) findViewById(ResourceIds.Wa)).setText("POINTS : " + lastRound.getRoundScore(i) + getRummyMarker(lastRound));
                        addCardViews(lastRound, i, (FrameLayout) findViewById(ResourceIds.Y3));
                        setPlayerRow((TextView) findViewById(ResourceIds.ba), (RoundedImageView) findViewById(ResourceIds.z5), i, DrawableRes.U0, (TextView) findViewById(ResourceIds.Wa), DrawableRes.b0);
                    }
                    break;
                case 1:
                    if (i == 0) {
                        // Shows a dash instead of points when the raw score is at least
                        // endPoints above the shown score and the game is an
                        // elimination game. If endPoints were 10, raw 25 against score 12
                        // shows "-" while raw 20 shows "POINTS : -12". Rows 1 to 3 all follow this
                        // rule and row 0 never does.
                        if (lastRound.getTotalScore(i) >= lastRound.getRoundScore(i) + GameUtils.endPoints && GamePreferences.getFourPlayerGame() == GameUtils.eliminationGame) {
                            ((TextView) findViewById(ResourceIds.Ya)).setText("-");
                        } else {
                            ((TextView) findViewById(ResourceIds.Ya)).setText("POINTS : -" + lastRound.getRoundScore(i));
                        }
                        addCardViews(lastRound, i, (FrameLayout) findViewById(ResourceIds.a4));
                        setPlayerRow((TextView) findViewById(ResourceIds.fa), (RoundedImageView) findViewById(ResourceIds.F5), i, DrawableRes.W0, (TextView) findViewById(ResourceIds.Ya), DrawableRes.e0);
                    } else if (i == 1) {
                        // setPlayerRow runs before the score text here; the order does not matter,
                        // since setPlayerRow only sets the score label's background and never its
                        // text.
                        setPlayerRow((TextView) findViewById(ResourceIds.fa), (RoundedImageView) findViewById(ResourceIds.F5), i, DrawableRes.X0, (TextView) findViewById(ResourceIds.Ya), DrawableRes.h0);
                        if (lastRound.getTotalScore(i) >= lastRound.getRoundScore(i) + GameUtils.endPoints && GamePreferences.getFourPlayerGame() == GameUtils.eliminationGame) {
                            ((TextView) findViewById(ResourceIds.Ya)).setText("-");
                        } else {
                            ((TextView) findViewById(ResourceIds.Ya)).setText("POINTS : -" + lastRound.getRoundScore(i));
                        }
                        addCardViews(lastRound, i, (FrameLayout) findViewById(ResourceIds.a4));
                    } else if (i == 2) {
                        if (lastRound.getTotalScore(i) >= lastRound.getRoundScore(i) + GameUtils.endPoints && GamePreferences.getFourPlayerGame() == GameUtils.eliminationGame) {
                            ((TextView) findViewById(ResourceIds.Ya)).setText("-");
                        } else {
                            ((TextView) findViewById(ResourceIds.Ya)).setText("POINTS : -" + lastRound.getRoundScore(i));
                        }
                        addCardViews(lastRound, i, (FrameLayout) findViewById(ResourceIds.a4));
                        setPlayerRow((TextView) findViewById(ResourceIds.fa), (RoundedImageView) findViewById(ResourceIds.F5), i, DrawableRes.V0, (TextView) findViewById(ResourceIds.Ya), DrawableRes.c0);
                    } else if (i == 3) {
                        if (lastRound.getTotalScore(i) >= lastRound.getRoundScore(i) + GameUtils.endPoints && GamePreferences.getFourPlayerGame() == GameUtils.eliminationGame) {
                            ((TextView) findViewById(ResourceIds.Ya)).setText("-");
                        } else {
                            ((TextView) findViewById(ResourceIds.Ya)).setText("POINTS : -" + lastRound.getRoundScore(i));
                        }
                        addCardViews(lastRound, i, (FrameLayout) findViewById(ResourceIds.a4));
                        setPlayerRow((TextView) findViewById(ResourceIds.fa), (RoundedImageView) findViewById(ResourceIds.F5), i, DrawableRes.U0, (TextView) findViewById(ResourceIds.Ya), DrawableRes.b0);
                    }
                    break;
                // Third-ranked seat; initTextViews shows the T6 row only when playerCount is at
                // least 3.
                case 2:
                    if (i == 0) {
                        if (lastRound.getTotalScore(i) >= lastRound.getRoundScore(i) + GameUtils.endPoints && GamePreferences.getFourPlayerGame() == GameUtils.eliminationGame) {
                            ((TextView) findViewById(ResourceIds.Za)).setText("-");
                        } else {
                            ((TextView) findViewById(ResourceIds.Za)).setText("POINTS : -" + lastRound.getRoundScore(i));
                        }
                        addCardViews(lastRound, i, (FrameLayout) findViewById(ResourceIds.b4));
                        setPlayerRow((TextView) findViewById(ResourceIds.ga), (RoundedImageView) findViewById(ResourceIds.G5), i, DrawableRes.W0, (TextView) findViewById(ResourceIds.Za), DrawableRes.e0);
                    } else if (i == 1) {
                        if (lastRound.getTotalScore(i) >= lastRound.getRoundScore(i) + GameUtils.endPoints && GamePreferences.getFourPlayerGame() == GameUtils.eliminationGame) {
                            ((TextView) findViewById(ResourceIds.Za)).setText("-");
                        } else {
                            ((TextView) findViewById(ResourceIds.Za)).setText("POINTS : -" + lastRound.getRoundScore(i));
                        }
                        addCardViews(lastRound, i, (FrameLayout) findViewById(ResourceIds.b4));
                        setPlayerRow((TextView) findViewById(ResourceIds.ga), (RoundedImageView) findViewById(ResourceIds.G5), i, DrawableRes.X0, (TextView) findViewById(ResourceIds.Za), DrawableRes.h0);
                    } else if (i == 2) {
                        if (lastRound.getTotalScore(i) >= lastRound.getRoundScore(i) + GameUtils.endPoints && GamePreferences.getFourPlayerGame() == GameUtils.eliminationGame) {
                            ((TextView) findViewById(ResourceIds.Za)).setText("-");
                        } else {
                            ((TextView) findViewById(ResourceIds.Za)).setText("POINTS : -" + lastRound.getRoundScore(i));
                        }
                        addCardViews(lastRound, i, (FrameLayout) findViewById(ResourceIds.b4));
                        setPlayerRow((TextView) findViewById(ResourceIds.ga), (RoundedImageView) findViewById(ResourceIds.G5), i, DrawableRes.V0, (TextView) findViewById(ResourceIds.Za), DrawableRes.c0);
                    } else if (i == 3) {
                        if (lastRound.getTotalScore(i) >= lastRound.getRoundScore(i) + GameUtils.endPoints && GamePreferences.getFourPlayerGame() == GameUtils.eliminationGame) {
                            ((TextView) findViewById(ResourceIds.Za)).setText("-");
                        } else {
                            ((TextView) findViewById(ResourceIds.Za)).setText("POINTS : -" + lastRound.getRoundScore(i));
                        }
                        addCardViews(lastRound, i, (FrameLayout) findViewById(ResourceIds.b4));
                        setPlayerRow((TextView) findViewById(ResourceIds.ga), (RoundedImageView) findViewById(ResourceIds.G5), i, DrawableRes.U0, (TextView) findViewById(ResourceIds.Za), DrawableRes.b0);
                    }
                    break;
                // Fourth-ranked seat; initTextViews shows the U6 row only when playerCount is 4.
                case 3:
                    if (i == 0) {
                        if (lastRound.getTotalScore(i) >= lastRound.getRoundScore(i) + GameUtils.endPoints && GamePreferences.getFourPlayerGame() == GameUtils.eliminationGame) {
                            ((TextView) findViewById(ResourceIds.Xa)).setText("-");
                        } else {
                            ((TextView) findViewById(ResourceIds.Xa)).setText("POINTS : -" + lastRound.getRoundScore(i));
                        }
                        addCardViews(lastRound, i, (FrameLayout) findViewById(ResourceIds.Z3));
                        setPlayerRow((TextView) findViewById(ResourceIds.ca), (RoundedImageView) findViewById(ResourceIds.A5), i, DrawableRes.W0, (TextView) findViewById(ResourceIds.Xa), DrawableRes.e0);
                    } else if (i == 1) {
                        if (lastRound.getTotalScore(i) >= lastRound.getRoundScore(i) + GameUtils.endPoints && GamePreferences.getFourPlayerGame() == GameUtils.eliminationGame) {
                            ((TextView) findViewById(ResourceIds.Xa)).setText("-");
                        } else {
                            ((TextView) findViewById(ResourceIds.Xa)).setText("POINTS : -" + lastRound.getRoundScore(i));
                        }
                        addCardViews(lastRound, i, (FrameLayout) findViewById(ResourceIds.Z3));
                        setPlayerRow((TextView) findViewById(ResourceIds.ca), (RoundedImageView) findViewById(ResourceIds.A5), i, DrawableRes.X0, (TextView) findViewById(ResourceIds.Xa), DrawableRes.h0);
                    } else if (i == 2) {
                        if (lastRound.getTotalScore(i) >= lastRound.getRoundScore(i) + GameUtils.endPoints && GamePreferences.getFourPlayerGame() == GameUtils.eliminationGame) {
                            ((TextView) findViewById(ResourceIds.Xa)).setText("-");
                        } else {
                            ((TextView) findViewById(ResourceIds.Xa)).setText("POINTS : -" + lastRound.getRoundScore(i));
                        }
                        addCardViews(lastRound, i, (FrameLayout) findViewById(ResourceIds.Z3));
                        setPlayerRow((TextView) findViewById(ResourceIds.ca), (RoundedImageView) findViewById(ResourceIds.A5), i, DrawableRes.V0, (TextView) findViewById(ResourceIds.Xa), DrawableRes.c0);
                    } else if (i == 3) {
                        if (lastRound.getTotalScore(i) >= lastRound.getRoundScore(i) + GameUtils.endPoints && GamePreferences.getFourPlayerGame() == GameUtils.eliminationGame) {
                            ((TextView) findViewById(ResourceIds.Xa)).setText("-");
                        } else {
                            ((TextView) findViewById(ResourceIds.Xa)).setText("POINTS : -" + lastRound.getRoundScore(i));
                        }
                        addCardViews(lastRound, i, (FrameLayout) findViewById(ResourceIds.Z3));
                        setPlayerRow((TextView) findViewById(ResourceIds.ca), (RoundedImageView) findViewById(ResourceIds.A5), i, DrawableRes.U0, (TextView) findViewById(ResourceIds.Xa), DrawableRes.b0);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the " ( R )" suffix when the round is flagged rummy and an empty suffix otherwise;
     * only the top-ranked row calls it, so the marker appears at most once per screen.
     */
    private String getRummyMarker(PlayerScore lastRound) {
        if (lastRound.isRummy()) {
            return " ( R )";
        }
        return "";
    }

    /**
     * Used for seat 0: puts the GamePreferences.getAvatar() string in the name label and loads the
     * picture through setCardImage.
     */
    public void setPlayerInfo(RoundedImageView playerPic, TextView playerName) {
        playerName.setText(GamePreferences.getAvatar());
        setCardImage(playerPic);
    }

    /**
     * Loads the seat-0 picture from the string in GamePreferences.getPlayerName(). For a guest
     * that string is looked up as a drawable resource name in this package; otherwise it is read
     * as a file path. An unknown resource name gives id 0, and getDrawable then throws, which
     * lands in the catch. A path that cannot be decoded gives a null drawable, which clears the
     * image.
     */
    private void setCardImage(ImageView card_img) {
        // Holds whichever throwable was caught, so a single printStackTrace call covers both catch
        // clauses; after a failure the view keeps whatever image it already had.
        Throwable e;
        try {
            if (GamePreferences.isGuest()) {
                int card_id = getResources().getIdentifier(GamePreferences.getPlayerName(), "drawable", getPackageName());
                card_img.setImageDrawable(getResources().getDrawable(card_id));
                return;
            }
            card_img.setImageDrawable(Drawable.createFromPath(GamePreferences.getPlayerName()));
            return;
        } catch (Exception ex) {
            e = ex;
        } catch (OutOfMemoryError ex2) {
            e = ex2;
        }
        e.printStackTrace();
    }

    @Override
    public void onClick(View view) {
        // Taps less than 1000 ms after the last accepted one are ignored, so a quick double tap
        // cannot start ScoreBoard twice.
        if (SystemClock.elapsedRealtime() - this.lastClickTime >= 1000) {
            this.lastClickTime = SystemClock.elapsedRealtime();
            // The tapped view is compared by identity with N1, the only view this listener is
            // registered on.
            if (view == findViewById(ResourceIds.N1)) {
                SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
                Intent intent = new Intent(this, ScoreBoard.class);
                // The three values read in onCreate go back out under the same keys, so ScoreBoard
                // receives them as they arrived.
                intent.putExtra("click", click);
                intent.putExtra("winner", winner);
                intent.putExtra("winnerseat", winnerSeat);
                startActivity(intent);
                // Finishing removes this screen, so coming back from ScoreBoard does not land here
                // again; the pending transition then sets the animation pair for the switch.
                finish();
                overridePendingTransition(AnimRes.n, AnimRes.k);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26 an extra style is applied before super.onCreate, while API 19 and 20 get the
        // translucent fullscreen theme after it; other levels apply no extra style.
        int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel == 26) {
            getTheme().applyStyle(StyleRes.e, true);
        }
        super.onCreate(savedInstanceState);
        if (apiLevel == 19 || apiLevel == 20) {
            getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
        }

        // A stored pid of 0, or one equal to this process's pid, lets the screen build. Any other
        // value closes every activity in the task and starts Splash, so none of the game state is
        // read.
        if ((GamePreferences.getPid() == 0 || GamePreferences.getPid() == android.os.Process.myPid()))
        {
            // setContentView must come first because every later step finds views by id.
            setContentView(LayoutRes.R);
            cardCount = Playing.allCards.size();
            click = getIntent().getBooleanExtra("click", false);
            winner = getIntent().getBooleanExtra("winner", false);
            winnerSeat = getIntent().getIntExtra("winnerseat", -1);
            // The order below matters: initLayout loads the typeface and sets the base sizes,
            // initTextViews styles the labels with that typeface and hides rows, updateScores
            // fills the rows and adds card views, and setListeners wires the button.
            setImmersiveMode();
            initLayout();
            initTextViews();
            updateScores();
            setListeners();
        }
        else
        {
            finishAffinity();
            Intent i = new Intent(this, Splash.class);
            startActivity(i);
        }
    }

    /**
     * The body is empty, so the back key does nothing here and the continue button is the only way
     * to leave.
     */
    @Override
    public void onBackPressed() {


    }

    @Override
    protected void onResume() {
        super.onResume();

        // The same pid test as onCreate, repeated on every resume: whenever the stored pid is
        // nonzero and differs from this process's pid, the task is closed and Splash is started.
        if( GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid() ) {

            finishAffinity();
            Intent i = new Intent(this, Splash.class);
            startActivity(i);
        }


    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Each time the window regains focus the UI flags are set again, and from API 28 on, the
        // cutout mode in the window attributes is also set through Popups.CutoutHelper.
        super.onWindowFocusChanged(hasFocus);
        int apiLevel = Build.VERSION.SDK_INT;
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
            if (apiLevel >= 28) {
                Popups.CutoutHelper.setDisplayCutoutMode(getWindow().getAttributes(), 2);
            }
        }
    }
}
