/*
 * Runs a five-card scratch mini-game inside a host Activity. reset() or a play-again click draws
 * one zero prize and four distinct random amounts, shuffles them into the static shuffledEntries
 * list, and then calls layoutViews(). layoutViews() sizes every view from the screen width, paints
 * each card's prize image and attaches a scratch listener to each card. The first progress event
 * on any card spends one diamond and adds that card's prize to GamePreferences at once. When a
 * card passes 70% scratched, all cards clear and either a no-win ribbon pulses or ten coins burst
 * from the credited card and fly to the balance counter. gameHandler delays the play-again button,
 * which needs at least one diamond and otherwise opens the store.
 */
package com.dorlario.rummygold;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.guess.AnimRes;
import app.guess.ColorRes;
import app.guess.ResourceIdsFirst;
import app.guess.ResourceIds;

import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundPlayer;

public class ScratchCardScreen implements View.OnClickListener {
    /**
     * Static, so every instance shares it; reset() and the play-again path both set it back to
     * "null".
     */
    public static String state = "null";
    /**
     * Static list of Map.Entry pairs in shuffled order: the key is the prize amount in coins and
     * the value is a symbol type from 0 to 4. Position k holds the prize under card k+1. It is
     * null until reset() builds it, and layoutViews() and every reveal listener read it, so
     * reset() must run first.
     */
    public static List shuffledEntries;
    /**
     * Pool of candidate amounts for one round: 0, then 500 to 9500 in steps of 500, twenty values
     * in all. The zero and each random pick are removed as they are drawn, so the four random
     * prizes are always distinct.
     */
    public ArrayList prizeValues;
    public handler.GameHandler gameHandler;
    /**
     * The five amounts drawn for the round. They are sorted ascending before pairing, so the zero
     * comes first and gets symbol 0.
     */
    ArrayList selectedValues;
    /**
     * Symbol ids 0 to 5. Only the first five are paired with prizes, because exactly five amounts
     * are selected.
     */
    ArrayList symbolTypes;
    ScratchImageView card1;
    ScratchImageView card2;
    ScratchImageView card3;
    ScratchImageView card4;
    ScratchImageView card5;
    /**
     * Set by the first scratch progress event of a round, however small. It guards the one-time
     * diamond charge and coin credit, and it decides whether a listener may overwrite
     * creditedIndex.
     */
    boolean hasRevealed;
    /**
     * Index of the card whose prize was credited this round.
     */
    int creditedIndex;
    /**
     * A LinkedHashMap keeps insertion order, so its entry set lists prizes in ascending order
     * before the shuffle. Keys never collide because the drawn amounts are distinct.
     */
    Map valueToSymbol;
    /**
     * Counts reveal effects started this round. The listeners act only while it is 0, so the coin
     * or ribbon effect plays once even though later progress events also pass the 70% test.
     */
    int revealedCount;
    /**
     * Coin views created by spawnCoinsFrom for the current burst; flyCoinToBalance later reads
     * them back by index.
     */
    ArrayList coinImages;
    /**
     * Number of coins per burst. It must not exceed the length of the two offset arrays, which
     * hold ten entries and are indexed by coin number.
     */
    int coinCount = 10;
    /**
     * Per-coin offsets in design units, converted with scaleToScreen. spawnCoinsFrom subtracts
     * them to scatter the start points, and animateCoinOut adds them to each coin's window
     * position to get its spread target.
     */
    int[] coinXOffsets = new int[]{10, 20, 20, -20, -28, 40, -25, 30, 5, -10};
    int[] coinYOffsets = new int[]{5, -25, -30, 20, 15, 40, -25, 30, 45, -45};
    /**
     * Time of the last accepted click on the elapsedRealtime clock; starting at 0 lets the first
     * click through.
     */
    private long lastClickTime = 0L;
    Activity activity;

    /**
     * Only creates empty collections and keeps the Activity. The card fields, shuffledEntries and
     * gameHandler stay null until reset() runs, so reset() must be called before any card can be
     * scratched or replayed.
     */
    public ScratchCardScreen(Activity activity) {
        this.prizeValues = new ArrayList();
        this.selectedValues = new ArrayList();
        this.symbolTypes = new ArrayList();
        this.valueToSymbol = new LinkedHashMap();
        this.revealedCount = 0;
        this.coinImages = new ArrayList();
        this.activity = activity;


    }

