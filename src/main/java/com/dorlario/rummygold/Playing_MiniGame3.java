/*
 * Runs a card-guessing mini game in an Android activity. The player picks one of three rank ranges
 * and a bet from a seek bar, then taps the pile to deal the top card of a shuffled deck. onClick
 * drives each round: it checks the coin balance, deals deck.get(0) through a flip-and-slide
 * animation chain, and only at the end removes the card and either opens the win dialog or shows
 * the loss banner and deducts the bet after a delay. Collecting a win plays a star-and-coin
 * animation and credits the reward. The fields selectedOption, selectedButton, bet and deck carry
 * state between taps, and resetOptions re-enables input once a round settles.
 */
package com.dorlario.rummygold;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import handler.GameHandler;
import Popups.DiamondConvertDialog;
import utility.DismissCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import utility.Card;
import utility.GameUtils;
import utility.SoundPlayer;
import utility.GamePreferences;

/**
 * One onClick handles every registered view by comparing it with findViewById results in turn. A
 * new clickable view therefore needs both a setOnClickListener(this) call in layoutViews and its
 * own branch in onClick.
 */
public class Playing_MiniGame3 extends Activity implements View.OnClickListener {

    /**
     * Shuffled Card views still to deal, with index 0 as the next card. A deal reads deck.get(0)
     * in several animation callbacks and removes it only in the last one. An empty deck is rebuilt
     * by initDeck on the next tap of the pile.
     */
    private final ArrayList<Card> deck = new ArrayList<>();
    /**
     * Each initDeck call appends the first card of its shuffle here. Only element 0 is ever read,
     * to choose which card initDeck takes out of the freshly built deck.
     */
    private final ArrayList<Card> playedCards = new ArrayList<>();
    /**
     * Runs the delayed loss settlement. It is created in onCreate, and a losing round deducts the
     * bet and re-enables input only from inside its delayed runnable.
     */
    public GameHandler handler;
    private int sdkVersion;
    /**
     * Card names copied from Card.cardParams in onCreate. initDeck builds one Card per entry, so
     * this must be assigned before the first initDeck call.
     */
    private ArrayList<String> cardNames;
    /**
     * Bet steps indexed by seek bar progress, 0 to 8. The initial bet of 100 equals index 0, the
     * value shown when the bar sits at its start.
     */
    int[] betAmounts = new int[]{100, 200, 300, 400, 500, 1000, 2500, 5000, 10000};

    /**
     * selectedOption is 0 until an option is tapped, then 6, 7 or 8 for the rdbAtoSix, rdbSeven
     * and rdbEighttok frames; a deal with 0 only shows a toast. selectedButton is 1, 2 or 3 and
     * names the option view spawnCoins launches coins from. The winning branch sets it just before
     * the win dialog, and any other value would leave spawnCoins with a null target.
     */
    int selectedOption = 0, selectedButton = 1;
    /**
     * Current stake, set from betAmounts by the seek bar. A loss subtracts it from the stored
     * coins and a win pays two or four times it.
     */
    int bet = 100;

    /**
     * The seven coin images, created by spawnCoins on the first win and reused on later wins.
     */
    ArrayList<ImageView> coinViews = new ArrayList<>();

    /**
     * Per-coin spread offsets in design units, one entry for each of the seven coins.
     * animateCoinsToCounter multiplies each by 5 before scaling, so coin 2 moves 125 units right
     * and 50 down before flying to the counter.
     */
    int[] coinDx = {10, 10, 25, -10, -18, -10, 5};
    int[] coinDy = {5, -5, 10, -8, 5, 12, 12};
    /**
     * Star images for the current win dialog; clearStars empties this list when the dialog is
     * collected.
     */
    ArrayList<ImageView> starViews = new ArrayList<>();
    /**
     * Design-unit sizes of the eleven stars, matched by index to the starDx and starDy offsets in
     * showStars.
     */
    int[] starSizes = {44, 30, 25, 15, 30, 44, 30, 20, 50, 20, 40};
    /**
     * Shared by the coin, diamond and close taps, so a tap on any one of them blocks all three for
     * the next 500 ms.
     */
    private long lastClickTime = 0;
    /**
     * Scale animators started by animateStars, kept here so clearStars can cancel every one of
     * them.
     */
    private final ArrayList<AnimatorSet> starAnimators = new ArrayList<>();

    /**
     * Stops and hides the stars of a collected win dialog. Clearing both lists makes the next
     * showStars build eleven new stars inside the next dialog's frame rather than repositioning
     * views that belonged to the dismissed one.
     */
    private void clearStars(Dialog dialog) {
        for (int i = 0; i < starAnimators.size(); i++) {
            starAnimators.get(i).cancel();
        }
        starAnimators.clear();
        for (int i = 0; i < starViews.size(); i++) {
            starViews.get(i).setVisibility(View.GONE);
        }
        starViews.clear();
    }

    /**
     * Starts the coin animation first, then stores the new balance at once. The on-screen counter
     * only shows it when the last coin lands in animateCoinsToCounter, so for 1000 coins and a
     * reward of 800, 1800 is saved immediately and displayed about a second later.
     */
    private void rewardCoins(long reward) {

        spawnCoins();
        GamePreferences.setCoins(GamePreferences.getCoins() + reward);

    }

    /**
     * Builds a Card view for every name, shuffles them, and sets one card aside, so the deck that
     * onClick deals from holds one card fewer than cardNames.
     */
    private void initDeck() {
        // Cards are appended, so a rebuild relies on the deck being empty, which onClick checks
        // before calling this.
        for (int i = 0; i < cardNames.size(); i++) {
            deck.add(createCard(cardNames.get(i)));
        }
        Collections.shuffle(deck);

        // The card at index 0 of the new shuffle is recorded; on the first call this is also the
        // card the loop below removes.
        playedCards.add(deck.get(0));

        // Removes the first deck card whose rank and suit match playedCards.get(0), the card
        // recorded by the very first call. The break stops after one removal, so the loop never
        // steps past a shifted index. On a rebuild the matching card can sit anywhere in the new
        // shuffle.
        for (int j = 0; j < deck.size(); j++) {
            if (playedCards.get(0).getRank() == deck.get(j).getRank() && playedCards.get(0).getSuit().equals(deck.get(j).getSuit())) {
                deck.remove(deck.get(j));
                break;
            }
        }
    }

    /**
     * Builds the non-cancelable win dialog showing the reward. Its collect button is the only way
     * out; it dismisses the dialog, clears the stars and hands the reward to rewardCoins.
     */
    private void showWinDialog(int reward) {

        final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_win_7updown);
        dialog.setCancelable(false);

        // Fades the dialog content in over 1.5 s through alpha 0, 0.5, 0.8 and 1.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(dialog.findViewById(R.id.frmTemp), View.ALPHA, 0f, 0.5f, 0.8f, 1f);
        alphaAnimator.setDuration(1500).start();


        // Each size below takes a height in design units through GameUtils.scaleWidth and derives
        // width and margins from it by the artwork's ratio, multiplying before dividing so integer
        // division loses little. A scaled height of 376 px gives a width of 376 * 237 / 188 = 474
        // px and a bottom margin of 10 px.
        int bigwinHeight = GameUtils.scaleWidth(188);
        final LinearLayout.LayoutParams imgBigwinParams = (LinearLayout.LayoutParams) dialog.findViewById(R.id.img_bigwin).getLayoutParams();
        imgBigwinParams.width = bigwinHeight * 237 / 188;
        imgBigwinParams.height = bigwinHeight;
        imgBigwinParams.bottomMargin = bigwinHeight * 5 / 188;

        // The ray is square because showStars spins it about its own centre.
        int rayHeight = GameUtils.scaleWidth(294);
        final FrameLayout.LayoutParams ray_Params = (FrameLayout.LayoutParams) dialog.findViewById(R.id.img_ray).getLayoutParams();
        ray_Params.height = rayHeight;
        ray_Params.width = rayHeight;

