/*
 * Runs a five-card scratch mini game in which each round costs one diamond and pays one coin
 * prize. A round builds five distinct prizes, always 0 plus four multiples of 500 between 500 and
 * 9500, sorts them, pairs each with its rank 0–4, and shuffles the pairs into the shared
 * shuffledPrizes list. Entry i of that list belongs to card i. layoutViews sizes the screen,
 * paints the cards through drawPrizeCards and attaches the scratch listeners. The first card
 * scratched to 70% clears all five cards, credits its prize, flies coins to the counter through
 * spawnCoins and animateCoins, and then shows a result popup. A scratch-in-progress flag in
 * GamePreferences is saved across lifecycle calls, so reopening the screen on a paid but
 * unscratched round does not charge another diamond.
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
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import handler.GameHandler;

import Popups.PopupType;
import Popups.ImagePopupDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundPlayer;

public class Playing_MiniGame2 extends Activity implements View.OnClickListener {
    /**
     * Prize table for the current round, held in a static field. Each key is a coin prize and each
     * value is its rank 0–4 among the five sorted prizes; position i is the prize under card
     * sc(i+1). It must be filled before layoutViews runs, because drawPrizeCards and every scratch
     * listener index into it.
     */
    public static List<Map.Entry<Integer, Integer>> shuffledPrizes;
    /**
     * Reset to the text "null" whenever a round is built or replayed.
     */
    public static String resultState = "null";
    public GameHandler gameHandler;
    /**
     * Candidate prizes for one round: 0, then 500, 1000 … 9500, which is 20 values. Each picked
     * value is removed, so no prize repeats within a round.
     */
    public ArrayList<Integer> valuePool = new ArrayList<>();
    /**
     * The five prizes chosen for the round, sorted ascending before ranks are assigned.
     */
    ArrayList<Integer> selectedValues = new ArrayList<>();
    /**
     * Rank labels 0–4, handed out in order to the sorted prizes.
     */
    ArrayList<Integer> slotIds = new ArrayList<>();
    /**
     * Maps each prize to its rank. Insertion order keeps the prizes ascending until the entries
     * are copied and shuffled. Keys are distinct because picked values leave the pool, so the map
     * ends each build with five entries.
     */
    Map<Integer, Integer> valueToSlot = new LinkedHashMap<>();
    /**
     * Counts the awards made in this round. The listeners pay out only while it is 0, so repeated
     * progress callbacks past the threshold credit coins once.
     */
    int revealCount = 0;
    /**
     * Coin images used for the reward flight. spawnCoins creates them and reuses them while at
     * least seven exist.
     */
    ArrayList<ImageView> coinViews = new ArrayList<>();
    /**
     * Burst offsets, one per coin index, multiplied by 5 and scaled in animateCoins. For example,
     * coin 2 moves scaleWidth(125) right and scaleWidth(50) down. Both arrays hold seven entries,
     * so coinViews can hold at most seven coins.
     */
    int[] coinOffsetX = new int[]{10, 10, 25, -10, -18, -10, 5};
    int[] coinOffsetY = new int[]{5, -5, 10, -8, 5, 12, 12};
    /**
     * Time of the last accepted click, from SystemClock.elapsedRealtime. onClick uses it to drop
     * clicks that come less than one second apart.
     */
    private long lastClickTime = 0;

    /**
     * Restores the live scratch-in-progress flag from its saved copy and tags the five cards.
     * Right after this call, onCreate reads that flag to decide whether opening the screen costs a
     * diamond.
     */
    private void initScratchCards() {
        GamePreferences.setScratchInProgress(GamePreferences.isScratchInProgressSaved());
        ((ScratchImageView) findViewById(R.id.sc1)).setTag("sc1");
        ((ScratchImageView) findViewById(R.id.sc2)).setTag("sc2");
        ((ScratchImageView) findViewById(R.id.sc3)).setTag("sc3");
        ((ScratchImageView) findViewById(R.id.sc4)).setTag("sc4");
        ((ScratchImageView) findViewById(R.id.sc5)).setTag("sc5");
    }

    /**
     * Builds and shows a dialog telling the player that a round needs at least one diamond. It
     * offers Cancel, Close and Buy Diamonds actions.
     */
    private void showNoDiamondDialog() {
        final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_alertpopup);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;
        // Each size below is a design-unit value passed through GameUtils.scaleWidth. A second
        // dimension is derived from the first so the design aspect ratio is kept.
        int width = GameUtils.scaleWidth(425);
        ((FrameLayout.LayoutParams) dialog.findViewById(R.id.frmouter).getLayoutParams()).width = width;
        int h = GameUtils.scaleWidth(266);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmmain).getLayoutParams();
        params.height = h;
        // Width follows height at 400:266. For example, a scaled height of 532 gives 532*400/266 =
        // 800. Integer division truncates any fraction.
        params.width = (h * 400) / 266;
        ((FrameLayout.LayoutParams) dialog.findViewById(R.id.llbottombutton).getLayoutParams()).bottomMargin = (h * 12) / 266;
        ((FrameLayout.LayoutParams) dialog.findViewById(R.id.frmContent).getLayoutParams()).bottomMargin = GameUtils.scaleWidth(6);
        int h1 = GameUtils.scaleWidth(140);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.tvMessage).getLayoutParams();
        params1.height = h1;
        params1.width = (h1 * 330) / 140;
        dialog.findViewById(R.id.tvMessage).setPadding(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));
        int h2 = GameUtils.scaleWidth(43);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnleft).getLayoutParams();
        params2.height = h2;
        params2.width = (h2 * 129) / 43;
        params2.rightMargin = (h2 * 10) / 43;
        int h3 = GameUtils.scaleWidth(43);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnRight).getLayoutParams();
        params3.height = h3;
        params3.width = (h3 * 129) / 43;
        int wh = GameUtils.scaleWidth(65);
        FrameLayout.LayoutParams params4 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.btnClose).getLayoutParams();
        params4.height = wh;
        params4.width = wh;
        int h5 = GameUtils.scaleWidth(25);
        FrameLayout.LayoutParams params5 = (FrameLayout.LayoutParams) ((ImageView) dialog.findViewById(R.id.tvTitle)).getLayoutParams();
        params5.height = h5;
        params5.width = (h5 * 85) / 25;
        params5.topMargin = (h5 * 20) / 25;
        TextView msb = (TextView) dialog.findViewById(R.id.tvMessage);
        msb.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));
        msb.setTypeface(GamePreferences.font);
        msb.setText("Sorry,You don't have enough Diamonds to continue/play this game.You need to have at least 1 Diamond to play");
        TextView cancel = (TextView) dialog.findViewById(R.id.btnleft);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(17));
        cancel.setTypeface(GamePreferences.font);
        cancel.setText("CANCEL");
        TextView coinm = (TextView) dialog.findViewById(R.id.btnRight);
        coinm.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(17));
        coinm.setTypeface(GamePreferences.font);
        coinm.setText("BUY DIAMONDS");
        // Close and Cancel both just play the click sound and dismiss the dialog.
        dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
                dialog.cancel();
            }
        });
        ((TextView) dialog.findViewById(R.id.btnleft)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
                dialog.cancel();
            }
        });
        ((TextView) dialog.findViewById(R.id.btnRight)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
                dialog.cancel();
                // The dialog is dismissed first; then CoinMarket opens with the extra store set to
                // false, the same extra the diamond counter sends.
                Intent intent = new Intent(Playing_MiniGame2.this, CoinMarket.class);
                intent.putExtra("store", false);
                startActivity(intent);
                overridePendingTransition(R.anim.outdown, R.anim.intoup);
            }
        });
        // Nothing is shown while the activity is finishing, and a dialog that is already visible
        // is not shown again.
        if (!isFinishing() && !dialog.isShowing()) {
            // This window flag is set before show and cleared only after the dialog's decor view
            // receives the activity's current system-UI visibility.
            dialog.getWindow().setFlags(8, 8);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(8);
            Playing_MiniGame2.this.overridePendingTransition(R.anim.menu_down, 0);
        }
    }

    /**
     * Persists the live scratch-in-progress flag. It is called from close, pause, stop and
     * destroy. Any exception is printed and swallowed, so the caller continues.
     */
    private void saveGameState() {
        try {
            GamePreferences.saveScratchInProgress(GamePreferences.isScratchInProgress());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On API 19 and later, applies the hidden-bars visibility and installs a listener that
     * reapplies it. Each later call replaces the previous listener.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hide the system bars and hide them again whenever they come back
            getWindow().getDecorView().setSystemUiVisibility(5894);

            // Captured by the listener, which reapplies the same value to this view.
            View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Reapplies only when the fullscreen bit has been cleared, so the callback
                    // caused by the reapply itself, with the bit set, does nothing.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(5894);
                    }
                }
            });
        }
    }

    /**
     * Sizes every view of the freshly inflated layout, wires the click listeners, paints the prize
     * cards and attaches the five scratch listeners. It must run after each setContentView, and
     * only once shuffledPrizes holds five entries.
     */
    private void layoutViews() {
        // Design ratio for the content frame is height 348 to width 630. For example, a scaled
        // height of 174 gives a width of 174*630/348 = 315.
        int h22 = 348;
        int w22 = 630;
        int w1 = GameUtils.scaleWidth(647);
        ((FrameLayout.LayoutParams) findViewById(R.id.frmmain).getLayoutParams()).width = w1;
        int hf = GameUtils.scaleWidth(h22);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(R.id.frmContent).getLayoutParams();
        params.width = (hf * w22) / h22;
        params.height = hf;
        int h2 = GameUtils.scaleWidth(28);
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) findViewById(R.id.txt_minigame).getLayoutParams();
        params1.width = (h2 * 226) / 28;
        params1.height = h2;
        params1.topMargin = (h2 * 21) / 28;
        // The main panel keeps a 560:270 ratio, and its top margin is 13/270 of its height.
        int w2 = 560;
        int h6 = 270;
        int h3 = GameUtils.scaleWidth(h6);
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) findViewById(R.id.linmain).getLayoutParams();
        params2.width = (h3 * w2) / h6;
        params2.height = h3;
        params2.topMargin = (h3 * 13) / 270;
        int h4 = GameUtils.scaleWidth(10);
        ((FrameLayout.LayoutParams) findViewById(R.id.frmVal).getLayoutParams()).topMargin = h4;
        // The diamond and coin counter frames share a 96:27 frame ratio and an 83:22 text ratio.
        // h7 (27) is reused for both frames and for the diamond icon.
        int w3 = 96;
        int h7 = 27;
        int h5 = GameUtils.scaleWidth(h7);
        FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) findViewById(R.id.frmDiam).getLayoutParams();
        params3.height = h5;
        params3.width = (h5 * w3) / h7;
        int w4 = 83, h8 = 22;
        int h6_ = GameUtils.scaleWidth(h8);
        FrameLayout.LayoutParams params4 = (FrameLayout.LayoutParams) findViewById(R.id.tvUserDiam).getLayoutParams();
        params4.width = (h6_ * w4) / h8;
        params4.height = h6_;
        ((TextView) findViewById(R.id.tvUserDiam)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvUserDiam)).setTypeface(GamePreferences.font);
        ((TextView) findViewById(R.id.tvUserDiam)).setPadding(GameUtils.scaleWidth(10), 0, 0, 0);
        // The diamond icon keeps a 32:27 ratio; the coin icon further down is square.
        int w5 = 32;
        int h7_ = GameUtils.scaleWidth(h7);
        FrameLayout.LayoutParams params5 = (FrameLayout.LayoutParams) findViewById(R.id.img_diam).getLayoutParams();
        params5.height = h7_;
        params5.width = (h7_ * w5) / h7;
        int h8_ = GameUtils.scaleWidth(h7);
        FrameLayout.LayoutParams params6 = (FrameLayout.LayoutParams) findViewById(R.id.frmCoin).getLayoutParams();
        params6.height = h8_;
        params6.width = (h8_ * w3) / h7;
        int h9 = GameUtils.scaleWidth(h8);
        FrameLayout.LayoutParams params7 = (FrameLayout.LayoutParams) findViewById(R.id.tvUserCoin).getLayoutParams();
        params7.width = (h9 * w4) / h8;
        params7.height = h9;
        ((TextView) findViewById(R.id.tvUserCoin)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvUserCoin)).setTypeface(GamePreferences.font);
        ((TextView) findViewById(R.id.tvUserCoin)).setPadding(GameUtils.scaleWidth(10), 0, 0, 0);
        int h10 = GameUtils.scaleWidth(h7);
        FrameLayout.LayoutParams params8 = (FrameLayout.LayoutParams) findViewById(R.id.img_coin).getLayoutParams();
        params8.width = h10;
        params8.height = h10;
        int h11 = 80;
        ((FrameLayout.LayoutParams) findViewById(R.id.txt_title).getLayoutParams()).bottomMargin = GameUtils.scaleWidth(h11);
        ((TextView) findViewById(R.id.txt_title)).setTypeface(GamePreferences.font);
        ((TextView) findViewById(R.id.txt_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        ((FrameLayout.LayoutParams) findViewById(R.id.ll_scratch).getLayoutParams()).topMargin = GameUtils.scaleWidth(10);
        // All five cards use the same 100:118 ratio and a left margin of 10/118 of their height.
        // For example, a scaled height of 118 gives a width of 100 and a margin of 10.
        int w6 = 100;
        int h12 = 118;
        int h13 = GameUtils.scaleWidth(h12);
        LinearLayout.LayoutParams params9 = (LinearLayout.LayoutParams) findViewById(R.id.sc1).getLayoutParams();
        params9.height = h13;
        params9.width = (h13 * w6) / h12;
        params9.leftMargin = (h13 * 10) / h12;
        int h14 = GameUtils.scaleWidth(h12);
        LinearLayout.LayoutParams params10 = (LinearLayout.LayoutParams) findViewById(R.id.sc2).getLayoutParams();
        params10.height = h14;
        params10.width = (h14 * w6) / h12;
        params10.leftMargin = (h14 * 10) / h12;
        int h15 = GameUtils.scaleWidth(h12);
        LinearLayout.LayoutParams params11 = (LinearLayout.LayoutParams) findViewById(R.id.sc3).getLayoutParams();
        params11.height = h15;
        params11.width = (h15 * w6) / h12;
        params11.leftMargin = (h15 * 10) / h12;
        int h16 = GameUtils.scaleWidth(h12);
        LinearLayout.LayoutParams params12 = (LinearLayout.LayoutParams) findViewById(R.id.sc4).getLayoutParams();
        params12.height = h16;
        params12.width = (h16 * w6) / h12;
        params12.leftMargin = (h16 * 10) / h12;
        int h17 = GameUtils.scaleWidth(h12);
        LinearLayout.LayoutParams params13 = (LinearLayout.LayoutParams) findViewById(R.id.sc5).getLayoutParams();
        params13.height = h17;
        params13.width = (h17 * w6) / h12;
        params13.leftMargin = (h17 * 10) / h12;
        // The play button keeps a 135:47 ratio, with a bottom margin of 5/47 of its height.
        int h18 = GameUtils.scaleWidth(47);
        FrameLayout.LayoutParams params14 = (FrameLayout.LayoutParams) findViewById(R.id.play_scratch).getLayoutParams();
        params14.height = h18;
        params14.width = (h18 * 135) / 47;
        params14.bottomMargin = (h18 * 5) / 47;
        ((TextView) findViewById(R.id.txt_playsc1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.txt_playsc1)).setTypeface(GamePreferences.font);
        ((TextView) findViewById(R.id.txt_playsc1)).setPadding(0, 0, GameUtils.scaleWidth(20), 0);
        int w7 = 30, h19 = 24;
        int h20 = GameUtils.scaleWidth(h19);
        FrameLayout.LayoutParams params15 = (FrameLayout.LayoutParams) findViewById(R.id.txt_dimondsc1).getLayoutParams();
        params15.height = h20;
        params15.width = (h20 * w7) / h19;
        params15.rightMargin = (h20 * 10) / h19;
        int h21 = GameUtils.scaleWidth(65);
        FrameLayout.LayoutParams params16 = (FrameLayout.LayoutParams) findViewById(R.id.btn_close).getLayoutParams();
        params16.height = h21;
        params16.width = h21;
        params16.topMargin = (h21 * 2) / 65;
        // All four views route to onClick, which tells them apart by view identity.
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.tvUserCoin).setOnClickListener(this);
        findViewById(R.id.tvUserDiam).setOnClickListener(this);
        findViewById(R.id.play_scratch).setOnClickListener(this);
        // Paints the cards from shuffledPrizes, so each card's picture and its listener below read
        // the same list index.
        drawPrizeCards(shuffledPrizes);
        // The five listeners below are identical except for the index each reads: sc1 reads entry
        // 0, and so on through sc5, which reads entry 4. Change them together.
        ScratchImageView scratch1 = findViewById(R.id.sc1);
        scratch1.setTag("sc1");
        scratch1.setRevealListener(new ScratchImageView.RevealListener() {
            @Override
            public void onProgressChanged(ScratchImageView imageView, float percent) {
                // Any scratch progress marks the paid round as played, so a later reopen charges a
                // new diamond.
                GamePreferences.setScratchInProgress(false);
                // percent is a fraction. Crossing 0.7 on any card ends the round by clearing all
                // five overlays, so every prize shows.
                if (percent >= 0.7) {
                    ((ScratchImageView) findViewById(R.id.sc1)).clear();
                    ((ScratchImageView) findViewById(R.id.sc2)).clear();
                    ((ScratchImageView) findViewById(R.id.sc3)).clear();
                    ((ScratchImageView) findViewById(R.id.sc4)).clear();
                    ((ScratchImageView) findViewById(R.id.sc5)).clear();
                    // Only the first card past the threshold pays; revealCount stays at 1 until
                    // the next round resets it.
                    if (revealCount == 0) {
                        revealCount++;
                        // Coins are credited at once. For example, if entry 0 is 3500 and the
                        // saved balance is 10000, the balance becomes 13500. The on-screen counter
                        // updates later, when the coin flight ends.
                        GamePreferences.setCoins(GamePreferences.getCoins() + shuffledPrizes.get(0).getKey());
                        // A zero prize skips the coin flight.
                        if (shuffledPrizes.get(0).getKey() != 0)
                            spawnCoins();
                        // The popup and the play button appear 1.5 s later, and only when a
                        // handler exists. The coin credit above happens either way.
                        if (gameHandler != null)
                            gameHandler.runDelayed(new Runnable() {
                                public void run() {
                                    // A nonzero prize gets the congratulations popup with the
                                    // formatted amount; a zero prize gets the try-again popup.
                                    if (shuffledPrizes.get(0).getKey() != 0)
                                        new ImagePopupDialog(Playing_MiniGame2.this, PopupType.CONGRATS, Playing_MiniGame2.this.getString(R.string._TextGreat) + " " + GameUtils.formatScore(true, shuffledPrizes.get(0).getKey()), Playing_MiniGame2.this.getString(R.string._TextOK), "", 1);
                                    else
                                        new ImagePopupDialog(Playing_MiniGame2.this, PopupType.OOPS, "Better Luck Next Time", Playing_MiniGame2.this.getString(R.string._TextOK), "", 1);
                                    // Makes the play button visible once the result popup has been
                                    // created.
                                    findViewById(R.id.play_scratch).setVisibility(View.VISIBLE);
                                }
                            }, 1500);
                    }
                }
            }

            @Override
            public void onRevealed(ScratchImageView imageView) {
            }
        });
        ((ScratchImageView) findViewById(R.id.sc2)).setRevealListener(new ScratchImageView.RevealListener() {
            @Override
            public void onProgressChanged(ScratchImageView imageView, float percent) {
                // Same steps as the sc1 listener, reading entry 1.
                GamePreferences.setScratchInProgress(false);
                if (percent >= 0.7) {
                    ((ScratchImageView) findViewById(R.id.sc1)).clear();
                    ((ScratchImageView) findViewById(R.id.sc2)).clear();
                    ((ScratchImageView) findViewById(R.id.sc3)).clear();
                    ((ScratchImageView) findViewById(R.id.sc4)).clear();
                    ((ScratchImageView) findViewById(R.id.sc5)).clear();
                    if (revealCount == 0) {
                        revealCount++;
                        // Credits the prize of entry 1, which is the prize drawn on sc2.
                        GamePreferences.setCoins(GamePreferences.getCoins() + shuffledPrizes.get(1).getKey());
                        if (shuffledPrizes.get(1).getKey() != 0)
                            spawnCoins();
                        if (gameHandler != null)
                            gameHandler.runDelayed(new Runnable() {
                                public void run() {
                                    if (shuffledPrizes.get(1).getKey() != 0)
                                        new ImagePopupDialog(Playing_MiniGame2.this, PopupType.CONGRATS, Playing_MiniGame2.this.getString(R.string._TextGreat) + " " + GameUtils.formatScore(true, shuffledPrizes.get(1).getKey()), Playing_MiniGame2.this.getString(R.string._TextOK), "", 1);
                                    else
                                        new ImagePopupDialog(Playing_MiniGame2.this, PopupType.OOPS, "Better Luck Next Time", Playing_MiniGame2.this.getString(R.string._TextOK), "", 1);
                                    findViewById(R.id.play_scratch).setVisibility(View.VISIBLE);
                                }
                            }, 1500);
                    }
                }
            }

            @Override
            public void onRevealed(ScratchImageView imageView) {
            }
        });
        ((ScratchImageView) findViewById(R.id.sc3)).setRevealListener(new ScratchImageView.RevealListener() {
            @Override
            public void onProgressChanged(ScratchImageView imageView, float percent) {
                // Same steps as the sc1 listener, reading entry 2.
                GamePreferences.setScratchInProgress(false);
                if (percent >= 0.7) {
                    ((ScratchImageView) findViewById(R.id.sc1)).clear();
                    ((ScratchImageView) findViewById(R.id.sc2)).clear();
                    ((ScratchImageView) findViewById(R.id.sc3)).clear();
                    ((ScratchImageView) findViewById(R.id.sc4)).clear();
                    ((ScratchImageView) findViewById(R.id.sc5)).clear();
                    if (revealCount == 0) {
                        revealCount++;
                        GamePreferences.setCoins(GamePreferences.getCoins() + shuffledPrizes.get(2).getKey());
                        if (shuffledPrizes.get(2).getKey() != 0)
                            spawnCoins();
                        if (gameHandler != null)
                            gameHandler.runDelayed(new Runnable() {
                                public void run() {
                                    if (shuffledPrizes.get(2).getKey() != 0)
                                        new ImagePopupDialog(Playing_MiniGame2.this, PopupType.CONGRATS, Playing_MiniGame2.this.getString(R.string._TextGreat) + " " + GameUtils.formatScore(true, shuffledPrizes.get(2).getKey()), Playing_MiniGame2.this.getString(R.string._TextOK), "", 1);
                                    else
                                        new ImagePopupDialog(Playing_MiniGame2.this, PopupType.OOPS, "Better Luck Next Time", Playing_MiniGame2.this.getString(R.string._TextOK), "", 1);
                                    findViewById(R.id.play_scratch).setVisibility(View.VISIBLE);
                                }
                            }, 1500);
                    }
                }
            }

            @Override
            public void onRevealed(ScratchImageView imageView) {
            }
        });
        ((ScratchImageView) findViewById(R.id.sc4)).setRevealListener(new ScratchImageView.RevealListener() {
            @Override
            public void onProgressChanged(ScratchImageView imageView, float percent) {
                // Same steps as the sc1 listener, reading entry 3.
                GamePreferences.setScratchInProgress(false);
                if (percent >= 0.7) {
                    ((ScratchImageView) findViewById(R.id.sc1)).clear();
                    ((ScratchImageView) findViewById(R.id.sc2)).clear();
                    ((ScratchImageView) findViewById(R.id.sc3)).clear();
                    ((ScratchImageView) findViewById(R.id.sc4)).clear();
                    ((ScratchImageView) findViewById(R.id.sc5)).clear();
                    if (revealCount == 0) {
                        revealCount++;
                        GamePreferences.setCoins(GamePreferences.getCoins() + shuffledPrizes.get(3).getKey());
                        if (shuffledPrizes.get(3).getKey() != 0)
                            spawnCoins();
                        if (gameHandler != null)
                            gameHandler.runDelayed(new Runnable() {
                                public void run() {
                                    if (shuffledPrizes.get(3).getKey() != 0)
                                        new ImagePopupDialog(Playing_MiniGame2.this, PopupType.CONGRATS, Playing_MiniGame2.this.getString(R.string._TextGreat) + " " + GameUtils.formatScore(true, shuffledPrizes.get(3).getKey()), Playing_MiniGame2.this.getString(R.string._TextOK), "", 1);
                                    else
                                        new ImagePopupDialog(Playing_MiniGame2.this, PopupType.OOPS, "Better Luck Next Time", Playing_MiniGame2.this.getString(R.string._TextOK), "", 1);
                                    findViewById(R.id.play_scratch).setVisibility(View.VISIBLE);
                                }
                            }, 1500);
                    }
                }
            }

            @Override
            public void onRevealed(ScratchImageView imageView) {
            }
        });
        ((ScratchImageView) findViewById(R.id.sc5)).setRevealListener(new ScratchImageView.RevealListener() {
            @Override
            public void onProgressChanged(ScratchImageView imageView, float percent) {
                // Same steps as the sc1 listener, reading entry 4.
                GamePreferences.setScratchInProgress(false);
                if (percent >= 0.7) {
                    ((ScratchImageView) findViewById(R.id.sc1)).clear();
                    ((ScratchImageView) findViewById(R.id.sc2)).clear();
                    ((ScratchImageView) findViewById(R.id.sc3)).clear();
                    ((ScratchImageView) findViewById(R.id.sc4)).clear();
                    ((ScratchImageView) findViewById(R.id.sc5)).clear();
                    if (revealCount == 0) {
                        revealCount++;
                        GamePreferences.setCoins(GamePreferences.getCoins() + shuffledPrizes.get(4).getKey());
                        if (shuffledPrizes.get(4).getKey() != 0)
                            spawnCoins();
                        if (gameHandler != null)
                            gameHandler.runDelayed(new Runnable() {
                                public void run() {
                                    if (shuffledPrizes.get(4).getKey() != 0)
                                        new ImagePopupDialog(Playing_MiniGame2.this, PopupType.CONGRATS, Playing_MiniGame2.this.getString(R.string._TextGreat) + " " + GameUtils.formatScore(true, shuffledPrizes.get(4).getKey()), Playing_MiniGame2.this.getString(R.string._TextOK), "", 1);
                                    else
                                        new ImagePopupDialog(Playing_MiniGame2.this, PopupType.OOPS, "Better Luck Next Time", Playing_MiniGame2.this.getString(R.string._TextOK), "", 1);
                                    findViewById(R.id.play_scratch).setVisibility(View.VISIBLE);
                                }
                            }, 1500);
                    }
                }
            }

            @Override
            public void onRevealed(ScratchImageView imageView) {
            }
        });
    }

    /**
     * Flies the coin images in two phases. First comes a 300 ms burst by each coin's offset. Then
     * comes a 700 ms move to the coin counter's window position on an anticipating curve. Each
     * coin is hidden when its move ends, and the counter text refreshes after the last move.
     */
    void animateCoins() {
        ArrayList<AnimatorSet> sets = new ArrayList<>();
        int[] coinLocation = new int[2];
        // The window coordinates of the coin counter frame are used directly as each coin's final
        // X and Y.
        findViewById(R.id.frmCoin).getLocationInWindow(coinLocation);
        // Index i also selects coinOffsetX[i] and coinOffsetY[i].
        for (int i = 0; i < coinViews.size(); i++) {
            ImageView pic = coinViews.get(i);
            ObjectAnimator xani = ObjectAnimator.ofFloat(pic, View.X, new float[]{pic.getX() + GameUtils.scaleWidth(coinOffsetX[i] * 5)});
            ObjectAnimator yani = ObjectAnimator.ofFloat(pic, View.Y, new float[]{pic.getY() + GameUtils.scaleWidth(coinOffsetY[i] * 5)});
            AnimatorSet set = new AnimatorSet();
            set.playTogether(new Animator[]{xani, yani});
            set.setDuration(300);
            // Burst sets are inserted at the front and move sets are appended. With 7 coins,
            // indices 0–6 hold the bursts for coins 6 down to 0, and indices 7–13 hold the moves
            // for coins 0 to 6.
            sets.add(0, set);

            ObjectAnimator xani1 = ObjectAnimator.ofFloat(pic, View.X, new float[]{coinLocation[0]});
            ObjectAnimator yani1 = ObjectAnimator.ofFloat(pic, View.Y, new float[]{coinLocation[1]});
            AnimatorSet set1 = new AnimatorSet();
            set1.playTogether(new Animator[]{xani1, yani1});
            set1.setDuration(700);
            set1.setInterpolator(new AnticipateInterpolator(1.5f));
            // Staggers the moves by 40 ms per coin. Coin 6 starts at 240 ms and ends last, at 940
            // ms.
            set1.setStartDelay( i * 40);
            sets.add(set1);
        }
        // total is twice the coin count; the upper half of the list holds the move sets.
        final int total = sets.size();
        // This loop starts every set, bursts and moves alike; the start delays above decide when
        // each move begins.
        for (int i = 0; i < sets.size(); i++) {
            sets.get(i).start();
            final int position = i;
            sets.get(i).addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only a move set hides a coin. For example, position 9 with total 14 hides
                    // coin 9 − 7 = 2.
                    if (position >= total / 2) {
                        coinViews.get(position - (total / 2)).setVisibility(View.GONE);
                        // The last move set belongs to the coin with the longest delay and the
                        // same duration as the rest, so it finishes last. It then refreshes the
                        // counter from the balance that was already credited.
                        if (position == total - 1) {
                            ((TextView) findViewById(R.id.tvUserCoin)).setText(GameUtils.formatScore(false, GamePreferences.getCoins()));
                        }
                    }
                }
            });
        }
    }

    /**
     * Paints one ticket bitmap per prize entry and sets entry i as the image of card sc(i+1).
     * Entries past the fifth are drawn but not shown on any card.
     */
    public void drawPrizeCards(List<Map.Entry<Integer, Integer>> list) {
        // The plain ticket is decoded once per call and copied into each card, so every card has
        // the ticket's pixel size.
        Bitmap blankCard = BitmapFactory.decodeResource(getResources(), R.drawable.img_inside_ticket);
        Bitmap coinImg = null;
        // The custom font is loaded from assets on every call.
        Typeface custom_font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/FontNormal.ttf");
        // enable0 becomes true when any prize is 0. In that case 0 takes rank 0, so the nonzero
        // prizes hold ranks 1–4 and pick images i1–i4.
        boolean enable0 = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getKey() == 0)
                enable0 = true;
        }
        for (int i = 0; i < list.size(); i++) {
            int k = list.get(i).getKey();
            // When a zero prize is present, a zero key falls through to the txt_better_luck image
            // via the final else. Its rank 0 fails the rank-4 test, so the else branch runs.
            if (enable0) {
                if (list.get(i).getValue() == 1 && k != 0)
                    coinImg = BitmapFactory.decodeResource(getResources(), R.drawable.i1);
                if (list.get(i).getValue() == 2 && k != 0)
                    coinImg = BitmapFactory.decodeResource(getResources(), R.drawable.i2);
                if (list.get(i).getValue() == 3 && k != 0)
                    coinImg = BitmapFactory.decodeResource(getResources(), R.drawable.i3);
                if (list.get(i).getValue() == 4 && k != 0)
                    coinImg = BitmapFactory.decodeResource(getResources(), R.drawable.i4);
                else if (k == 0)
                    coinImg = BitmapFactory.decodeResource(getResources(), R.drawable.txt_better_luck);
            } else {
                // Without a zero prize, ranks 0–4 pick i1, i2, i3, i4 and i4.
                if (list.get(i).getValue() == 0 && k != 0)
                    coinImg = BitmapFactory.decodeResource(getResources(), R.drawable.i1);
                if (list.get(i).getValue() == 1 && k != 0)
                    coinImg = BitmapFactory.decodeResource(getResources(), R.drawable.i2);
                if (list.get(i).getValue() == 2 && k != 0)
                    coinImg = BitmapFactory.decodeResource(getResources(), R.drawable.i3);
                if (list.get(i).getValue() == 3 && k != 0)
                    coinImg = BitmapFactory.decodeResource(getResources(), R.drawable.i4);
                if (list.get(i).getValue() == 4 && k != 0)
                    coinImg = BitmapFactory.decodeResource(getResources(), R.drawable.i4);
                else if (k == 0)
                    coinImg = BitmapFactory.decodeResource(getResources(), R.drawable.txt_better_luck);
            }

            // Draws on a new bitmap with the ticket's size and config, so the decoded ticket
            // itself stays unchanged for the next card.
            Bitmap bmOverlay = Bitmap.createBitmap(blankCard.getWidth(), blankCard.getHeight(), blankCard.getConfig());

            Canvas canvas = new Canvas(bmOverlay);

            canvas.drawBitmap(blankCard, new Matrix(), null);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            // Converts 28 dp to pixels using the display density. For example, a density of 2.0
            // gives 56 px.
            int textSize = (int) (28 * getResources().getDisplayMetrics().density);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTypeface(custom_font);
            paint.setAntiAlias(true);
            // The fill paint casts a shadow. paint1 below is a 4 px stroke in the shadow colour;
            // drawing the stroke first and then the fill gives outlined text.
            paint.setShadowLayer(2.0f, 1.0f, 2.0f, getResources().getColor(R.color.Shadow));

            Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint1.setTextSize(textSize);
            paint1.setTextAlign(Paint.Align.CENTER);
            paint1.setTypeface(custom_font);
            paint1.setAntiAlias(true);
            paint1.setStyle(Paint.Style.STROKE);
            paint1.setStrokeWidth(4F);
            paint1.setColor(getResources().getColor(R.color.Shadow));

            // Image and text positions are derived from the ticket bitmap's own size
            int[] location = new int[2];
            // Text is centred horizontally, and its baseline is measured up from the ticket's
            // bottom edge.
            location[0] = blankCard.getWidth() / 2;
            location[1] = blankCard.getHeight();

            // A prize image sits a third of the way down the free vertical space, leaving room for
            // the amount; the zero-prize image is centred. For example, a 300 px ticket with a 120
            // px image gives a top of 60 for a prize and 90 for zero.
            if (k != 0) {
                canvas.drawBitmap(coinImg, (blankCard.getWidth() - coinImg.getWidth()) / 2, (blankCard.getHeight() - coinImg.getHeight()) / 3, new Paint());
            } else {
                canvas.drawBitmap(coinImg, (blankCard.getWidth() - coinImg.getWidth()) / 2, (blankCard.getHeight() - coinImg.getHeight()) / 2, new Paint());
            }

            // The baseline is height − (height/2 − height/3 − 3). For a 300 px ticket that is 300
            // − (150 − 100 − 3) = 253. Zero prizes get no text.
            if (k != 0)
                canvas.drawText(GameUtils.formatScore(true, k), location[0], location[1] - (blankCard.getHeight() / 2 - blankCard.getHeight() / 3 - 3), paint1);
            if (k != 0)
                canvas.drawText(GameUtils.formatScore(true, k), location[0], location[1] - (blankCard.getHeight() / 2 - blankCard.getHeight() / 3 - 3), paint);

            // The list index picks the card: index 0 goes to sc1, and so on through index 4, which
            // goes to sc5.
            if (i == 0)
                ((ImageView) findViewById(R.id.sc1)).setImageBitmap(bmOverlay);
            if (i == 1)
                ((ImageView) findViewById(R.id.sc2)).setImageBitmap(bmOverlay);
            if (i == 2)
                ((ImageView) findViewById(R.id.sc3)).setImageBitmap(bmOverlay);
            if (i == 3)
                ((ImageView) findViewById(R.id.sc4)).setImageBitmap(bmOverlay);
            if (i == 4)
                ((ImageView) findViewById(R.id.sc5)).setImageBitmap(bmOverlay);
        }
    }

    /**
     * Plays the discard sound and makes seven coin images visible at a start point computed from
     * the saved screen sizes. It then starts animateCoins.
     */
    void spawnCoins() {
        SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundDiscard);
        // Coins left from an earlier award are repositioned and shown again rather than added
        // twice. Otherwise, seven new coins of 30 scaled units are added to the frmTemp overlay.
        if (coinViews.size() >= 7) {
            for (int i = 0; i < coinViews.size(); i++) {
                ImageView pic = coinViews.get(i);
                pic.setX(GamePreferences.getScreenHeight() / 2);
                pic.setY(GamePreferences.getScreenWidth() / 2);
                pic.setVisibility(View.VISIBLE);
            }
        } else {
            for (int i = 0; i < 7; i++) {
                ImageView pic = new ImageView(this);
                pic.setLayoutParams(new FrameLayout.LayoutParams(GameUtils.scaleWidth(30), GameUtils.scaleWidth(30)));
                pic.setX(GamePreferences.getScreenHeight() / 2);
                pic.setY(GamePreferences.getScreenWidth() / 2);
                pic.setImageResource(R.drawable.img_coin);
                ((FrameLayout) findViewById(R.id.frmTemp)).addView(pic);
                // Kept in coinViews so animateCoins can move them and a later award can reuse
                // them.
                coinViews.add(pic);
            }
        }
        animateCoins();
    }

    /**
     * Makes no save call itself; onPause, onStop and onDestroy persist the scratch flag on the way
     * out.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, R.anim.intoup);
    }

    /**
     * Handles the close, diamond counter, coin counter and play buttons. All four share one
     * one-second debounce.
     */
    @Override
    public void onClick(View _view) {

        // For example, with clicks at 5000 ms and 5600 ms, the second is dropped and lastClickTime
        // stays at 5000.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // Each click is matched against the current layout's views, so after a replay re-inflates
        // the layout, the comparisons use the new views.
        if (_view == findViewById(R.id.btn_close)) {
            // Saves the scratch flag before finishing.
            saveGameState();
            SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
            finish();
            overridePendingTransition(R.anim.outdown, R.anim.intoup);
        } else if (_view == findViewById(R.id.tvUserDiam)) {
            SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
            // The diamond counter sends store=false; the coin counter below opens the same screen
            // with no extra.
            Intent intent = new Intent(getApplicationContext(), CoinMarket.class);
            intent.putExtra("store", false);
            startActivity(intent);
            overridePendingTransition(R.anim.outdown, R.anim.intoup);

        } else if (_view == findViewById(R.id.tvUserCoin)) {
            SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
            startActivity(new Intent(getApplicationContext(), CoinMarket.class));
            overridePendingTransition(R.anim.outdown, R.anim.intoup);
        } else if (_view == findViewById(R.id.play_scratch)) {
            // A new round needs at least one diamond. Otherwise the no-diamond dialog opens and
            // nothing is reset.
            if (GamePreferences.getDiamonds() >= 1) {
                SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
                // The new round counts as paid but unplayed until a card is scratched.
                GamePreferences.setScratchInProgress(true);
                // All round state is emptied before the refill below. Skipping a clear would leave
                // stale entries; for example, valueToSlot would keep the old prizes and
                // shuffledPrizes would grow past five entries.
                coinViews.clear();
                resultState = "null";
                shuffledPrizes.clear();
                valueToSlot.clear();
                valuePool.clear();
                selectedValues.clear();
                slotIds.clear();
                // Charges the diamond, then re-inflates the layout, which drops the old cards and
                // coin images. layoutViews later re-attaches sizes, listeners and bitmaps.
                GamePreferences.setDiamonds(GamePreferences.getDiamonds() - 1);
                hideSystemUi();
                setContentView(R.layout.activity_playing__mini_game2);

                // Creates a fresh handler for this round's delayed popup.
                gameHandler = new GameHandler(Playing_MiniGame2.this, "GameHandler");
                slotIds.add(0);
                slotIds.add(1);
                slotIds.add(2);
                slotIds.add(3);
                slotIds.add(4);
                ((TextView) findViewById(R.id.tvUserDiam)).setText(GameUtils.formatScore(false, GamePreferences.getDiamonds()));
                ((TextView) findViewById(R.id.tvUserCoin)).setText(GameUtils.formatScore(false,GamePreferences.getCoins()));

                // Builds the pool 0, 500, …, 9500. The loop adds 19 values, because 10000 is
                // excluded.
                valuePool.add(0);
                for (int k = 500; k < 10000; k += 500)
                    valuePool.add(k);

                ((ScratchImageView) findViewById(R.id.sc1)).setTag("sc1");
                ((ScratchImageView) findViewById(R.id.sc2)).setTag("sc2");
                ((ScratchImageView) findViewById(R.id.sc3)).setTag("sc3");
                ((ScratchImageView) findViewById(R.id.sc4)).setTag("sc4");
                ((ScratchImageView) findViewById(R.id.sc5)).setTag("sc5");

                // Prize 0 is always part of the round, taken from the front of the pool.
                selectedValues.add(valuePool.get(0));
                valuePool.remove(0);

                // Draws four more distinct prizes from the remaining 19, removing each pick from
                // the pool.
                for (int k = 0; k < 4; k++) {
                    int rVal = new Random().nextInt(valuePool.size());
                    selectedValues.add(valuePool.get(rVal));
                    valuePool.remove(rVal);
                }
                // Sorting makes ranks follow size. For example, picks of 2000, 500, 7500 and 3000
                // plus 0 become 0, 500, 2000, 3000, 7500 with ranks 0–4.
                Collections.sort(selectedValues);
                int k = 0;
                for (int m = 0; m < selectedValues.size(); m++) {
                    valueToSlot.put(selectedValues.get(m), slotIds.get(k));
                    k++;
                }
                // Copies the ranked pairs and shuffles them, so card positions are random while
                // each prize keeps its rank.
                shuffledPrizes = new LinkedList<>(valueToSlot.entrySet());
                Collections.shuffle(shuffledPrizes);
                // Must follow the shuffle, since layoutViews paints the cards from shuffledPrizes.
                layoutViews();
                revealCount = 0;
                // Records a mini-game play against the quest counters and adds a banner for each
                // update that returns true.
                ArrayList<String> MYquests = new ArrayList<>();
                if (GamePreferences.updateRoundGoal(GamePreferences.getRound() + 1))
                    MYquests.add("q-PLAY MINI GAME");
                if (GamePreferences.updateWins(GamePreferences.getWins() + 1))
                    MYquests.add("a-PLAY MINI GAME");
                if (GamePreferences.updateGoalsCompleted(GamePreferences.getGoalsCompleted(), true))
                    MYquests.add("q-Complete All The Daily Quest");
                GameUtils.showUnlockedBanners( this, MYquests);
            } else {
                showNoDiamondDialog();
            }
        }
    }

    /**
     * Applies a theme override for specific API levels. It then either sends a foreign process id
     * to Splash or builds the first round.
     */
    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        // The style is applied before super.onCreate, so it is in place when the window is set up.
        if (Build.VERSION.SDK_INT == 26) {
            getTheme().applyStyle(R.style.Transparen11, true);

        } else if (Build.VERSION.SDK_INT == 19 || Build.VERSION.SDK_INT == 20) {
            getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);

        }
        super.onCreate(_savedInstanceState);
        setContentView(R.layout.activity_playing__mini_game2);
        // Keeps the screen on while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // A stored process id that is nonzero and differs from this process's id ends the whole
        // task and restarts from Splash. A stored 0 skips the check.
        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != Process.myPid()) {
            finishAffinity();
            startActivity(new Intent(Playing_MiniGame2.this, Splash.class));
        } else {
            // Builds the first round with the same steps the play button uses, before the layout
            // is sized.
            hideSystemUi();
            gameHandler = new GameHandler(Playing_MiniGame2.this, "GameHandler");
            slotIds.add(0);
            slotIds.add(1);
            slotIds.add(2);
            slotIds.add(3);
            slotIds.add(4);

            valuePool.add(0);
            for (int k = 500; k < 10000; k += 500)
                valuePool.add(k);

            selectedValues.add(valuePool.get(0));
            valuePool.remove(0);

            for (int k = 0; k < 4; k++) {
                int rVal = new Random().nextInt(valuePool.size());
                selectedValues.add(valuePool.get(rVal));
                valuePool.remove(rVal);
            }
            Collections.sort(selectedValues);
            int k = 0;
            for (int m = 0; m < selectedValues.size(); m++) {
                valueToSlot.put(selectedValues.get(m), slotIds.get(k));
                k++;
            }
            shuffledPrizes = new LinkedList<>(valueToSlot.entrySet());
            Collections.shuffle(shuffledPrizes);

            // Restores the saved scratch flag, which the charge check below reads.
            initScratchCards();

            // Charges a diamond only when no paid, unscratched round is pending. For example,
            // closing before scratching saves true, so reopening skips the charge but still shows
            // a freshly drawn set of prizes.
            if (!GamePreferences.isScratchInProgress()) {
                GamePreferences.setScratchInProgress(true);
                GamePreferences.setDiamonds(GamePreferences.getDiamonds() - 1);
                ArrayList<String> MYquests = new ArrayList<>();
                if (GamePreferences.updateRoundGoal(GamePreferences.getRound() + 1))
                    MYquests.add("q-PLAY MINI GAME");
                if (GamePreferences.updateWins(GamePreferences.getWins() + 1))
                    MYquests.add("a-PLAY MINI GAME");
                if (GamePreferences.updateGoalsCompleted(GamePreferences.getGoalsCompleted(), true))
                    MYquests.add("q-Complete All The Daily Quest");
                GameUtils.showUnlockedBanners(this, MYquests);
            }

            resultState = "null";
            ((ScratchImageView) findViewById(R.id.sc1)).setTag("sc1");
            ((ScratchImageView) findViewById(R.id.sc2)).setTag("sc2");
            ((ScratchImageView) findViewById(R.id.sc3)).setTag("sc3");
            ((ScratchImageView) findViewById(R.id.sc4)).setTag("sc4");
            ((ScratchImageView) findViewById(R.id.sc5)).setTag("sc5");
            // Sizes and paints the cards after the prizes are shuffled. revealCount is reset so
            // that the first scratch pays.
            layoutViews();
            revealCount = 0;
            ((TextView) findViewById(R.id.tvUserCoin)).setText(GameUtils.formatScore(false, GamePreferences.getCoins()));
            ((TextView) findViewById(R.id.tvUserDiam)).setText(GameUtils.formatScore(false, GamePreferences.getDiamonds()));
        }
    }

    @Override
    protected void onDestroy() {
        // Saves the scratch flag before teardown.
        saveGameState();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Saves the scratch flag before super.onPause.
        saveGameState();
        super.onPause();
    }

    /**
     * Repeats the process check from onCreate, then reapplies the hidden bars and refreshes both
     * counters, which CoinMarket may have changed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != Process.myPid()) {
            finishAffinity();
            startActivity(new Intent(Playing_MiniGame2.this, Splash.class));
        } else {
            hideSystemUi();
            ((TextView) findViewById(R.id.tvUserCoin)).setText(GameUtils.formatScore(false, GamePreferences.getCoins()));
            ((TextView) findViewById(R.id.tvUserDiam)).setText(GameUtils.formatScore(false, GamePreferences.getDiamonds()));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves the scratch flag once more, after super.onStop.
        saveGameState();
    }

    /**
     * Reapplies the hidden-bars visibility each time the window regains focus, before calling
     * super.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
            // Hide the navigation bar when the window gains focus
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