    /**
     * Moves one burst coin along a curve from where it sits to the coin balance frame, then
     * detaches it. The coin with index 0 also starts the balance count-up. Each flight lasts 500 +
     * index*50 ms, so coin 0 takes 500 ms and coin 9 takes 950 ms, which staggers the arrivals.
     */
    private void flyCoinToBalance(final ImageView coin, final TextView balance, final int index, final int amount) {
        // 1. Get coin's current position (on screen)
        int[] startLoc = new int[2];
        // Both ends are read in window coordinates, so the path uses one coordinate space even
        // though the coin and the balance frame sit in different parents.
        coin.getLocationInWindow(startLoc);

        // 2. Get the coin balance position (target)
        int[] targetLoc = new int[2];
        activity.findViewById(ResourceIds.coinBalanceFrame).getLocationInWindow(targetLoc);

        // 3. Create a Path from coin to target (curve!)
        Path path = new Path();
        // The cubic curve below uses the start as its first control point and (targetX, startY −
        // (targetX − startX)/3) as its second, then ends scaleToScreen(3) right of and below the
        // target. For example, a start of (100, 800) and a target of (600, 100) give a second
        // control point of (600, 634), because 500/3 is 166 in integer division.
        path.moveTo(startLoc[0], startLoc[1]); // Start from coin's current location

        // Draw curved path
        path.cubicTo(startLoc[0], startLoc[1], targetLoc[0], startLoc[1] - (int) ((targetLoc[0] - startLoc[0]) / 3), targetLoc[0] + scaleToScreen(3), targetLoc[1] + scaleToScreen(3));

        // 4. Animate coin moving along the path
        coin.setVisibility(View.GONE); // hidden until the animation starts
        ValueAnimator animator = null;
        // Raising the coin above its siblings keeps it drawn over the cards while it flies.
        coin.bringToFront();

        // From API 21 an ObjectAnimator can drive X and Y together from a Path. Older versions get
        // the same curve by sampling points along it.
        if (Build.VERSION.SDK_INT >= 21)
            animator = ObjectAnimator.ofFloat(coin, View.X, View.Y, path); // Animate coin along the path
        else {
            // forceClosed is false, so only the open curve is measured and the path is not closed
            // back to its start.
            PathMeasure pathMeasure = new PathMeasure(path, false);
            float pathLength = pathMeasure.getLength();
            final float[] tempPos = {0f, 0f};
            // 400 samples are taken at i*length/400 for i = 0..399, so the last one sits just
            // before the path end. For example, a 1000 px path gives a point every 2.5 px, the
            // last at 997.5 px.
            final PointF[] pointsPos = new PointF[400];
            for (int i = 0; i < 400; i++) {
                float t = (i * pathLength / 400);
                pathMeasure.getPosTan(t, tempPos, null);
                pointsPos[i] = new PointF(tempPos[0], tempPos[1]);

            }
            // Animating the sample index from 0 to 399 maps the interpolated fraction onto the
            // point array. The index stays in bounds because the end value is 399.
            animator = ValueAnimator.ofInt(0, 399);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentIndex = (int) animation.getAnimatedValue();
                    // The small scaled shifts, 1 unit left and 4 units up, apply only in this
                    // pre-21 branch; the path branch uses the raw curve.
                    coin.setX(pointsPos[currentIndex].x - scaleToScreen(1));
                    coin.setY(pointsPos[currentIndex].y - scaleToScreen(4));
                }
            });
        }

        // An AccelerateInterpolator with factor 0.5 starts slowly and gains speed toward the
        // balance.
        animator.setInterpolator(new AccelerateInterpolator(0.5f));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Both scales run from 1 to 1, so the coin does not change visibly. The set only
                // delays removal by 200 ms after the coin arrives.
                AnimatorSet scaleAnim = new AnimatorSet();
                scaleAnim.setInterpolator(new AnticipateInterpolator(1.5f));
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(coin, View.SCALE_X, 1, 1);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(coin, View.SCALE_Y, 1, 1);
                scaleAnim.playTogether(scaleX, scaleY);
                scaleAnim.setDuration(200);
                scaleAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Removal goes through the coin's parent. If the coin is already detached,
                        // getParent() is null, and the resulting exception is printed instead of
                        // ending the callback, so the counter step below still runs.
                        try {

                            coin.setVisibility(View.GONE);
                            ((ViewGroup) coin.getParent()).removeView(coin);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only one coin drives the counter, so the balance animates once per burst
                        // rather than ten times.
                        if (index == 0) {
                            // Count the balance text up from the old value to the new one
                            ValueAnimator valueAnimator = new ValueAnimator();
                            // The prize was already added to GamePreferences when the card was
                            // first scratched, so the count runs from getCoins() − amount up to
                            // getCoins(). For example, a balance of 12000 after a 1500 win counts
                            // from 10500 to 12000 over 1100 ms. The values are Integer objects, so
                            // ValueAnimator interpolates them as integers.
                            valueAnimator.setObjectValues((int) GamePreferences.getCoins() - amount, (int) GamePreferences.getCoins());
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                    // The animated value arrives boxed, so it is turned into a
                                    // string and parsed to a long before formatScore formats it.
                                    balance.setText(GameUtils.formatScore(false, Long.parseLong(String.valueOf(valueAnimator.getAnimatedValue()))));
                                }
                            });
                            valueAnimator.setDuration(1100);
                            valueAnimator.start();
                        }
                    }
                });
                scaleAnim.start();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The coin becomes visible only when the flight really starts; it was set to GONE
                // when the path was built.
                coin.setVisibility(View.VISIBLE);
            }
        });
        animator.setStartDelay(0);
        // The duration grows 50 ms per coin index, so the coins land one after another rather than
        // all at once.
        animator.setDuration(500 + index * 50);
        animator.start();
    }

    /**
     * First stage of a burst: moves one coin by its scaled offset from its current window
     * position. The move lasts 100 + index*50 ms after an index*10 ms delay; for example, coin 3
     * waits 30 ms and then moves for 250 ms.
     */
    private void animateCoinOut(View coin, final int index, final int amount) {
        int[] coinLocation = new int[2];
        coin.getLocationInWindow(coinLocation);

        // The target uses the same per-index offsets that spawnCoinsFrom used to place this coin.
        int toX = coinLocation[0] + scaleToScreen(coinXOffsets[index]);
        int toY = coinLocation[1] + scaleToScreen(coinYOffsets[index]);

        // Animate X
        ObjectAnimator animX = ObjectAnimator.ofFloat(coin, View.X, toX).setDuration(100 + index * 50);
        animX.setStartDelay(index * 10);


        // Animate Y
        ObjectAnimator animY = ObjectAnimator.ofFloat(coin, View.Y, toY).setDuration(100 + index * 50);
        animY.setStartDelay(index * 10);
        // Play the two animations together
        AnimatorSet animatorSet = new AnimatorSet();
        // Playing X and Y together with equal timing moves the coin in a straight line to its
        // target.
        animatorSet.playTogether(animX, animY);

        // Once the middle coin has spread out, fly all coins to the balance
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Only the coin at index coinCount/2 (5 with ten coins) starts the second stage.
                // It finishes after a 50 ms delay plus a 350 ms move, and 100 ms later every coin
                // begins its flight together. Other coins finishing does nothing here.
                if (index == (coinCount / 2)) {
                    // If no gameHandler exists, the flight step is never posted and the spread
                    // coins remain where they stopped.
                    if (gameHandler != null) {
                        gameHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < coinCount; i++) {
                                    // The balance TextView is looked up once per coin. Every coin
                                    // receives the full amount, but only coin 0 uses it, to drive
                                    // the counter.
                                    flyCoinToBalance((ImageView) coinImages.get(i), (TextView) activity.findViewById(ResourceIds.coinBalanceText), i, amount);
                                }
                            }
                        }, 100);
                    }

                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // Start the animations
        animatorSet.start();


    }

    /**
     * Converts a design size to pixels as screen width × value / dialog width. Multiplying first
     * keeps more precision under integer division. For example, a width of 1080 and a dialog width
     * of 640 turn 65 into 70200/640 = 109 px. Results truncate toward zero, and negative offsets
     * stay negative.
     */
    public static int scaleToScreen(int percent) {
        return (GamePreferences.getScreenWidth() * percent) / GameUtils.getInstance().getDialogWidth();
    }

    /**
     * Sizes the header, counters, cards and buttons from scaleToScreen, keeping each image's
     * aspect ratio through integer ratios. It then paints the prize images from shuffledEntries
     * and attaches a reveal listener to each card. It reads the static shuffledEntries, so the
     * round must be built first; both reset() and the play-again path call it after shuffling.
     */
    private void layoutViews() {
        int baseSize = 65;
        int headerSize = scaleToScreen(baseSize);
        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) activity.findViewById(ResourceIds.headerLayout).getLayoutParams();
        // Layout params are changed in place and take effect at the next layout pass.
        headerParams.height = headerSize;
        activity.findViewById(ResourceIds.headerContent).setPadding(0, 0, 0, scaleToScreen(5));
        int logoHeightPx = scaleToScreen(29);
        FrameLayout.LayoutParams logoParams = (FrameLayout.LayoutParams) activity.findViewById(ResourceIds.titleImage).getLayoutParams();
        // Width follows a 235:29 ratio to the height. For example, a 29-unit height scaled to 48
        // px gives 48*235/29 = 388 px.
        logoParams.width = (int) ((logoHeightPx * 235) / 29);
        logoParams.height = logoHeightPx;

        int cardsDesign = scaleToScreen(55);
        FrameLayout.LayoutParams cardsDesParams = (FrameLayout.LayoutParams) activity.findViewById(ResourceIds.closeButton).getLayoutParams();
        cardsDesParams.height = cardsDesign;
        cardsDesParams.width = cardsDesign;

        int maxBetButton = scaleToScreen(27);//27
        LinearLayout.LayoutParams maxBetButParams = (LinearLayout.LayoutParams) activity.findViewById(ResourceIds.cardCountFrame).getLayoutParams();
        maxBetButParams.height = maxBetButton;
        // The same pattern repeats below: take a scaled height, then set width = height × image
        // width / image height in design units.
        maxBetButParams.width = (int) ((maxBetButton * 96) / 27);

        int maxBetText = scaleToScreen(22);
        FrameLayout.LayoutParams maxBetTextParams = (FrameLayout.LayoutParams) activity.findViewById(ResourceIds.cardCountText).getLayoutParams();
        maxBetTextParams.width = (int) ((maxBetText * 83) / 22);
        maxBetTextParams.height = maxBetText;
        TextView betAmtText = (TextView) activity.findViewById(ResourceIds.cardCountText);
        betAmtText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreen(13));
        betAmtText.setTypeface(GamePreferences.font);
        betAmtText.setPadding(scaleToScreen(10), 0, 0, 0);


        int iconSize = scaleToScreen(27);//27
        FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) activity.findViewById(ResourceIds.cardCountIcon).getLayoutParams();
        iconParams.height = iconSize;
        iconParams.width = (int) ((iconSize * 32) / 27);//32

        int balanceText = scaleToScreen(27);
        LinearLayout.LayoutParams balanceTextParams = (LinearLayout.LayoutParams) activity.findViewById(ResourceIds.coinBalanceFrame).getLayoutParams();
        balanceTextParams.height = balanceText;
        balanceTextParams.width = (int) ((balanceText * 96) / 27);
        // The left margin is 3/27 of the frame height, so it scales with the frame rather than
        // with the screen directly.
        balanceTextParams.leftMargin = (int) ((balanceText * 3) / 27);

        int balanceNum = scaleToScreen(22);
        FrameLayout.LayoutParams balanceNumParams = (FrameLayout.LayoutParams) activity.findViewById(ResourceIds.coinBalanceText).getLayoutParams();
        balanceNumParams.width = (int) ((balanceNum * 83) / 22);
        balanceNumParams.height = balanceNum;
        TextView sCoins = (TextView) activity.findViewById(ResourceIds.coinBalanceText);
        sCoins.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreen(13));
        sCoins.setTypeface(GamePreferences.font);
        sCoins.setPadding(scaleToScreen(10), 0, 0, 0);


        int priceSize = scaleToScreen(27);
        FrameLayout.LayoutParams priceParams = (FrameLayout.LayoutParams) activity.findViewById(ResourceIds.coinIcon).getLayoutParams();
        priceParams.width = (int) priceSize;
        priceParams.height = (int) priceSize;


        FrameLayout.LayoutParams viewCardTextParams = (FrameLayout.LayoutParams) activity.findViewById(ResourceIds.scratchHintText).getLayoutParams();
        viewCardTextParams.bottomMargin = scaleToScreen((85));
        ((TextView) activity.findViewById(ResourceIds.scratchHintText)).setTypeface(GamePreferences.font);
        ((TextView) activity.findViewById(ResourceIds.scratchHintText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreen(16));

        // Each card is 118 units tall, with width = height*100/118 and left margin =
        // height*10/118. For example, 200 px tall gives 169 px wide and a 16 px margin. All five
        // cards share the width fCardW.
        int fCard = scaleToScreen(118);
        int fCardW = (fCard * 100) / 118;
        LinearLayout.LayoutParams fCardParams = (LinearLayout.LayoutParams) activity.findViewById(ResourceIds.scratchCard1).getLayoutParams();
        fCardParams.height = fCard;
        fCardParams.width = fCardW;
        fCardParams.leftMargin = (fCard * 10) / 118;

        int sCard = scaleToScreen(118);
        LinearLayout.LayoutParams sCardParams = (LinearLayout.LayoutParams) activity.findViewById(ResourceIds.scratchCard2).getLayoutParams();
        sCardParams.height = sCard;
        sCardParams.width = fCardW;
        sCardParams.leftMargin = (sCard * 10) / 118;

        int tCard = scaleToScreen(118);
        LinearLayout.LayoutParams tCardParams = (LinearLayout.LayoutParams) activity.findViewById(ResourceIds.scratchCard3).getLayoutParams();
        tCardParams.height = tCard;
        tCardParams.width = fCardW;
        tCardParams.leftMargin = (tCard * 10) / 118;

        int fifthCard = scaleToScreen(118);
        LinearLayout.LayoutParams fifthCardParams = (LinearLayout.LayoutParams) activity.findViewById(ResourceIds.scratchCard4).getLayoutParams();
        fifthCardParams.height = fifthCard;
        fifthCardParams.width = fCardW;
        fifthCardParams.leftMargin = (fifthCard * 10) / 118;

        int sixthCard = scaleToScreen(118);
        LinearLayout.LayoutParams sixthCardParams = (LinearLayout.LayoutParams) activity.findViewById(ResourceIds.scratchCard5).getLayoutParams();
        sixthCardParams.height = sixthCard;
        sixthCardParams.width = fCardW;
        sixthCardParams.leftMargin = (sixthCard * 10) / 118;

        ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard1)).resizeBitmap(fCardW, sixthCard);
        ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard2)).resizeBitmap(fCardW, sixthCard);
        ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard3)).resizeBitmap(fCardW, sixthCard);
        ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard4)).resizeBitmap(fCardW, sixthCard);
        ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard5)).resizeBitmap(fCardW, sixthCard);


        int mrBtnH = scaleToScreen(47);
        int mrBtnW = (mrBtnH * 135) / 47;

        FrameLayout.LayoutParams mrBtnParams = (FrameLayout.LayoutParams) activity.findViewById(ResourceIds.playAgainButton).getLayoutParams();
        mrBtnParams.height = mrBtnH;
        mrBtnParams.width = mrBtnW;
        mrBtnParams.bottomMargin = (mrBtnH * 5) / 47;

        ((TextView) activity.findViewById(ResourceIds.playAgainText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreen(15));
        ((TextView) activity.findViewById(ResourceIds.playAgainText)).setTypeface(GamePreferences.font);
        ((TextView) activity.findViewById(ResourceIds.playAgainText)).setPadding(0, 0, scaleToScreen(20), 0);

        int crossH = scaleToScreen(24);
        int crossW = (crossH * 30) / 24;
        FrameLayout.LayoutParams crossParams = (FrameLayout.LayoutParams) activity.findViewById(ResourceIds.playAgainIcon).getLayoutParams();
        crossParams.height = crossH;
        crossParams.width = crossW;
        crossParams.rightMargin = (crossH * 10) / 24;

        int RibbonH = scaleToScreen(63);
        int RibbonW = (RibbonH * 450) / 63;
        FrameLayout.LayoutParams ribbonParams = (FrameLayout.LayoutParams) activity.findViewById(ResourceIds.ribbonImage).getLayoutParams();
        ribbonParams.height = RibbonH;
        ribbonParams.width = RibbonW;

        // The handler is this object's onClick; each layoutViews call sets it again.
        activity.findViewById(ResourceIds.playAgainButton).setOnClickListener(this::onClick);
        // Repainted on every layoutViews call, so a new round's prizes replace the previous
        // images.
        drawPrizeImages(shuffledEntries);

        // The five listeners below differ only in the card index they use, 0 to 4.
        card1 = (ScratchImageView) activity.findViewById(ResourceIds.scratchCard1);
        card1.setTag("sc1");
        card1.setRevealListener(new ScratchImageView.RevealListener() {
            @Override
            public void onRevealed(ScratchImageView iv) {
            }

            @Override
            public void onProgressChanged(ScratchImageView iv, float progress) {
                // At 70% scratched, all five cards are cleared at once, so every prize is
                // revealed, not just this card's.
                if (progress >= 0.7) {
                    ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard1)).clear();
                    ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard2)).clear();
                    ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard3)).clear();
                    ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard4)).clear();
                    ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard5)).clear();
                    // revealedCount lets the coin or ribbon effect run once per round; later
                    // callbacks from any card skip this block.
                    if (revealedCount == 0) {
                        revealedCount++;
                        // If this is the very first progress event and it already crosses 70%,
                        // hasRevealed is still false, so the index comes from this card. Otherwise
                        // creditedIndex keeps the card credited earlier. For example, scratching
                        // card 2 a little and then card 4 past 70% animates card 2.
                        if (!hasRevealed) {
                            creditedIndex = 0;
                        }
                        // A zero prize shows the no-win ribbon instead of coins; a non-zero prize
                        // bursts coins from the credited card's position.
                        if (((Integer) ((Map.Entry) shuffledEntries.get(creditedIndex)).getKey()) != 0) {
                            spawnCoinsFrom((Integer) ((Map.Entry) shuffledEntries.get(creditedIndex)).getKey(), creditedIndex);
                        } else {
                            showBonusEffect();
                        }
                        // After 1700 ms the play-again button appears and the close button is
                        // enabled again, since spawnCoinsFrom disabled it. This also runs on the
                        // zero-prize path.
                        if (gameHandler != null) {
                            gameHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.findViewById(ResourceIds.playAgainButton).setVisibility(View.VISIBLE);
                                    Playing.setEnabledRecursive(activity.findViewById(ResourceIds.closeButton), true);

                                }
                            }, 1700);
                        }
                    }
                }
                // Runs on the first progress event of the round from any card, even a tiny one. It
                // spends one diamond, updates the diamond counter and adds this card's amount to
                // the saved coins at once, before any animation.
                if (!hasRevealed) {
                    hasRevealed = true;
                    GamePreferences.setDiamonds(GamePreferences.getDiamonds() - 1);
                    ((TextView) activity.findViewById(ResourceIds.cardCountText)).setText(GameUtils.formatScore(false, GamePreferences.getDiamonds()));
                    creditedIndex = 0;
                    // Index 0 is this card's own entry; on the no-win card it adds 0 and leaves
                    // the coins unchanged.
                    GamePreferences.setCoins(GamePreferences.getCoins() + (Integer) ((Map.Entry) shuffledEntries.get(0)).getKey());
                }
            }

        });

        card2 = (ScratchImageView) activity.findViewById(ResourceIds.scratchCard2);
        // Same flow as card 1, using index 1 for both the credit and the coin origin.
        card2.setRevealListener(new ScratchImageView.RevealListener() {
            @Override
            public void onRevealed(ScratchImageView iv) {
            }

            @Override
            public void onProgressChanged(ScratchImageView iv, float progress) {
                // The 70% threshold again clears all five cards, whichever card reaches it.
                if (progress >= 0.7) {
                    ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard1)).clear();
                    ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard2)).clear();
                    ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard3)).clear();
                    ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard4)).clear();
                    ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard5)).clear();
                    if (revealedCount == 0) {
                        revealedCount++;
                        if (!hasRevealed) {
                            creditedIndex = 1;
                        }
                        // The amount checked here is the credited card's, which may differ from
                        // card 2 if another card was scratched first.
                        if (((Integer) ((Map.Entry) shuffledEntries.get(creditedIndex)).getKey()) != 0) {
                            spawnCoinsFrom((Integer) ((Map.Entry) shuffledEntries.get(creditedIndex)).getKey(), creditedIndex);
                        } else {
                            showBonusEffect();
                        }
                        if (gameHandler != null) {
                            gameHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.findViewById(ResourceIds.playAgainButton).setVisibility(View.VISIBLE);
                                    Playing.setEnabledRecursive(activity.findViewById(ResourceIds.closeButton), true);

                                }
                            }, 1700);
                        }
                    }
                }
                // The first-touch charge and credit, here for entry 1.
                if (!hasRevealed) {
                    hasRevealed = true;
                    GamePreferences.setDiamonds(GamePreferences.getDiamonds() - 1);
                    ((TextView) activity.findViewById(ResourceIds.cardCountText)).setText(GameUtils.formatScore(false, GamePreferences.getDiamonds()));
                    creditedIndex = 1;
                    GamePreferences.setCoins(GamePreferences.getCoins() + (Integer) ((Map.Entry) shuffledEntries.get(1)).getKey());
                }
            }

        });

        card3 = (ScratchImageView) activity.findViewById(ResourceIds.scratchCard3);
        // Same flow as card 1, using index 2.
        card3.setRevealListener(new ScratchImageView.RevealListener() {
            @Override
            public void onRevealed(ScratchImageView iv) {
            }

            @Override
            public void onProgressChanged(ScratchImageView iv, float progress) {
                if (progress >= 0.7) {
                    ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard1)).clear();
                    ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard2)).clear();
                    ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard3)).clear();
                    ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard4)).clear();
                    ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard5)).clear();
                    if (revealedCount == 0) {
                        revealedCount++;
                        if (!hasRevealed) {
                            creditedIndex = 2;
                        }
                        // The zero check and coin origin follow creditedIndex, not necessarily
                        // card 3.
                        if (((Integer) ((Map.Entry) shuffledEntries.get(creditedIndex)).getKey()) != 0) {
                            spawnCoinsFrom((Integer) ((Map.Entry) shuffledEntries.get(creditedIndex)).getKey(), creditedIndex);
                        } else {
                            showBonusEffect();
                        }
                        if (gameHandler != null) {
                            gameHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.findViewById(ResourceIds.playAgainButton).setVisibility(View.VISIBLE);
                                    Playing.setEnabledRecursive(activity.findViewById(ResourceIds.closeButton), true);

                                }
                            }, 1700);
                        }
                    }
                }
                // The first-touch charge and credit, here for entry 2.
                if (!hasRevealed) {
                    hasRevealed = true;
                    GamePreferences.setDiamonds(GamePreferences.getDiamonds() - 1);
                    ((TextView) activity.findViewById(ResourceIds.cardCountText)).setText(GameUtils.formatScore(false, GamePreferences.getDiamonds()));
                    creditedIndex = 2;
                    GamePreferences.setCoins(GamePreferences.getCoins() + (Integer) ((Map.Entry) shuffledEntries.get(2)).getKey());
                }
            }

        });

        card4 = (ScratchImageView) activity.findViewById(ResourceIds.scratchCard4);
        // Same flow as card 1, using index 3.
        card4.setRevealListener(new ScratchImageView.RevealListener() {
            @Override
            public void onRevealed(ScratchImageView iv) {
            }

            @Override
            public void onProgressChanged(ScratchImageView iv, float progress) {
                if (progress >= 0.7) {
                    ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard1)).clear();
                    ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard2)).clear();
                    ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard3)).clear();
                    ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard4)).clear();
                    ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard5)).clear();
                    if (revealedCount == 0) {
                        revealedCount++;
                        if (!hasRevealed) {
                            creditedIndex = 3;
                        }
                        // The zero check and coin origin follow creditedIndex, not necessarily
                        // card 4.
                        if (((Integer) ((Map.Entry) shuffledEntries.get(creditedIndex)).getKey()) != 0) {
                            spawnCoinsFrom((Integer) ((Map.Entry) shuffledEntries.get(creditedIndex)).getKey(), creditedIndex);
                        } else {
                            showBonusEffect();
                        }
                        if (gameHandler != null) {
                            gameHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.findViewById(ResourceIds.playAgainButton).setVisibility(View.VISIBLE);
                                    Playing.setEnabledRecursive(activity.findViewById(ResourceIds.closeButton), true);

                                }
                            }, 1700);
                        }
                    }
                }
                // The first-touch charge and credit, here for entry 3.
                if (!hasRevealed) {
                    hasRevealed = true;
                    GamePreferences.setDiamonds(GamePreferences.getDiamonds() - 1);
                    ((TextView) activity.findViewById(ResourceIds.cardCountText)).setText(GameUtils.formatScore(false, GamePreferences.getDiamonds()));
                    creditedIndex = 3;
                    GamePreferences.setCoins(GamePreferences.getCoins() + (Integer) ((Map.Entry) shuffledEntries.get(3)).getKey());
                }
            }

        });

        card5 = (ScratchImageView) activity.findViewById(ResourceIds.scratchCard5);
        // Same flow as card 1, using index 4, the last entry in shuffledEntries.
        card5.setRevealListener(new ScratchImageView.RevealListener() {
            @Override
            public void onRevealed(ScratchImageView iv) {
            }

            @Override
            public void onProgressChanged(ScratchImageView iv, float progress) {
                if (progress >= 0.7) {
                    ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard1)).clear();
                    ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard2)).clear();
                    ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard3)).clear();
                    ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard4)).clear();
                    ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard5)).clear();
                    if (revealedCount == 0) {
                        revealedCount++;
                        if (!hasRevealed) {
                            creditedIndex = 4;
                        }
                        // The zero check and coin origin follow creditedIndex, not necessarily
                        // card 5.
                        if (((Integer) ((Map.Entry) shuffledEntries.get(creditedIndex)).getKey()) != 0) {
                            spawnCoinsFrom((Integer) ((Map.Entry) shuffledEntries.get(creditedIndex)).getKey(), creditedIndex);
                        } else {
                            showBonusEffect();
                        }
                        if (gameHandler != null) {
                            gameHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.findViewById(ResourceIds.playAgainButton).setVisibility(View.VISIBLE);
                                    Playing.setEnabledRecursive(activity.findViewById(ResourceIds.closeButton), true);

                                }
                            }, 1700);
                        }
                    }
                }
                // The first-touch charge and credit, here for entry 4.
                if (!hasRevealed) {
                    hasRevealed = true;
                    GamePreferences.setDiamonds(GamePreferences.getDiamonds() - 1);
                    ((TextView) activity.findViewById(ResourceIds.cardCountText)).setText(GameUtils.formatScore(false, GamePreferences.getDiamonds()));
                    creditedIndex = 4;
                    GamePreferences.setCoins(GamePreferences.getCoins() + (Integer) ((Map.Entry) shuffledEntries.get(4)).getKey());
                }
            }

        });
    }

    /**
     * Shows the no-win layout and pulses the ribbon 1 → 1.2 → 1 on both axes over 1500 ms. Its
     * rotation is first reset to 0. 1650 ms later, after the pulse has ended, the layout is hidden
     * again.
     */
    void showBonusEffect() {
        activity.findViewById(ResourceIds.noWinLayout).setVisibility(View.VISIBLE);
        activity.findViewById(ResourceIds.ribbonImage).setRotation(0);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(activity.findViewById(ResourceIds.ribbonImage), View.SCALE_X, 1f, 1.2f,1f);
        scaleX.setDuration(1500);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(activity.findViewById(ResourceIds.ribbonImage), View.SCALE_Y, 1f, 1.2f,1f);
        scaleY.setDuration(1500);
        scaleX.start();
        scaleY.start();
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.findViewById(ResourceIds.noWinLayout).setVisibility(View.INVISIBLE);
                // getAnimation returns only a view Animation, not the ObjectAnimators started
                // above; those end on their own after 1500 ms.
                if (activity.findViewById(ResourceIds.ribbonImage).getAnimation() != null) {
                    activity.findViewById(ResourceIds.ribbonImage).clearAnimation();
                }
            }
        }, 1650);
    }

    /**
     * Builds one bitmap per entry. It picks a background by symbol type, copies it into a new
     * bitmap, writes the amount near the bottom with an outline, and sets the result on card k+1.
     * Entries past index 4 would be drawn but given to no card.
     */
    public void drawPrizeImages(List shuffledEntries) {
        Bitmap background = null;
        Typeface cyrusFont = GamePreferences.font;
        for (int k = 0; k < shuffledEntries.size(); k++) {
            int entry = (Integer) ((Map.Entry) shuffledEntries.get(k)).getKey();
            Log.d("TAG", "createImageInImageCenter: " + ((Map.Entry) shuffledEntries.get(k)).getValue() + " " + entry);
            // Symbols 1 to 4 with a non-zero amount pick one of four prize backgrounds; symbol 0
            // picks the empty background. Amounts are sorted before pairing, so symbol 0 always
            // goes with 0 and higher symbols go with higher amounts.
            if ((Integer) ((Map.Entry) shuffledEntries.get(k)).getValue() == 1 && entry != 0) {
                background = BitmapFactory.decodeResource(activity.getResources(), ResourceIdsFirst.prizeCard1);
            }
            if ((Integer) ((Map.Entry) shuffledEntries.get(k)).getValue() == 2 && entry != 0) {
                background = BitmapFactory.decodeResource(activity.getResources(), ResourceIdsFirst.prizeCard2);
            }
            if ((Integer) ((Map.Entry) shuffledEntries.get(k)).getValue() == 3 && entry != 0) {
                background = BitmapFactory.decodeResource(activity.getResources(), ResourceIdsFirst.prizeCard3);
            }
            if ((Integer) ((Map.Entry) shuffledEntries.get(k)).getValue() == 4 && entry != 0) {
                background = BitmapFactory.decodeResource(activity.getResources(), ResourceIdsFirst.prizeCard4);
            }
            if ((Integer) ((Map.Entry) shuffledEntries.get(k)).getValue() == 0) {
                background = BitmapFactory.decodeResource(activity.getResources(), ResourceIdsFirst.emptyPrizeCard);
            }
            // Copying into a new bitmap of the same size and config gives a canvas to draw on,
            // leaving the decoded resource untouched.
            Bitmap bm = Bitmap.createBitmap(background.getWidth(), background.getHeight(), background.getConfig());
            final Canvas canvas = new Canvas(bm);
            Matrix matrix = new Matrix();
            canvas.drawBitmap(background, matrix, null);
            int txtSize = 28;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            // Text size is 28 dp converted to px with the display density; for example, density 3
            // gives 84 px.
            paint.setTextSize((int) (txtSize * activity.getResources().getDisplayMetrics().density));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTypeface(cyrusFont);
            paint.setAntiAlias(true);
            paint.setShadowLayer(1, 1, 3, activity.getResources().getColor(ColorRes.textOutline));


            // The stroke paint is drawn first and the fill paint on top, which gives white text
            // with a 4 px outline.
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setTextSize((int) (txtSize * activity.getResources().getDisplayMetrics().density));
            border.setTextAlign(Paint.Align.CENTER);
            border.setTypeface(cyrusFont);
            border.setAntiAlias(true);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(4);
            border.setColor(activity.getResources().getColor(ColorRes.textOutline));
            int xPos = (canvas.getWidth() / 2);
            int yPos = (int) ((canvas.getHeight()));
            if (entry != 0) {
                // The baseline sits height/5.5 above the bottom. For example, a 220 px tall
                // background puts it at 220 − 40 = 180 px. It is centred horizontally because both
                // paints use Align.CENTER.
                canvas.drawText(GameUtils.formatScore(true, entry), xPos, yPos - ((background.getHeight() / 5.5f)), border);
                canvas.drawText(GameUtils.formatScore(true, entry), xPos, yPos - ((background.getHeight() / 5.5f)), paint);
            }

            // The list position picks the card view, so shuffle order decides which card shows
            // which prize.
            if (k == 0) {
                ((ImageView) activity.findViewById(ResourceIds.scratchCard1)).setImageBitmap(bm);
            }
            if (k == 1) {
                ((ImageView) activity.findViewById(ResourceIds.scratchCard2)).setImageBitmap(bm);
            }
            if (k == 2) {
                ((ImageView) activity.findViewById(ResourceIds.scratchCard3)).setImageBitmap(bm);
            }
            if (k == 3) {
                ((ImageView) activity.findViewById(ResourceIds.scratchCard4)).setImageBitmap(bm);
            }
            if (k == 4) {
                ((ImageView) activity.findViewById(ResourceIds.scratchCard5)).setImageBitmap(bm);
            }
        }
    }

    /**
     * Starts the win animation for the card at index. It disables the close button, plays a sound,
     * creates coinCount coins over that card, adds them to the root layout and starts each coin's
     * spread.
     */
    void spawnCoinsFrom(int amnt, int index) {
        final int amount = amnt;
        Playing.setEnabledRecursive(activity.findViewById(ResourceIds.closeButton), false);
        SoundPlayer.getInstance(activity).playSound(SoundPlayer.soundDiscard);
        // Clearing drops the previous burst's references; those views detach themselves after
        // their flight.
        coinImages.clear();
        final int[] position = new int[2];
        // An index outside 0 to 4 leaves position at (0, 0), so the coins start at the window
        // origin.
        if (index == 0) {
            activity.findViewById(ResourceIds.scratchCard1).getLocationInWindow(position);
        } else if (index == 1) {
            activity.findViewById(ResourceIds.scratchCard2).getLocationInWindow(position);
        } else if (index == 2) {
            activity.findViewById(ResourceIds.scratchCard3).getLocationInWindow(position);
        } else if (index == 3) {
            activity.findViewById(ResourceIds.scratchCard4).getLocationInWindow(position);
        } else if (index == 4) {
            activity.findViewById(ResourceIds.scratchCard5).getLocationInWindow(position);
        }
        for (int i = 0; i < coinCount; i++) {
            ImageView coin = new ImageView(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(scaleToScreen(22), scaleToScreen(22));
            coin.setLayoutParams(params);
            // Coins start about 2/5 across and 1/3 down the card, minus each coin's scaled offset.
            // scratchCard1's size is used for every card because layoutViews gives all five the
            // same size.
            coin.setX((float) (position[0] + (activity.findViewById(ResourceIds.scratchCard1).getWidth() / 2.5) - scaleToScreen(coinXOffsets[i])));
            coin.setY(position[1] + activity.findViewById(ResourceIds.scratchCard1).getHeight() / 3 - scaleToScreen(coinYOffsets[i]));
            coin.setImageResource(ResourceIdsFirst.coinImage);
            coin.bringToFront();
            ((FrameLayout) activity.findViewById(ResourceIds.rootLayout)).addView(coin);
            coinImages.add(coin);
        }
        // All coins are created and added before any spread starts, so coinImages is complete when
        // coin 5 triggers the flight of every index.
        for (int i = 0; i < coinImages.size(); i++) {
            animateCoinOut((View) coinImages.get(i), i, amount);
        }
    }

    /**
     * Starts a fresh round: restores card tags, resets existing card views, rebuilds the
     * collections and gameHandler, and draws the five prizes. It also advances the round, win and
     * quest counters, lays out and wires the views, and refreshes the coin and diamond counters.
     * The card fields are null on the first call, so their reset is skipped until layoutViews has
     * assigned them.
     */
    public void reset() {
        ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard1)).setTag("sc1");
        ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard2)).setTag("sc2");
        ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard3)).setTag("sc3");
        ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard4)).setTag("sc4");
        ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard5)).setTag("sc5");
        if (card1 != null)
            card1.reset();
        if (card2 != null)
            card2.reset();
        if (card3 != null)
            card3.reset();
        if (card4 != null)
            card4.reset();
        if (card5 != null)
            card5.reset();
        shuffledEntries = null;
        state = "null";
        prizeValues = new ArrayList();
        selectedValues = new ArrayList();
        symbolTypes = new ArrayList();
        valueToSymbol = new LinkedHashMap();
        revealedCount = 0;
        coinImages = new ArrayList();
        lastClickTime = 0;
        hasRevealed = false;

        valueToSymbol.clear();
        prizeValues.clear();
        selectedValues.clear();
        symbolTypes.clear();
        activity.findViewById(ResourceIds.playAgainButton).setVisibility(View.GONE);
        // Created before layoutViews, so the reveal listeners have a handler for their delayed
        // steps.
        gameHandler = new handler.GameHandler(activity, "GameHandler");
        symbolTypes.add(0);
        symbolTypes.add(1);
        symbolTypes.add(2);
        symbolTypes.add(3);
        symbolTypes.add(4);
        symbolTypes.add(5);
        prizeValues.add(0);
        // Adds 500 to 9500 in steps of 500 (19 values); with the leading 0 the pool holds 20
        // amounts.
        for (int i = 500; i < 10000; i += 500) {
            prizeValues.add(i);
        }
        // The zero prize is always one of the five cards; four more are picked at random
        this.selectedValues.add(prizeValues.get(0));
        prizeValues.remove(0);
        for (int i = 0; i < 4; i++) {
            // nextInt is bounded by the shrinking pool size (19, 18, 17, 16). rand is an int, so
            // remove deletes by position, which keeps the four picks distinct.
            int rand = new Random().nextInt(prizeValues.size());
            this.selectedValues.add(prizeValues.get(rand));
            prizeValues.remove(rand);
        }
        // Sorting puts 0 first so it pairs with symbol 0. For example, picks of 3000, 500, 7500
        // and 1500 become 0, 500, 1500, 3000, 7500 with symbols 0 to 4.
        Collections.sort(selectedValues);
        for (int i = 0, j = 0; i < this.selectedValues.size(); i++, j++) {
            valueToSymbol.put(selectedValues.get(i), symbolTypes.get(j));
        }
        // Copying the entries into a list lets Collections.shuffle decide which card holds which
        // prize, while the map itself stays sorted.
        shuffledEntries = new LinkedList(valueToSymbol.entrySet());
        Collections.shuffle(shuffledEntries);

        ArrayList arrayQuests = new ArrayList();

        // Each new round advances the round-goal and wins counters. Each true result adds a banner
        // string, and the quest-completion check runs after both.
        if (GamePreferences.updateRoundGoal(GamePreferences.getRound() + 1)) {
            arrayQuests.add("q" + "-" + "PLAY MINI GAME");
        }

        if (GamePreferences.updateWins(GamePreferences.getWins() + 1)) {
            arrayQuests.add("a" + "-" + "PLAY MINI GAME");
        }
        if (GamePreferences.updateGoalsCompleted(GamePreferences.getGoalsCompleted(), true)) {
            arrayQuests.add("q" + "-" + "Complete All The Daily Quest");
        }
        GameUtils.showUnlockedBanners(activity, arrayQuests);
        // Must follow the shuffle, because layoutViews paints from shuffledEntries.
        layoutViews();
        ((TextView) activity.findViewById(ResourceIds.coinBalanceText)).setText(GameUtils.formatScore(false, GamePreferences.getCoins()));
        ((TextView) activity.findViewById(ResourceIds.cardCountText)).setText(GameUtils.formatScore(false, GamePreferences.getDiamonds()));
    }

    @Override
    public void onClick(View v) //v is the View the user clicked
    {
        // Clicks within 1000 ms of the last accepted one are ignored. elapsedRealtime is
        // monotonic, so wall-clock changes do not affect the check.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        if (v == activity.findViewById(ResourceIds.playAgainButton)) {
            // A diamond is only required here, not spent; the charge happens when a card is first
            // scratched.
            if (GamePreferences.getDiamonds() >= 1) {
                SoundPlayer.getInstance(activity).playSound(SoundPlayer.soundShuffle);
                coinImages.clear();
                state = "null";
                // The old entry list is cleared before it is replaced below. This does not touch
                // valueToSymbol, which is cleared on its own.
                shuffledEntries.clear();
                valueToSymbol.clear();
                prizeValues.clear();
                selectedValues.clear();
                symbolTypes.clear();
                activity.findViewById(ResourceIds.playAgainButton).setVisibility(View.GONE);
                gameHandler = new handler.GameHandler(activity, "GameHandler");
                symbolTypes.add(0);
                symbolTypes.add(1);
                symbolTypes.add(2);
                symbolTypes.add(3);
                symbolTypes.add(4);
                symbolTypes.add(5);
                ((TextView) activity.findViewById(ResourceIds.cardCountText)).setText(GameUtils.formatScore(false, GamePreferences.getDiamonds()));
                ((TextView) activity.findViewById(ResourceIds.coinBalanceText)).setText(GameUtils.formatScore(false, GamePreferences.getCoins()));
                prizeValues.add(0);
                for (int i = 500; i < 10000; i += 500) {
                    prizeValues.add(i);
                }
                ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard1)).setTag("sc1");
                ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard2)).setTag("sc2");
                ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard3)).setTag("sc3");
                ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard4)).setTag("sc4");
                ((ScratchImageView) activity.findViewById(ResourceIds.scratchCard5)).setTag("sc5");
                // The card fields are used without null checks, so this path relies on layoutViews
                // having run, which reset() ensures.
                card1.reset();
                card2.reset();
                card3.reset();
                card4.reset();
                card5.reset();
                // Same draw as reset(): zero first, four distinct random amounts, then sort, pair
                // with symbols and shuffle.
                this.selectedValues.add(this.prizeValues.get(0));
                this.prizeValues.remove(0);
                for (int i = 0; i < 4; i++) {
                    int rand = new Random().nextInt(this.prizeValues.size());
                    this.selectedValues.add(this.prizeValues.get(rand));
                    this.prizeValues.remove(rand);
                }
                Collections.sort(selectedValues);
                for (int i = 0, j = 0; i < this.selectedValues.size(); i++, j++) {
                    valueToSymbol.put(this.selectedValues.get(i), this.symbolTypes.get(j));
                }
                shuffledEntries = new LinkedList(valueToSymbol.entrySet());
                Collections.shuffle(shuffledEntries);
                // Lays out the views, repaints the new prizes and registers fresh reveal listeners
                // for this round.
                layoutViews();
                // Clearing the round flags re-arms the diamond charge, the coin credit and the
                // one-time reveal effect.
                revealedCount = 0;
                hasRevealed = false;
                ArrayList coins = new ArrayList();
                ArrayList arrayQuests = new ArrayList();

                if (GamePreferences.updateRoundGoal(GamePreferences.getRound() + 1)) {
                    arrayQuests.add("q" + "-" + "PLAY MINI GAME");
                }

                if (GamePreferences.updateWins(GamePreferences.getWins() + 1)) {
                    arrayQuests.add("a" + "-" + "PLAY MINI GAME");
                }
                if (GamePreferences.updateGoalsCompleted(GamePreferences.getGoalsCompleted(), true)) {
                    arrayQuests.add("q" + "-" + "Complete All The Daily Quest");
                }
                GameUtils.showUnlockedBanners(activity, arrayQuests);
            } else {
                // Without a diamond, the store Activity opens with "store" set to false and a
                // custom enter transition.
                Intent intent = new Intent(activity, CoinMarket.class);
                intent.putExtra("store", false);
                activity.startActivity(intent);
                activity.overridePendingTransition(AnimRes.storeEnter, 0);
            }
        }
    }
}