        // Glow keeps a 450:383 aspect, so a 383 px height gives a 450 px width.
        int glowHeight = GameUtils.scaleWidth(383);
        final FrameLayout.LayoutParams imgglowParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.img_glow).getLayoutParams();
        imgglowParams.width = glowHeight * 450 / 383;
        imgglowParams.height = glowHeight;

        int txtAmt_H = GameUtils.scaleWidth(38);
        final LinearLayout.LayoutParams txtAmt_params = (LinearLayout.LayoutParams) dialog.findViewById(R.id.txtAmt).getLayoutParams();
        txtAmt_params.width = txtAmt_H * 115 / 38;
        txtAmt_params.height = txtAmt_H;
        // Top and bottom margins are both 5/38 of the label height.
        txtAmt_params.topMargin = txtAmt_params.bottomMargin = txtAmt_H * 5 / 38;

        ((TextView) dialog.findViewById(R.id.txtAmt)).setTextSize(0, GameUtils.scaleWidth(16));
        ((TextView) dialog.findViewById(R.id.txtAmt)).setTypeface(GamePreferences.font);
        ((TextView) dialog.findViewById(R.id.txtAmt)).setText(GameUtils.formatScore(true, reward));

        // Collect button keeps a 137:47 aspect; a 94 px height gives a 274 px width.
        int collectH = GameUtils.scaleWidth(47);
        LinearLayout.LayoutParams ll_collect = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btn_collect).getLayoutParams();
        ll_collect.width = collectH * 137 / 47;
        ll_collect.height = collectH;

        ((TextView) dialog.findViewById(R.id.btn_collect)).setTextSize(0, GameUtils.scaleWidth(20));
        ((TextView) dialog.findViewById(R.id.btn_collect)).setTypeface(GamePreferences.font);

        (dialog.findViewById(R.id.btn_collect)).setOnClickListener(view -> {
            // Coins are drawn in the activity's frmTemp, below the dialog, so the dialog is
            // dismissed and its stars cleared before rewardCoins starts them.
            dialog.dismiss();
            clearStars(dialog);
            rewardCoins(reward);
        });

        // Stars are added to the dialog's frmView before show, so they appear together with the
        // dialog.
        showStars(dialog);

        // Skips showing once the activity is finishing, and the isShowing check keeps a second
        // show of the same dialog from stacking.
        if (!isFinishing()) {
            //show dialog
            if (!dialog.isShowing()) {
                // The window is made non-focusable while it is shown, the activity's system UI
                // flags are copied onto its decor view, and the flag is cleared afterwards.
                // Showing it non-focusable keeps the dialog from disturbing the activity's
                // full-screen state as it appears, and clearing the flag gives the dialog input
                // focus again.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.show();
                dialog.getWindow().getDecorView().setSystemUiVisibility(Playing_MiniGame3.this
                        .getWindow().getDecorView().getSystemUiVisibility());
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
               overridePendingTransition(R.anim.intoup,0);
            }
        }
    }

    /**
     * Tells the player the coins fall short and offers the coin market. onClick opens it only when
     * coins are below the bet and diamonds cannot cover the bet either. Close and CANCEL just
     * cancel it; BUY COINS cancels it and opens CoinMarket.
     */
    private void showLowCoinDialog() {
        final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_alertpopup);
        dialog.setCancelable(true);
        // The slide style is set on the window attributes before show, so it is used when the
        // dialog appears and when it goes away.
        dialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;

        // Sizes follow the same pattern as the win dialog: one scaled design height per view with
        // the width from its artwork ratio. The 266-unit main frame, for example, is 400/266 times
        // as wide as it is high.
        int frmouterWidth = GameUtils.scaleWidth(425);
        final FrameLayout.LayoutParams frmouterParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmouter).getLayoutParams();
        frmouterParams.width = frmouterWidth;

        int frmmainH = GameUtils.scaleWidth(266);
        final FrameLayout.LayoutParams frmmainParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmmain).getLayoutParams();
        frmmainParams.height = frmmainH;
        frmmainParams.width = frmmainH * 400 / 266;

        FrameLayout.LayoutParams llbuttonParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.llbottombutton).getLayoutParams();
        // The bottom button row sits 12/266 of the main frame's height above its lower edge.
        llbuttonParams.bottomMargin = frmmainH * 12 / 266;

        final FrameLayout.LayoutParams frmcontParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmContent).getLayoutParams();
        frmcontParams.bottomMargin = GameUtils.scaleWidth(6);

        // The message box keeps a 330:140 aspect and gets 5 units of padding on every side so the
        // text does not touch its border.
        int tvMessageH = GameUtils.scaleWidth(140);
        final LinearLayout.LayoutParams tvMessageParams = (LinearLayout.LayoutParams) dialog.findViewById(R.id.tvMessage).getLayoutParams();
        tvMessageParams.height = tvMessageH;
        tvMessageParams.width = tvMessageH * 330 / 140;
        (dialog.findViewById(R.id.tvMessage)).setPadding(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));


        // Both buttons are 43 units high and 129 wide; only the left one has a right margin, which
        // spaces the pair.
        int btnleftH = GameUtils.scaleWidth(43);
        final LinearLayout.LayoutParams btnleftParams = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnleft).getLayoutParams();
        btnleftParams.height = btnleftH;
        btnleftParams.width = btnleftH * 129 / 43;
        btnleftParams.rightMargin = btnleftH * 10 / 43;

        int btnrightH = GameUtils.scaleWidth(43);
        final LinearLayout.LayoutParams btnrightParams = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnRight).getLayoutParams();
        btnrightParams.height = btnrightH;
        btnrightParams.width = btnrightH * 129 / 43;

        // The close button is square, 65 units on each side.
        int btnCloseH = GameUtils.scaleWidth(65);
        final FrameLayout.LayoutParams btnCloseParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.btnClose).getLayoutParams();
        btnCloseParams.height = btnCloseH;
        btnCloseParams.width = btnCloseH;

        // The title keeps an 85:25 aspect and drops by 20/25 of its height from the top.
        int txtTitleH = GameUtils.scaleWidth(25);
        final FrameLayout.LayoutParams txtTitleParams = (FrameLayout.LayoutParams) ((ImageView) dialog.findViewById(R.id.tvTitle)).getLayoutParams();
        txtTitleParams.height = txtTitleH;
        txtTitleParams.width = txtTitleH * 85 / 25;
        txtTitleParams.topMargin = txtTitleH * 20 / 25;


        ((TextView) dialog.findViewById(R.id.tvMessage)).setTextSize(0, GameUtils.scaleWidth(20));
        ((TextView) dialog.findViewById(R.id.tvMessage)).setTypeface(GamePreferences.font);
        ((TextView) dialog.findViewById(R.id.tvMessage)).setText("Sorry,You don't have enough COINS to continue/play this game.You need to have at least 100 Coins to play");

        ((TextView) dialog.findViewById(R.id.btnleft)).setTextSize(0, GameUtils.scaleWidth(17));
        ((TextView) dialog.findViewById(R.id.btnleft)).setTypeface(GamePreferences.font);
        ((TextView) dialog.findViewById(R.id.btnleft)).setText("CANCEL");

        ((TextView) dialog.findViewById(R.id.btnRight)).setTextSize(0, GameUtils.scaleWidth(17));
        ((TextView) dialog.findViewById(R.id.btnRight)).setTypeface(GamePreferences.font);
        ((TextView) dialog.findViewById(R.id.btnRight)).setText("BUY COINS");

        (dialog.findViewById(R.id.btnClose)).setOnClickListener(view -> {
            SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
            dialog.cancel();
        });

        (dialog.findViewById(R.id.btnleft)).setOnClickListener(view -> {
            SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
            dialog.cancel();
        });

        (dialog.findViewById(R.id.btnRight)).setOnClickListener(view -> {
            // Cancels first so the dialog is gone before CoinMarket starts; onResume redraws the
            // counters when the player comes back.
            SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
            dialog.cancel();
            // redirect coin market
            startActivity(new Intent(Playing_MiniGame3.this, CoinMarket.class));
            overridePendingTransition(R.anim.outdown, R.anim.intoup);
        });

        if (!isFinishing()) {
            //show dialog
            if (!dialog.isShowing()) {
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.show();
                dialog.getWindow().getDecorView().setSystemUiVisibility(Playing_MiniGame3.this
                        .getWindow().getDecorView().getSystemUiVisibility());
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
               overridePendingTransition(R.anim.outdown,0);
            }
        }
    }


    /**
     * Makes an invisible Card view for one name and attaches it to frmTemp at 60 by 89 units,
     * sized through scaleHeight unlike the other views here. Every initDeck call adds a full set
     * of these hidden views.
     */
    private Card createCard(String CardParam) {
        Card cardview = new Card(this);
        cardview.setCardsParam(CardParam);
        cardview.setVisibility(View.INVISIBLE);
        android.widget.FrameLayout.LayoutParams cardparam = new android.widget.FrameLayout.LayoutParams(GameUtils.scaleHeight(60), GameUtils.scaleHeight(89));
        ((FrameLayout) findViewById(R.id.frmTemp)).addView(cardview, cardparam);
        return cardview;
    }

    /**
     * Hides the system bars on API 19 and later and keeps reapplying that state whenever it
     * changes.
     */
    private void setupImmersiveMode() {

        sdkVersion = Build.VERSION.SDK_INT;

        if (sdkVersion >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5894);

            final View decorView = getWindow().getDecorView();

            // Whenever the reported visibility has bit 4 clear, the listener reapplies the same
            // 5894 flags set above, restoring the state this method started with.
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                @Override
                public void onSystemUiVisibilityChange(int visibility) {

                    if ((visibility & 4) == 0) {

                        decorView.setSystemUiVisibility(5894);

                    }

                }

            });

        }
    }

    /**
     * Returns the board to its idle state after a round: re-enables frmTemp, makes all three
     * option frames tappable again with the unselected background, and sets selectedOption to 0,
     * so the player must pick an option before the next deal. It runs once per landing coin, after
     * a loss delay and after the diamond dialog closes; repeated calls leave the same state.
     */
    private void resetOptions() {

        Playing.setEnabledRecursive(findViewById(R.id.frmTemp), true);
        findViewById(R.id.rdbAtoSix).setClickable(true);
        findViewById(R.id.rdbAtoSix).setBackground(getResources().getDrawable(R.drawable.bg_item_up_down));
        findViewById(R.id.rdbSeven).setClickable(true);
        findViewById(R.id.rdbSeven).setBackground(getResources().getDrawable(R.drawable.bg_item_up_down));
        findViewById(R.id.rdbEighttok).setClickable(true);
        findViewById(R.id.rdbEighttok).setBackground(getResources().getDrawable(R.drawable.bg_item_up_down));

        selectedOption = 0;

    }

    /**
     * Sizes every view from design units through GameUtils.scaleWidth, wires the bet seek bar,
     * and registers this activity as the click handler.
     */
    private void layoutViews() {

        // The main frame is 647 design units wide; the rest of this method sizes each child the
        // same way, from one scaled height and the artwork's aspect ratio.
        int layoutwidth=647;
        int frmMainW = GameUtils.scaleWidth(layoutwidth);
        FrameLayout.LayoutParams frmmainparam = (FrameLayout.LayoutParams) findViewById(R.id.frmmain).getLayoutParams();
        frmmainparam.width = frmMainW;

        FrameLayout.LayoutParams params;
        // frmContent keeps a 630:348 aspect; a scaled height of 174 px gives 174 * 630 / 348 = 315
        // px of width.
        int frmContentH = GameUtils.scaleWidth(348);
        params = (FrameLayout.LayoutParams) findViewById(R.id.frmContent).getLayoutParams();
        params.width = frmContentH * 630 / 348;
        params.height = frmContentH;

        // The title image keeps a 198:30 aspect and sits 22/30 of its height below the top.
        int txtminiH = GameUtils.scaleWidth(30);
        params = (FrameLayout.LayoutParams) findViewById(R.id.txt_minigame).getLayoutParams();
        params.width = txtminiH * 198 / 30;
        params.height = txtminiH;
        params.topMargin = txtminiH * 22 / 30;


        // linmain keeps a 550:260 aspect and is pushed down by 19/260 of its height.
        int linmainH = GameUtils.scaleWidth(260);
        params = (FrameLayout.LayoutParams) findViewById(R.id.linmain).getLayoutParams();
        params.width = linmainH * 550 / 260;
        params.height = linmainH;
        params.topMargin = linmainH * 19 / 260;

        params = (FrameLayout.LayoutParams) findViewById(R.id.frmVal).getLayoutParams();
        params.topMargin = GameUtils.scaleWidth(15);

        // The diamond and coin frames share one size, 27 units high and 96 wide, with their text
        // boxes 22 by 83 inside.
        int frmDiamH = GameUtils.scaleWidth(27);
        params = (FrameLayout.LayoutParams) findViewById(R.id.frmDiam).getLayoutParams();
        params.height = frmDiamH;
        params.width = frmDiamH * 96 / 27;

        int tvUserDiamH = GameUtils.scaleWidth(22);
        params = (FrameLayout.LayoutParams) findViewById(R.id.tvUserDiam).getLayoutParams();
        params.width = tvUserDiamH * 83 / 22;
        params.height = tvUserDiamH;

        ((TextView) findViewById(R.id.tvUserDiam)).setTextSize(0, GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvUserDiam)).setTypeface(GamePreferences.font);
        ((TextView) findViewById(R.id.tvUserDiam)).setPadding(GameUtils.scaleWidth(10), 0, 0, 0);

        // The diamond icon is 32:27 wide while the coin icon below is square.
        int img_diamH = GameUtils.scaleWidth(27);
        params = (FrameLayout.LayoutParams) findViewById(R.id.img_diam).getLayoutParams();
        params.height = img_diamH;
        params.width = img_diamH * 32 / 27;

        int frmCoinH = GameUtils.scaleWidth(27);
        params = (FrameLayout.LayoutParams) findViewById(R.id.frmCoin).getLayoutParams();
        params.height = frmCoinH;
        params.width = frmCoinH * 96 / 27;

        int tvUserCoinH = GameUtils.scaleWidth(22);
        params = (FrameLayout.LayoutParams) findViewById(R.id.tvUserCoin).getLayoutParams();
        params.width = tvUserCoinH * 83 / 22;
        params.height = tvUserCoinH;

        ((TextView) findViewById(R.id.tvUserCoin)).setTextSize(0, GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvUserCoin)).setTypeface(GamePreferences.font);
        ((TextView) findViewById(R.id.tvUserCoin)).setPadding(GameUtils.scaleWidth(10), 0, 0, 0);

        int img_coinH = GameUtils.scaleWidth(27);
        params = (FrameLayout.LayoutParams) findViewById(R.id.img_coin).getLayoutParams();
        params.width = img_coinH;
        params.height = img_coinH;

        // linparam is reused below for the seek bar and the tile row, whose parents are
        // LinearLayouts; a view with another parameter type would make the cast throw
        // ClassCastException.
        LinearLayout.LayoutParams linparam = (LinearLayout.LayoutParams) findViewById(R.id.linContent).getLayoutParams();
        linparam.rightMargin = GameUtils.scaleWidth(15);

        // The three option frames, in the order low, seven and high, share one size: 110 units
        // high, 91 wide, with a 10-unit gap on the right.
        FrameLayout[] frmrdochoose = {findViewById(R.id.rdbAtoSix),
                findViewById(R.id.rdbSeven),
                findViewById(R.id.rdbEighttok)
        };

        int rdbH = GameUtils.scaleWidth(110);

        for (int i = 0; i < 3; i++) {
            LinearLayout.LayoutParams lin_params = (LinearLayout.LayoutParams) frmrdochoose[i].getLayoutParams();
            lin_params.height = rdbH;
            lin_params.width = rdbH * 91 / 110;
            lin_params.rightMargin = rdbH * 10 / 110;
        }


        // One label per option frame, sized and styled alike; their text is not set here.
        TextView[] multiplierLabels = {
                findViewById(R.id.txt2x),
                findViewById(R.id.txt4x),
                findViewById(R.id.txt2x1)
        };

        // Each label's top margin is 17/15 of its height, so a 15 px label sits 17 px below the
        // frame's top.
        int multiplierLabelHeight = GameUtils.scaleWidth(15);
        for (int i = 0; i < 3; i++) {
            FrameLayout.LayoutParams lin_params = (FrameLayout.LayoutParams) multiplierLabels[i].getLayoutParams();
            lin_params.height = multiplierLabelHeight;
            lin_params.topMargin = multiplierLabelHeight * 17 / 15;

            multiplierLabels[i].setTypeface(GamePreferences.font);
            multiplierLabels[i].setTextSize(0, GameUtils.scaleWidth(12));

        }

        // Option caption labels, kept 10/16 of their height above each frame's bottom edge.
        TextView[] txtRdodata = {
                findViewById(R.id.txtato6),
                findViewById(R.id.txtSeven),
                findViewById(R.id.txtEightTok)
        };

        int txtdataH = GameUtils.scaleWidth(16);
        for (int i = 0; i < 3; i++) {
            FrameLayout.LayoutParams lin_params = (FrameLayout.LayoutParams) txtRdodata[i].getLayoutParams();
            lin_params.height = txtdataH;
            lin_params.bottomMargin = txtdataH * 10 / 16;

            txtRdodata[i].setTextSize(0, GameUtils.scaleWidth(12));
            txtRdodata[i].setTypeface(GamePreferences.font);

        }

        // Another label per option frame, placed 9/14 of its height below the top.
        TextView[] txtwin = {
                findViewById(R.id.txtwin1),
                findViewById(R.id.txtwin2),
                findViewById(R.id.txtwin3)
        };

        int txtwinH = GameUtils.scaleWidth(14);
        for (int i = 0; i < 3; i++) {
            FrameLayout.LayoutParams lin_params = (FrameLayout.LayoutParams) txtwin[i].getLayoutParams();
            lin_params.height = txtwinH;
            lin_params.topMargin = txtwinH * 9 / 14;

            txtwin[i].setTextSize(0, GameUtils.scaleWidth(12));
            txtwin[i].setTypeface(GamePreferences.font);

        }

        // Payout labels; the seek bar listener fills them with the bet times 2, 4 and 2.
        TextView[] tvChipsText = {
                findViewById(R.id.tvChipsText1),
                findViewById(R.id.tvChipsText2),
                findViewById(R.id.tvChipsText3)
        };

        int tvChipH = GameUtils.scaleWidth(17);
        for (int i = 0; i < 3; i++) {
            FrameLayout.LayoutParams lin_params = (FrameLayout.LayoutParams) tvChipsText[i].getLayoutParams();
            lin_params.height = tvChipH;
            lin_params.width = tvChipH * 55 / 17;
            // The bottom margin equals the label height, since 17/17 is 1.
            lin_params.bottomMargin = tvChipH * 17 / 17;

            tvChipsText[i].setTextSize(0, GameUtils.scaleWidth(10));
            tvChipsText[i].setTypeface(GamePreferences.font);
            tvChipsText[i].setPadding(0, 0, 0, GameUtils.scaleWidth(2));

        }


        // The bet row sits 5 units below the option frames.
        LinearLayout.LayoutParams linbetparam = (LinearLayout.LayoutParams) findViewById(R.id.lin_bet).getLayoutParams();
        linbetparam.topMargin = GameUtils.scaleWidth(5);

        ((TextView) findViewById(R.id.txtBet)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.txtBet)).setTypeface(GamePreferences.font);

        ((TextView) findViewById(R.id.txt_btnVal)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.txt_btnVal)).setTypeface(GamePreferences.font);

        // The seek bar is 160 units wide and keeps 5 units below it.
        int seekbarH = GameUtils.scaleWidth(20);
        linparam = (LinearLayout.LayoutParams) findViewById(R.id.seekBar).getLayoutParams();
        linparam.width = seekbarH * 160 / 20;
        linparam.bottomMargin = seekbarH * 5 / 20;

        ((SeekBar) findViewById(R.id.seekBar)).setProgressDrawable(getResources().getDrawable(R.drawable.progress_profile));
        // The thumb bitmap is decoded and scaled to a 25-unit square so it matches the scaled bar;
        // setThumb is only called on API 16 and later.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.img_seeek_thumb);
        Bitmap resized = Bitmap.createScaledBitmap(thumb, GameUtils.scaleWidth(25), GameUtils.scaleWidth(25), true);
        BitmapDrawable tmbdrawable = new BitmapDrawable(getResources(), resized);
        if (Build.VERSION.SDK_INT >= 16) {
            ((SeekBar) findViewById(R.id.seekBar)).setThumb(tmbdrawable);
        }

        findViewById(R.id.seekBar).setPadding(GameUtils.scaleWidth(15) ,  0, GameUtils.scaleWidth(15) , 0);

        // lin_tile is 153:100 and holds imgCard and imgBunch; onClick adds each dealt tile to it
        // and moves the tile between those two views' positions.
        int lin_tileH = GameUtils.scaleWidth(100);
        linparam = (LinearLayout.LayoutParams) findViewById(R.id.lin_tile).getLayoutParams();
        linparam.height = lin_tileH;
        linparam.width = lin_tileH * 153 / 100;

        // imgCard and imgBunch are both 60 by 75 units, pushed apart by 35-unit margins on
        // opposite sides; the dealt tile in onClick uses the same size so it covers each exactly.
        int imgCardH = GameUtils.scaleWidth(75);
        params = (FrameLayout.LayoutParams) findViewById(R.id.imgCard).getLayoutParams();
        params.height = imgCardH;
        params.width = imgCardH * 60 / 75;
        params.rightMargin = imgCardH * 35 / 75;

        int imgBunchH = GameUtils.scaleWidth(75);
        params = (FrameLayout.LayoutParams) findViewById(R.id.imgBunch).getLayoutParams();
        params.height = imgBunchH;
        params.width = imgBunchH * 60 / 75;
        params.leftMargin = imgBunchH * 35 / 75;

        // The close button is square, 65 units, with a small top margin of 2/65 of its size.
        int close_btnH = GameUtils.scaleWidth(65);
        params = (FrameLayout.LayoutParams) findViewById(R.id.btn_close).getLayoutParams();
        params.height = close_btnH;
        params.width = close_btnH;
        params.topMargin = close_btnH * 2 / 65;


        ((SeekBar) findViewById(R.id.seekBar)).setMax(betAmounts.length - 1);
        ((SeekBar) findViewById(R.id.seekBar)).setProgress(0);
        ((SeekBar) findViewById(R.id.seekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // progress runs from 0 to betAmounts.length - 1. The three labels show the payout each option
            // would give at this bet: 2x, 4x and 2x.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setMax above caps progress at betAmounts.length - 1, so this index stays in
                // range. Progress 5 sets bet to 1000 and the three labels to 2000, 4000 and 2000.
                bet = betAmounts[progress];
                ((TextView) findViewById(R.id.txt_btnVal)).setText(GameUtils.formatScore(true, betAmounts[progress]));
                ((TextView) findViewById(R.id.tvChipsText1)).setText(GameUtils.formatScore(true, betAmounts[progress] * 2));
                ((TextView) findViewById(R.id.tvChipsText2)).setText(GameUtils.formatScore(true, betAmounts[progress] * 4));
                ((TextView) findViewById(R.id.tvChipsText3)).setText(GameUtils.formatScore(true, betAmounts[progress] * 2));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // All taps go through onClick: the counters open the coin market, btn_close finishes the
        // activity, and the pile and the option frames run the game.
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.tvUserCoin).setOnClickListener(this);
        findViewById(R.id.tvUserDiam).setOnClickListener(this);

        findViewById(R.id.imgBunch).setOnClickListener(this);


        findViewById(R.id.rdbAtoSix).setOnClickListener(this);
        findViewById(R.id.rdbSeven).setOnClickListener(this);
        findViewById(R.id.rdbEighttok).setOnClickListener(this);


    }

    /**
     * Spins the ray image and places eleven stars around a fixed point of the dialog, then starts
     * their pulsing.
     */
    private void showStars(Dialog dialog) {

        // Per-star offsets in design units, scaled now; index i pairs with starSizes[i], so all
        // three arrays must keep eleven entries for the loops below.
        int[] starDx = {GameUtils.scaleWidth(-160), GameUtils.scaleWidth(-210), GameUtils.scaleWidth(-150), GameUtils.scaleWidth(-120), GameUtils.scaleWidth(-180), GameUtils.scaleWidth(-70), GameUtils.scaleWidth(10), GameUtils.scaleWidth(70), GameUtils.scaleWidth(120), GameUtils.scaleWidth(160), GameUtils.scaleWidth(120)};
        int[] starDy = {GameUtils.scaleWidth(-50), GameUtils.scaleWidth(-50), GameUtils.scaleWidth(20), GameUtils.scaleWidth(-90), GameUtils.scaleWidth(-110), GameUtils.scaleWidth(-180), GameUtils.scaleWidth(-160), GameUtils.scaleWidth(-170), GameUtils.scaleWidth(-110), GameUtils.scaleWidth(-40), GameUtils.scaleWidth(10)};

        // One full turn every 6 s at constant speed, restarting without end.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(6000);
        rotate.setInterpolator(new LinearInterpolator());
        dialog.findViewById(R.id.img_ray).startAnimation(rotate);

        // Reuses existing stars when eleven are already held. clearStars empties the list on
        // collect, so each new dialog normally takes the else branch and adds fresh stars to its
        // own frmView.
        if (starViews.size() >= 11) {
            for (int i = 0; i < starViews.size(); i++) {
                ImageView star = starViews.get(i);
                // X is offset from half of GamePreferences.getScreenHeight() and Y from half of
                // getScreenWidth(); with offsets of -160 and -50 units, star 0 sits left of and
                // above that point.
                star.setX(GamePreferences.getScreenHeight() / 2 + starDx[i]);
                star.setY(GamePreferences.getScreenWidth() / 2 + starDy[i]);
                star.setVisibility(View.VISIBLE);
            }
        } else {
            for (int i = 0; i < 11; i++) {
                ImageView star = new ImageView(this);
                star.setLayoutParams(new FrameLayout.LayoutParams(GameUtils.scaleWidth(starSizes[i]), GameUtils.scaleWidth(starSizes[i])));

                star.setX(GamePreferences.getScreenHeight() / 2 + starDx[i]);
                star.setY(GamePreferences.getScreenWidth() / 2 + starDy[i]);
                star.setImageResource(R.drawable.img_star_win);
                star.setVisibility(View.VISIBLE);

                ((FrameLayout) dialog.findViewById(R.id.frmView)).addView(star);
                starViews.add(star);
            }
        }


        animateStars();
    }

    /**
     * Tilts each star by its index and starts an endless 700 ms pulse between scales 0.8 and 1.05;
     * every AnimatorSet is kept in starAnimators so clearStars can stop it.
     */
    private void animateStars() {
        for (int i = 0; i < starViews.size(); i++) {
            // Index 8 takes -10 degrees; stars 7, 9 and 10 match no branch and keep their current
            // rotation.
            if (i == 0 || i == 1 || i == 4) {
                starViews.get(i).setRotation(-15);
            } else if (i == 2 || i == 6) {
                starViews.get(i).setRotation(-5);
            } else if (i == 3) {
                starViews.get(i).setRotation(-20);
            } else if (i == 5) {
                starViews.get(i).setRotation(20);
            } else if (i == 8) {
                starViews.get(i).setRotation(-10);
            } else if (i == 8) {
                starViews.get(i).setRotation(-30);
            }

            ObjectAnimator xScaler, yScaler;

            // Stars 1, 4, 6 and 9 start small and grow while the rest start large and shrink, so
            // neighbouring stars pulse out of step.
            if (i == 1 || i == 4 || i == 6 || i == 9) {
                xScaler = ObjectAnimator.ofFloat(starViews.get(i), View.SCALE_X, 0.8f, 1.05f);
                xScaler.setRepeatCount(ObjectAnimator.INFINITE);
                xScaler.setRepeatMode(ObjectAnimator.REVERSE);
                yScaler = ObjectAnimator.ofFloat(starViews.get(i), View.SCALE_Y, 0.8f, 1.05f);
                yScaler.setRepeatCount(ObjectAnimator.INFINITE);
                yScaler.setRepeatMode(ObjectAnimator.REVERSE);
            } else {
                xScaler = ObjectAnimator.ofFloat(starViews.get(i), View.SCALE_X, 1.05f, 0.8f);
                xScaler.setRepeatCount(ObjectAnimator.INFINITE);
                xScaler.setRepeatMode(ObjectAnimator.REVERSE);
                yScaler = ObjectAnimator.ofFloat(starViews.get(i), View.SCALE_Y, 1.05f, 0.8f);
                yScaler.setRepeatCount(ObjectAnimator.INFINITE);
                yScaler.setRepeatMode(ObjectAnimator.REVERSE);
            }


            // The set's 700 ms duration overrides both children; REVERSE with INFINITE repeat
            // swings each scaler back and forth until it is cancelled.
            AnimatorSet scaleDown = new AnimatorSet();
            scaleDown.setTarget(starViews.get(i));
            scaleDown.setDuration(700);
            scaleDown.playTogether(xScaler, yScaler);
            scaleDown.start();
            starAnimators.add(scaleDown);
        }
    }

    /**
     * Moves the seven coins placed by spawnCoins. Each coin spreads out from the option for 300 ms
     * while, after a 50 ms stagger per coin, a 700 ms flight pulls it to the coin icon. When a
     * flight ends the coin is hidden and resetOptions runs; the last flight also redraws the coin
     * counter from the already stored balance.
     */
    void animateCoinsToCounter() {

        ArrayList<AnimatorSet> animatorSets = new ArrayList<>();

        final int[] location = new int[2];
        // Window coordinates of the coin icon are the flight target for every coin.
        findViewById(R.id.img_coin).getLocationInWindow(location);
        // two animator sets per coin: spread out, then fly to the counter
        int size = 2 * coinViews.size();
        // Spread sets are inserted at index 0 and flight sets appended, so with seven coins
        // indices 0 to 6 hold spreads in reverse coin order and indices 7 to 13 hold flights for
        // coins 0 to 6.
        for (int i = 0; i < coinViews.size(); i++) {
            ImageView coin = coinViews.get(i);

            // The spread target is the coin's current position plus its coinDx and coinDy entries
            // times 5, scaled, so coinDx and coinDy need an entry for every coin.
            ObjectAnimator spreadX = ObjectAnimator.ofFloat(coin, View.X, coin.getX() + GameUtils.scaleWidth(coinDx[i] * 5));
            ObjectAnimator spreadY = ObjectAnimator.ofFloat(coin, View.Y, coin.getY() + GameUtils.scaleWidth(coinDy[i] * 5));
            AnimatorSet spread = new AnimatorSet();
            spread.playTogether(spreadX, spreadY);
            spread.setDuration(300);
            animatorSets.add(0, spread);

            ObjectAnimator flyX = ObjectAnimator.ofFloat(coin, View.X, location[0]);
            ObjectAnimator flyY = ObjectAnimator.ofFloat(coin, View.Y, location[1]);
            AnimatorSet flyIn = new AnimatorSet();
            flyIn.playTogether(flyX, flyY);
            flyIn.setDuration(700);
            // AnticipateInterpolator with tension 1.5 first pulls the coin back a little before it
            // flies to the counter.
            flyIn.setInterpolator(new AnticipateInterpolator(1.5f));
            flyIn.setStartDelay(i * 50);
            animatorSets.add(flyIn);

        }

        // Every set is started in this loop, so timing comes only from durations and start delays.
        // The end callback arrives later on the same thread, so attaching the listener after start
        // still catches it.
        for (int i = 0; i < animatorSets.size(); i++) {
            animatorSets.get(i).start();
            int index = i;
            animatorSets.get(i).addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // Only flight sets act: with seven coins size / 2 is 7, so index - 7 is the
                    // coin that landed. Index 13, coin 6's flight with the longest delay of 300
                    // ms, ends last at about 1000 ms and redraws the counter.
                    if (index >= size / 2) {
                        coinViews.get(index - size / 2).setVisibility(View.GONE);
                        if (index == size - 1) {
                            ((TextView) findViewById(R.id.tvUserCoin)).setText(GameUtils.formatScore(false, GamePreferences.getCoins()));
                        }
                        resetOptions();
                    }
                }
            });


        }

    }

    /**
     * Returns the position of the name in Card.cardParams, or -1 if it is absent. Callers index
     * Card.cardImages with this value, so Card.cardImages must follow the same order as Card.cardParams.
     */
    public int cardIndex(String currentCardName) {
        // Copies Card.cardParams into a new list on every call and searches it from the start.
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < Card.cardParams.length; i++) {
            list.add(Card.cardParams[i]);
        }
        return list.indexOf(currentCardName);
    }

    /**
     * Places the coins at the centre of the winning option and starts animateCoinsToCounter.
     * selectedButton 1, 2 or 3 picks rdbAtoSix, rdbSeven or rdbEighttok, as set by the branch that
     * won.
     */
    void spawnCoins() {

        View target = null;
        if (selectedButton == 1)
            target = findViewById(R.id.rdbAtoSix);
        else if (selectedButton == 2)
            target = findViewById(R.id.rdbSeven);
        else if (selectedButton == 3)
            target = findViewById(R.id.rdbEighttok);

        final int[] location = new int[2];
        // The window location plus half the width and height puts each coin's top-left corner at
        // the option's centre.
        target.getLocationInWindow(location);

        SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundDiscard);
        // Seven coins are built on the first win and reused afterwards; a reused coin was hidden
        // at the end of its last flight and is shown again here, while new coins keep ImageView's
        // default visible state.
        if (coinViews.size() >= 7) {
            for (int i = 0; i < coinViews.size(); i++) {
                ImageView coin = coinViews.get(i);
                coin.setX(location[0] + target.getWidth() / 2);
                coin.setY(location[1] + target.getHeight() / 2);
                coin.setVisibility(View.VISIBLE);
            }
        } else {
            for (int i = 0; i < 7; i++) {
                ImageView coin = new ImageView(this);
                coin.setLayoutParams(new FrameLayout.LayoutParams(GameUtils.scaleWidth(20), GameUtils.scaleWidth(20)));

                coin.setX(location[0] + target.getWidth() / 2);
                coin.setY(location[1] + target.getHeight() / 2);
                coin.setImageResource(R.drawable.img_coin);

                ((FrameLayout) findViewById(R.id.frmTemp)).addView(coin);
                coinViews.add(coin);
            }
        }

        animateCoinsToCounter();
    }

    /**
     * Back leaves the game the same way as btn_close, without its sound or its 500 ms guard.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0,R.anim.intoup);
    }

    /**
     * Dispatches by identity against each registered view: the counters open CoinMarket, btn_close
     * finishes, the three option frames set selectedOption, and imgBunch plays a round.
     */
    @Override
    public void onClick(View view) {
        if (view == findViewById(R.id.tvUserDiam)) {
            // Ignores a tap that comes within 500 ms of the last guarded tap.
            if (SystemClock.elapsedRealtime() - lastClickTime < 500)
                return;
            lastClickTime = SystemClock.elapsedRealtime();
            SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
            Intent intent = new Intent(getApplicationContext(), CoinMarket.class);
            // store is false for the diamond counter here and true for the coin counter below.
            intent.putExtra("store", false);
            startActivity(intent);
            overridePendingTransition(R.anim.outdown, 0);
        } else if (view == findViewById(R.id.tvUserCoin)) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 500)
                return;
            lastClickTime = SystemClock.elapsedRealtime();
            SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
            Intent intent = new Intent(getApplicationContext(), CoinMarket.class);
            intent.putExtra("store", true);
            startActivity(intent);
            overridePendingTransition(R.anim.outdown, 0);
        } else if (view == findViewById(R.id.btn_close)) {
            // Same 500 ms guard as the counters, since lastClickTime is shared among the three.
            if (SystemClock.elapsedRealtime() - lastClickTime < 500)
                return;
            lastClickTime = SystemClock.elapsedRealtime();
            SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
            finish();
            overridePendingTransition(0,R.anim.intoup);
        } else if (view == findViewById(R.id.imgBunch)) {
            // The pile has no time guard; a round that passes the checks below disables frmTemp
            // and the option frames until resetOptions.
            SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);

            // With coins below the bet, a diamond conversion is offered when diamonds at 3000
            // coins each could pay the whole bet, otherwise the low-coin dialog. Two diamonds
            // against a bet of 5000 give 6000 >= 5000, so the conversion is offered.
            if (GamePreferences.getCoins() < bet) {
                if (GamePreferences.getDiamonds() * 3000 >= bet) {
                    // show buy coins popup
                    DiamondConvertDialog coinPurchaseDialog = new DiamondConvertDialog(this);
                    // When the conversion dialog closes, both counters are redrawn from
                    // GamePreferences and the options reset, whatever the player chose in it.
                    coinPurchaseDialog.setOnDismissListener2(new DismissCallback() {
                        @Override
                        public void onDismiss() {
                            ((TextView) findViewById(R.id.tvUserCoin)).setText(GameUtils.formatScore(false, GamePreferences.getCoins()));
                            ((TextView) findViewById(R.id.tvUserDiam)).setText(GameUtils.formatScore(false, GamePreferences.getDiamonds()));
                            resetOptions();
                        }
                    });
                    // Pre-selects the diamonds needed for the shortfall, rounded up: 1200 coins
                    // against a bet of 5000 leave 3800, and 3800 / 3000 = 1.27 rounds up to 2.
                    coinPurchaseDialog.setSelectedAmount((int) Math.ceil(Double.valueOf((bet - GamePreferences.getCoins()) / 3000.0F)));
                } else {
                    showLowCoinDialog();
                }
            } else {


                // The deck is rebuilt before dealing once its last card has been removed; this
                // runs even when no option is picked yet.
                if (deck.size() == 0)
                    initDeck();

                // selectedOption 0 means no option has been chosen since the last reset, so
                // nothing is dealt.
                if (selectedOption == 0) {
                    Toast.makeText(this, "Select Any Option....", Toast.LENGTH_SHORT).show();
                } else {

                    // Quest and achievement progress is recorded for every deal, before the
                    // outcome is known. Each update that returns true adds one banner line, and
                    // all of them are shown together.
                    ArrayList<String> arrayList = new ArrayList<>();
                    if (GamePreferences.updateRoundGoal(GamePreferences.getRound() + 1)) {
                        arrayList.add("q-PLAY MINI GAME");
                    }

                    if (GamePreferences.updateWins(GamePreferences.getWins() + 1)) {
                        arrayList.add("a-PLAY MINI GAME");
                    }

                    if (GamePreferences.updateGoalsCompleted(GamePreferences.getGoalsCompleted(), true)) {
                        arrayList.add("q-Complete All The Daily Quest");
                    }
                    GameUtils.showUnlockedBanners(this, arrayList);


                    // Input is locked for the whole round; resetOptions unlocks it after the win's
                    // coins land or after the loss delay.
                    Playing.setEnabledRecursive(findViewById(R.id.frmTemp), false);
                    // A fresh tile view per deal carries the card from the pile to imgCard.
                    final ImageView tile = new ImageView(getApplication());
                    final int[] location = {0, 0};
                    findViewById(R.id.rdbAtoSix).setClickable(false);
                    findViewById(R.id.rdbSeven).setClickable(false);
                    findViewById(R.id.rdbEighttok).setClickable(false);

                    findViewById(R.id.imgBunch).getLocationInWindow(location);
                    // The tile matches imgBunch and imgCard: 75 units high and 60/75 of that wide,
                    // so 150 px high gives 120 px wide.
                    int i = GameUtils.scaleWidth(75);
                    i = i * 60 / 75;
                    final FrameLayout.LayoutParams blindTileParams = new FrameLayout.LayoutParams(i, GameUtils.scaleWidth(75));

                    // Rank 7 alone wins option 7 and pays four times the bet. Every one of the six
                    // branches below runs the same flip-and-slide chain and differs only in its
                    // final step.
                    if (selectedOption == 7) {
                        // The tile starts on the pile showing its back, flips, slides to imgCard,
                        // and only then is the card removed, so every callback before that still
                        // reads the dealt card at deck index 0.
                        if (deck.get(0).getRank() == 7) {
                            // win
                            ((FrameLayout) findViewById(R.id.lin_tile)).addView(tile, blindTileParams);
                            tile.setVisibility(View.VISIBLE);
                            tile.setX(findViewById(R.id.imgBunch).getX());
                            tile.setY(findViewById(R.id.imgBunch).getY());
                            tile.setImageResource(R.drawable.blind_tile_updown);

                            // flip1 turns the back from -180 to -90 degrees, edge-on, and flip2
                            // turns the face on to 0. The set's setDuration(600) overrides the 200
                            // ms each child was given, so each flip takes 600 ms.
                            ObjectAnimator flip1 = ObjectAnimator.ofFloat(tile, View.ROTATION_Y, -180, -90).setDuration(200);

                            ObjectAnimator flip2 = ObjectAnimator.ofFloat(tile, View.ROTATION_Y, 0).setDuration(200);

                            final AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.setDuration(600);
                            animatorSet.play(flip1).before(flip2);
                            flip1.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // At -90 degrees the tile is edge-on, so the swap to the face
                                    // is not seen; cardIndex must find the name, or the array
                                    // index would be -1.
                                    tile.setImageResource(Card.cardImages[cardIndex(deck.get(0).getCardsParam())]);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            });

                            animatorSet.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The face is set again before a 500 ms move to imgCard's X
                                    // and Y.
                                    tile.setImageResource(Card.cardImages[cardIndex(deck.get(0).getCardsParam())]);


                                    ObjectAnimator valueAnimatorx = ObjectAnimator.ofFloat(tile, View.X, findViewById(R.id.imgCard).getX());
                                    ObjectAnimator valueAnimatory = ObjectAnimator.ofFloat(tile, View.Y, findViewById(R.id.imgCard).getY());
                                    AnimatorSet animatorSet1 = new AnimatorSet();
                                    animatorSet1.setDuration(500);
                                    animatorSet1.playTogether(valueAnimatorx, valueAnimatory);

                                    animatorSet1.addListener(new AnimatorListenerAdapter() {
                                        // The pile shows its back again as the tile leaves it.
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            ((ImageView) findViewById(R.id.imgBunch)).setVisibility(View.VISIBLE);
                                            ((ImageView) findViewById(R.id.imgBunch)).setImageResource(R.drawable.blind_tile_updown);
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // The moving tile is cleared and imgCard takes the
                                            // face, so the card appears to rest there.
                                            tile.setImageResource(0);
                                            ((ImageView) findViewById(R.id.imgCard)).setImageResource(Card.cardImages[cardIndex(deck.get(0).getCardsParam())]);

                                            // remove(Object) drops the first element equal to
                                            // deck.get(0), which is that element itself at index
                                            // 0.
                                            deck.remove(deck.get(0));

                                            // selectedButton 2 makes spawnCoins launch the coins
                                            // from rdbSeven when the reward is collected; this win
                                            // adds four times the bet and deducts nothing.
                                            selectedButton = 2;
                                            showWinDialog(bet * 4);
                                        }
                                    });

                                    animatorSet1.start();
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            });

                            animatorSet.start();
                        } else {
                            // loose
                            ((FrameLayout) findViewById(R.id.lin_tile)).addView(tile, blindTileParams);
                            tile.setVisibility(View.VISIBLE);
                            tile.setX(findViewById(R.id.imgBunch).getX());
                            tile.setY(findViewById(R.id.imgBunch).getY());
                            tile.setImageResource(R.drawable.blind_tile_updown);

                            ObjectAnimator flip1 = ObjectAnimator.ofFloat(tile, View.ROTATION_Y, -180, -90).setDuration(200);

                            ObjectAnimator flip2 = ObjectAnimator.ofFloat(tile, View.ROTATION_Y, 0).setDuration(200);

                            final AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.setDuration(600);
                            animatorSet.play(flip1).before(flip2);
                            flip1.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    tile.setImageResource(Card.cardImages[cardIndex(deck.get(0).getCardsParam())]);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            });

                            animatorSet.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Any rank other than 7 loses option 7; the chain up to the
                                    // slide is the same as the winning path.
                                    tile.setImageResource(Card.cardImages[cardIndex(deck.get(0).getCardsParam())]);


                                    ObjectAnimator valueAnimatorx = ObjectAnimator.ofFloat(tile, View.X, findViewById(R.id.imgCard).getX());
                                    ObjectAnimator valueAnimatory = ObjectAnimator.ofFloat(tile, View.Y, findViewById(R.id.imgCard).getY());
                                    AnimatorSet animatorSet1 = new AnimatorSet();
                                    animatorSet1.setDuration(500);
                                    animatorSet1.playTogether(valueAnimatorx, valueAnimatory);

                                    animatorSet1.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            tile.setImageResource(0);
                                            ((ImageView) findViewById(R.id.imgCard)).setImageResource(Card.cardImages[cardIndex(deck.get(0).getCardsParam())]);

                                            deck.remove(deck.get(0));

                                            // The lost banner appears and imgalert swells to 1.5
                                            // times its size and back over 2 s.
                                            findViewById(R.id.frmlost).setVisibility(View.VISIBLE);
                                            ObjectAnimator alertScalerX = ObjectAnimator.ofFloat(findViewById(R.id.imgalert), View.SCALE_X, 1.0f, 1.5f, 1.0f);
                                            alertScalerX.setDuration(2000).start();
                                            ObjectAnimator alertScalerY = ObjectAnimator.ofFloat(findViewById(R.id.imgalert), View.SCALE_Y, 1.0f, 1.5f, 1.0f);
                                            alertScalerY.setDuration(2000).start();

                                            // Settlement waits 2300 ms, just past the 2 s pulse:
                                            // the banner is hidden, the bet subtracted from the
                                            // stored coins, the counter redrawn and input
                                            // unlocked. handler is created in onCreate before any
                                            // tap can arrive.
                                            if (handler != null) {
                                                handler.runDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        findViewById(R.id.frmlost).setVisibility(View.INVISIBLE);
                                                        // getAnimation reports only a view Animation started
                                                        // with startAnimation, not the ObjectAnimators
                                                        // above, which have ended by 2300 ms anyway.
                                                        if (findViewById(R.id.imgalert).getAnimation() != null) {
                                                            findViewById(R.id.imgalert).clearAnimation();
                                                        }
                                                        // bet is read when the runnable fires, not when the
                                                        // card was dealt.
                                                        GamePreferences.setCoins(GamePreferences.getCoins() - bet);
                                                        ((TextView) findViewById(R.id.tvUserCoin)).setText(GameUtils.formatScore(false, GamePreferences.getCoins()));
                                                        resetOptions();
                                                    }
                                                }, 2300);
                                            }
                                        }
                                    });

                                    animatorSet1.start();
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            });

                            animatorSet.start();
                        }

                    } else if (selectedOption == 8) {
                        // Option 8 wins for ranks 8 to 13; rank 14 lies outside it and counts for
                        // option 6 instead. Rank 10 pays twice the bet, rank 14 loses.
                        if (deck.get(0).getRank() >= 8 && deck.get(0).getRank() < 14) {
                            // win
                            ((FrameLayout) findViewById(R.id.lin_tile)).addView(tile, blindTileParams);
                            tile.setVisibility(View.VISIBLE);
                            tile.setX(findViewById(R.id.imgBunch).getX());
                            tile.setY(findViewById(R.id.imgBunch).getY());
                            tile.setImageResource(R.drawable.blind_tile_updown);

                            ObjectAnimator flip1 = ObjectAnimator.ofFloat(tile, View.ROTATION_Y, -180, -90).setDuration(200);

                            ObjectAnimator flip2 = ObjectAnimator.ofFloat(tile, View.ROTATION_Y, 0).setDuration(200);

                            final AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.setDuration(600);
                            animatorSet.play(flip1).before(flip2);
                            flip1.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    tile.setImageResource(Card.cardImages[cardIndex(deck.get(0).getCardsParam())]);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            });




                            animatorSet.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    tile.setImageResource(Card.cardImages[cardIndex(deck.get(0).getCardsParam())]);


                                    ObjectAnimator valueAnimatorx = ObjectAnimator.ofFloat(tile, View.X, findViewById(R.id.imgCard).getX());
                                    ObjectAnimator valueAnimatory = ObjectAnimator.ofFloat(tile, View.Y, findViewById(R.id.imgCard).getY());
                                    AnimatorSet animatorSet1 = new AnimatorSet();
                                    animatorSet1.setDuration(500);
                                    animatorSet1.playTogether(valueAnimatorx, valueAnimatory);

                                    // Uses a full AnimatorListener with empty cancel and repeat
                                    // handlers; the start and end steps match option 7's win path.
                                    animatorSet1.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            ((ImageView) findViewById(R.id.imgBunch)).setVisibility(View.VISIBLE);
                                            ((ImageView) findViewById(R.id.imgBunch)).setImageResource(R.drawable.blind_tile_updown);
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            tile.setImageResource(0);
                                            ((ImageView) findViewById(R.id.imgCard)).setImageResource(Card.cardImages[cardIndex(deck.get(0).getCardsParam())]);

                                            deck.remove(deck.get(0));

                                            // selectedButton 3 sends the collected coins from
                                            // rdbEighttok; option 8 pays twice the bet.
                                            selectedButton = 3;
                                            showWinDialog(bet * 2);
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        }
                                    });

                                    animatorSet1.start();
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            });

                            animatorSet.start();
                        } else {
                            // loose
                            ((FrameLayout) findViewById(R.id.lin_tile)).addView(tile, blindTileParams);
                            tile.setVisibility(View.VISIBLE);
                            tile.setX(findViewById(R.id.imgBunch).getX());
                            tile.setY(findViewById(R.id.imgBunch).getY());
                            tile.setImageResource(R.drawable.blind_tile_updown);

                            ObjectAnimator flip1 = ObjectAnimator.ofFloat(tile, View.ROTATION_Y, -180, -90).setDuration(200);

                            ObjectAnimator flip2 = ObjectAnimator.ofFloat(tile, View.ROTATION_Y, 0).setDuration(200);

                            final AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.setDuration(600);
                            animatorSet.play(flip1).before(flip2);
                            flip1.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    tile.setImageResource(Card.cardImages[cardIndex(deck.get(0).getCardsParam())]);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            });

                            animatorSet.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Ranks outside 8 to 13 land here; the face is set before the
                                    // same 500 ms slide.
                                    tile.setImageResource(Card.cardImages[cardIndex(deck.get(0).getCardsParam())]);


                                    ObjectAnimator valueAnimatorx = ObjectAnimator.ofFloat(tile, View.X, findViewById(R.id.imgCard).getX());
                                    ObjectAnimator valueAnimatory = ObjectAnimator.ofFloat(tile, View.Y, findViewById(R.id.imgCard).getY());
                                    AnimatorSet animatorSet1 = new AnimatorSet();
                                    animatorSet1.setDuration(500);
                                    animatorSet1.playTogether(valueAnimatorx, valueAnimatory);

                                    animatorSet1.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            tile.setImageResource(0);
                                            ((ImageView) findViewById(R.id.imgCard)).setImageResource(Card.cardImages[cardIndex(deck.get(0).getCardsParam())]);
                                            deck.remove(deck.get(0));

                                            // The loss display and the 2300 ms settlement are the
                                            // same as for option 7.
                                            findViewById(R.id.frmlost).setVisibility(View.VISIBLE);
                                            ObjectAnimator alertScalerX = ObjectAnimator.ofFloat(findViewById(R.id.imgalert), View.SCALE_X, 1.0f, 1.5f, 1.0f);
                                            alertScalerX.setDuration(2000).start();
                                            ObjectAnimator alertScalerY = ObjectAnimator.ofFloat(findViewById(R.id.imgalert), View.SCALE_Y, 1.0f, 1.5f, 1.0f);
                                            alertScalerY.setDuration(2000).start();

                                            if (handler != null) {
                                                handler.runDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        findViewById(R.id.frmlost).setVisibility(View.INVISIBLE);
                                                        if (findViewById(R.id.imgalert).getAnimation() != null) {
                                                            findViewById(R.id.imgalert).clearAnimation();
                                                        }

                                                        // The deduction uses the stored balance at the
                                                        // moment the runnable fires, so a change made
                                                        // meanwhile is kept.
                                                        GamePreferences.setCoins(GamePreferences.getCoins() - bet);
                                                        ((TextView) findViewById(R.id.tvUserCoin)).setText(GameUtils.formatScore(false, GamePreferences.getCoins()));
                                                        resetOptions();
                                                    }
                                                }, 2300);
                                            }
                                        }
                                    });

                                    animatorSet1.start();
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            });

                            animatorSet.start();
                        }


                    } else if (selectedOption == 6) {
                        // Option 6 wins for ranks below 7 and for rank 14; ranks 3 and 14 pay
                        // twice the bet, while 7 through 13 lose.
                        if (deck.get(0).getRank() < 7 || deck.get(0).getRank() == 14) {
                            // win
                            ((FrameLayout) findViewById(R.id.lin_tile)).addView(tile, blindTileParams);
                            tile.setVisibility(View.VISIBLE);
                            tile.setX(findViewById(R.id.imgBunch).getX());
                            tile.setY(findViewById(R.id.imgBunch).getY());
                            tile.setImageResource(R.drawable.blind_tile_updown);

                            ObjectAnimator flip1 = ObjectAnimator.ofFloat(tile, View.ROTATION_Y, -180, -90).setDuration(200);

                            ObjectAnimator flip2 = ObjectAnimator.ofFloat(tile, View.ROTATION_Y, 0).setDuration(200);

                            final AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.setDuration(600);
                            animatorSet.play(flip1).before(flip2);
                            flip1.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    tile.setImageResource(Card.cardImages[cardIndex(deck.get(0).getCardsParam())]);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            });

                            animatorSet.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The face is set again before the slide, as in the other
                                    // winning branches.
                                    tile.setImageResource(Card.cardImages[cardIndex(deck.get(0).getCardsParam())]);
                                    ObjectAnimator valueAnimatorx = ObjectAnimator.ofFloat(tile, View.X, findViewById(R.id.imgCard).getX());
                                    ObjectAnimator valueAnimatory = ObjectAnimator.ofFloat(tile, View.Y, findViewById(R.id.imgCard).getY());
                                    AnimatorSet animatorSet1 = new AnimatorSet();
                                    animatorSet1.setDuration(500);
                                    animatorSet1.playTogether(valueAnimatorx, valueAnimatory);

                                    animatorSet1.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            ((ImageView) findViewById(R.id.imgBunch)).setVisibility(View.VISIBLE);
                                            ((ImageView) findViewById(R.id.imgBunch)).setImageResource(R.drawable.blind_tile_updown);
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            tile.setImageResource(0);
                                            ((ImageView) findViewById(R.id.imgCard)).setImageResource(Card.cardImages[cardIndex(deck.get(0).getCardsParam())]);

                                            deck.remove(deck.get(0));

                                            // selectedButton 1 sends the collected coins from
                                            // rdbAtoSix.
                                            selectedButton = 1;
                                            showWinDialog(bet * 2);
                                        }
                                    });

                                    animatorSet1.start();
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            });

                            animatorSet.start();
                        } else {

                            ((FrameLayout) findViewById(R.id.lin_tile)).addView(tile, blindTileParams);
                            tile.setVisibility(View.VISIBLE);
                            tile.setX(findViewById(R.id.imgBunch).getX());
                            tile.setY(findViewById(R.id.imgBunch).getY());
                            tile.setImageResource(R.drawable.blind_tile_updown);

                            ObjectAnimator flip1 = ObjectAnimator.ofFloat(tile, View.ROTATION_Y, -180, -90).setDuration(200);

                            ObjectAnimator flip2 = ObjectAnimator.ofFloat(tile, View.ROTATION_Y, 0).setDuration(200);

                            final AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.setDuration(600);
                            animatorSet.play(flip1).before(flip2);
                            flip1.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    tile.setImageResource(Card.cardImages[cardIndex(deck.get(0).getCardsParam())]);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            });

                            animatorSet.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Ranks 7 to 13 land here and lose option 6.
                                    tile.setImageResource(Card.cardImages[cardIndex(deck.get(0).getCardsParam())]);


                                    ObjectAnimator valueAnimatorx = ObjectAnimator.ofFloat(tile, View.X, findViewById(R.id.imgCard).getX());
                                    ObjectAnimator valueAnimatory = ObjectAnimator.ofFloat(tile, View.Y, findViewById(R.id.imgCard).getY());
                                    AnimatorSet animatorSet1 = new AnimatorSet();
                                    animatorSet1.setDuration(500);
                                    animatorSet1.playTogether(valueAnimatorx, valueAnimatory);

                                    animatorSet1.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            tile.setImageResource(0);
                                            ((ImageView) findViewById(R.id.imgCard)).setImageResource(Card.cardImages[cardIndex(deck.get(0).getCardsParam())]);
                                            deck.remove(deck.get(0));

                                            // Same banner, pulse and delayed deduction as the
                                            // other two losing branches.
                                            findViewById(R.id.frmlost).setVisibility(View.VISIBLE);
                                            ObjectAnimator alertScalerX = ObjectAnimator.ofFloat(findViewById(R.id.imgalert), View.SCALE_X, 1.0f, 1.5f, 1.0f);
                                            alertScalerX.setDuration(2000).start();
                                            ObjectAnimator alertScalerY = ObjectAnimator.ofFloat(findViewById(R.id.imgalert), View.SCALE_Y, 1.0f, 1.5f, 1.0f);
                                            alertScalerY.setDuration(2000).start();

                                            if (handler != null) {
                                                handler.runDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        findViewById(R.id.frmlost).setVisibility(View.INVISIBLE);
                                                        if (findViewById(R.id.imgalert).getAnimation() != null) {
                                                            findViewById(R.id.imgalert).clearAnimation();
                                                        }


                                                        // Subtracts the bet in place; no balance check runs
                                                        // here, since the pile tap already required coins of
                                                        // at least the bet.
                                                        GamePreferences.setCoins(GamePreferences.getCoins() - bet);
                                                        ((TextView) findViewById(R.id.tvUserCoin)).setText(GameUtils.formatScore(false, GamePreferences.getCoins()));
                                                        resetOptions();
                                                    }
                                                }, 2300);
                                            }
                                        }
                                    });

                                    animatorSet1.start();
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            });

                            animatorSet.start();

                        }
                    }
                }
            }
        } else if (view == findViewById(R.id.rdbAtoSix)) {
            // Marks this frame selected with bg_item_up_down1 and the other two unselected;
            // selectedOption 6 chooses the low range.
            SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
            findViewById(R.id.rdbAtoSix).setBackground(getResources().getDrawable(R.drawable.bg_item_up_down1));
            findViewById(R.id.rdbSeven).setBackground(getResources().getDrawable(R.drawable.bg_item_up_down));
            findViewById(R.id.rdbEighttok).setBackground(getResources().getDrawable(R.drawable.bg_item_up_down));
            selectedOption = 6;
        } else if (view == findViewById(R.id.rdbSeven)) {
            // Marks rdbSeven selected; selectedOption 7 chooses rank 7 alone.
            SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
            findViewById(R.id.rdbAtoSix).setBackground(getResources().getDrawable(R.drawable.bg_item_up_down));
            findViewById(R.id.rdbSeven).setBackground(getResources().getDrawable(R.drawable.bg_item_up_down1));
            findViewById(R.id.rdbEighttok).setBackground(getResources().getDrawable(R.drawable.bg_item_up_down));
            selectedOption = 7;
        } else if (view == findViewById(R.id.rdbEighttok)) {
            // Marks rdbEighttok selected; selectedOption 8 chooses ranks 8 to 13.
            SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
            findViewById(R.id.rdbAtoSix).setBackground(getResources().getDrawable(R.drawable.bg_item_up_down));
            findViewById(R.id.rdbSeven).setBackground(getResources().getDrawable(R.drawable.bg_item_up_down));
            findViewById(R.id.rdbEighttok).setBackground(getResources().getDrawable(R.drawable.bg_item_up_down1));
            selectedOption = 8;
        }
    }

    /**
     * Sets up the window, checks the process, sizes the views and builds the first deck. Theme
     * changes must come before super.onCreate and window features before setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme styles are applied before super.onCreate so they are in place when the window is
        // created; only API 26 and API 19 to 20 get extra styles.
        if (Build.VERSION.SDK_INT == 26) {
            getTheme().applyStyle(R.style.Transparen11, true);
        } else if (Build.VERSION.SDK_INT == 19 || Build.VERSION.SDK_INT == 20) {
            getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
        }
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView, which otherwise throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        setContentView(R.layout.activity_playing__mini_game3);


        // A stored non-zero pid that differs from this process's pid closes the task and restarts
        // at Splash; return skips the rest of setup, so neither the views nor the deck are
        // initialised.
        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != Process.myPid()) {
            finishAffinity();
            startActivity(new Intent(this, Splash.class));
            return;
        }

        setupImmersiveMode();

        layoutViews();


        // frmTemp starts enabled; each round disables it and resetOptions enables it again.
        Playing.setEnabledRecursive(findViewById(R.id.frmTemp), true);
        // handler must exist before any losing round settles.
        handler = new GameHandler(this, "GameHandler");
        AnimationUtils.loadAnimation(this, R.anim.cardhalfflip);

        //Get list Name of Cards
        cardNames = new ArrayList<String>(Arrays.asList(Card.cardParams));
        // Needs cardNames from just above and frmTemp from setContentView, since createCard adds
        // each Card view to that frame.
        initDeck();
    }

    /**
     * Repeats the process check, then redraws both counters from GamePreferences, which picks up
     * any change made in CoinMarket while the player was away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != Process.myPid()) {
            finishAffinity();
            startActivity(new Intent(this, Splash.class));
            return;
        }
        ((TextView) findViewById(R.id.tvUserCoin)).setText(GameUtils.formatScore(false, GamePreferences.getCoins()));
        ((TextView) findViewById(R.id.tvUserDiam)).setText(GameUtils.formatScore(false, GamePreferences.getDiamonds()));

    }
}
