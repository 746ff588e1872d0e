/*
 * Runs a card guessing mini game on an Activity's views. The player sees a face-up card and taps
 * P1 to guess that the next card is higher or S1 to guess that it is lower, and each correct guess
 * pays the next amount on a fixed coin ladder. startGame lays out and wires the views, then either
 * restores a saved round from GamePreferences or charges one from getDiamonds and deals a new
 * deck. onClick judges each guess and starts chains of flip, slide and count animations, and their
 * end callbacks update the face-up card, the prize label and the coin total. deck, userCards,
 * prizeIndex and drawnCardView are shared between the click handler and those callbacks. P1, S1
 * and N1 are disabled while a guess resolves and are re-enabled by a delayed step on gameHandler.
 */
package app.guess;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlario.rummygold.CoinMarket;
import com.dorlario.rummygold.R;

import handler.GameHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import utility.Card;
import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundPlayer;
import utility.TextBitmapBuilder;

/**
 * One onClick serves P1, S1 and V1. Nothing here is usable until startGame has run, because
 * startGame creates cardNames and gameHandler and registers the listeners.
 */
public class HighLowGame implements View.OnClickListener {
    /**
     * This is the draw pile of Card views. Every guess judges deck.get(0), startGame replaces the
     * list, and dealCards refills it.
     */
    private ArrayList deck = new ArrayList();
    /**
     * Index 0 holds the current face-up card. Guesses compare against userCards.get(0), and a win
     * replaces it with the drawn card.
     */
    private ArrayList userCards = new ArrayList();
    /**
     * This is filled from the saved "lastcard" list. When it is non-empty, dealCards starts the
     * round from its first card instead of a shuffled one and then empties it.
     */
    private ArrayList lastCards = new ArrayList();
    /**
     * Created in startGame. The delayed steps that show S3 and re-enable the buttons only run when
     * it is non-null.
     */
    public GameHandler gameHandler;
    /**
     * dealCards turns every param except the last two into deck cards. This stays null until
     * startGame sets it.
     */
    private ArrayList cardNames;
    /**
     * The ladder holds 20 payouts. A correct guess pays prizes[prizeIndex] and then moves
     * prizeIndex up by one, stopping at index 19.
     */
    private int[] prizes = {100, 500, 1000, 1500, 2000, 2500, 3000, 3500, 4000, 4500, 5000, 5500, 6000, 6500, 7000, 7500, 8000, 8500, 9000, 10000};
    /**
     * This indexes the amount the next correct guess pays. It is reset to 0 on a wrong guess and
     * persisted as savePos.
     */
    int prizeIndex = 0;
    Activity activity;
    /**
     * The card view flipped on a wrong guess is kept here so that V1 and startGame can hide or
     * clear it before the next round.
     */
    ImageView drawnCardView = null;

    /**
     * Only stores the activity. startGame must be called before any click reaches onClick.
     */
    public HighLowGame(Activity activity) {
        this.activity = activity;
    }

    /**
     * Floats a "+amount" label up from the prize label Pa for 500 ms. Meanwhile Pa counts up to
     * the next prize and ua counts up to the new coin total. Afterwards the label is removed and
     * the guess buttons are re-enabled. It is called at the end of a win's slide animation, after
     * coins and prizeIndex have already been updated.
     */
    private void showFloatingAmount(long amount) {
        final int[] prizeLabelLocation = new int[2];
        activity.findViewById(R.id.Pa).getLocationInWindow(prizeLabelLocation);
        // The label starts scaleWidth(10) pixels to the right of Pa's window position, at the same
        // height.
        final int startX = scaleWidth(10) + prizeLabelLocation[0];
        final int startY = prizeLabelLocation[1];
        final ImageView imageView = new ImageView(activity);
        TextBitmapBuilder bitmapBuilder = new TextBitmapBuilder(activity);
        StringBuilder sb = new StringBuilder();
        // The sign is written by hand and the absolute value is passed to formatScore, so a
        // negative amount still shows as "-" plus a positive amount.
        sb.append(amount < 0 ? "-" : "+");
        sb.append(GameUtils.formatScore(false, amount < 0 ? -amount : amount));
        imageView.setImageBitmap(bitmapBuilder.createTextBitmap(sb.toString(), activity));
        // -2 is WRAP_CONTENT for both sides, so the view takes the size of the text bitmap.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        ((FrameLayout) activity.findViewById(R.id.q3)).addView(imageView, layoutParams);
        imageView.setX((float) startX);
        imageView.setY((float) startY);
        imageView.bringToFront();
        // With a single value, the animator moves translationY from its current value to
        // scaleHeight(50) less than the start Y, over the set's 500 ms.
        ObjectAnimator rise = ObjectAnimator.ofFloat(imageView, View.TRANSLATION_Y, (float) (startY - scaleHeight(50)));
        ObjectAnimator fade = ObjectAnimator.ofFloat(imageView, View.ALPHA, 1.0f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(rise, fade);
        animatorSet.setDuration(500);
        final long wonAmount = amount;
        animatorSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
                SoundPlayer.getInstance(activity).playSound(SoundPlayer.soundDiscard);
                // prizeIndex was advanced before this runs, so prizeIndex - 1 is the rung just
                // passed and prizeIndex is the next one. For example, a win at index 2 pays 1000
                // and leaves prizeIndex at 3, so Pa counts from 1000 to 1500.
                if (prizeIndex - 1 != 19) {
                    final ValueAnimator valueAnimator = new ValueAnimator();
                    valueAnimator.setObjectValues(Integer.valueOf(prizes[prizeIndex - 1]), Integer.valueOf(prizes[prizeIndex]));
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            ((TextView) activity.findViewById(R.id.Pa)).setText("" + GameUtils.formatScore(true, (long) ((Integer) valueAnimator.getAnimatedValue()).intValue()));
                        }
                    });
                    valueAnimator.setDuration(1000);
                    valueAnimator.start();
                    // The caller has already added wonAmount to the coins, so the count runs from
                    // the old balance to the new one. For example, a balance of 2000 plus a 500
                    // win counts from 2000 to 2500.
                    animateTotal(GamePreferences.getCoins() - wonAmount, GamePreferences.getCoins());
                    return;
                }
                ((TextView) activity.findViewById(R.id.Pa)).setText("" + GameUtils.formatScore(true, (long) prizes[prizeIndex - 1]));
            }

            // Hides the label now. After 500 ms, through gameHandler, it removes the label from
            // its parent and makes P1, S1 and N1 clickable again. If gameHandler is null, the
            // buttons stay disabled.
            public void onAnimationEnd(Animator animator) {
                imageView.setVisibility(View.GONE);
                ViewGroup viewGroup = (ViewGroup) imageView.getParent();
                GameHandler handler = gameHandler;
                if (handler != null) {
                    handler.runDelayed(new Runnable() {
                        public void run() {
                            try {
                                imageView.setVisibility(View.GONE);
                                // A removal failure, such as getParent() being null because the
                                // label is already detached, is only logged. The buttons are still
                                // re-enabled after it.
                                try {
                                    ((ViewGroup) imageView.getParent()).removeView(imageView);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            activity.findViewById(R.id.P1).setClickable(true);
                            activity.findViewById(R.id.S1).setClickable(true);
                            activity.findViewById(R.id.N1).setClickable(true);
                        }
                    }, 500);
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Creates a Card view for each of the first cardNames.size() - 2 params and shuffles them. It
     * then picks the opening face-up card and shows it in p5. The opening card is the first saved
     * lastCards entry if there is one, otherwise the top of the shuffled deck.
     */
    private void dealCards() {
        for (int i = 0; i < cardNames.size() - 2; i++) {
            deck.add(createCardView((String) cardNames.get(i)));
        }
        Collections.shuffle(deck);
        // The top card is added as a provisional opening card. The lastCards branch below replaces
        // it.
        userCards.add((Card) deck.get(0));
        if (lastCards.size() > 0) {
            ((ImageView) activity.findViewById(R.id.p5)).setImageResource(Card.cardImages[cardImageIndex(((Card) lastCards.get(0)).getCardsParam())]);
            userCards.clear();
            userCards.add((Card) lastCards.get(0));
            deck.remove((Object) lastCards.get(0));
            // lastCards is emptied so that later deals start from a shuffled card.
            lastCards.clear();
        } else {
            deck.remove(deck.get(0));
            ((ImageView) activity.findViewById(R.id.p5)).setImageResource(Card.cardImages[cardImageIndex(((Card) userCards.get(0)).getCardsParam())]);
        }
        // The remove calls above match by equals. This loop instead matches by rank and suit, and
        // stops after the first card it removes, so the opening card cannot be drawn again.
        for (int i = 0; i < deck.size(); i++) {
            if (((Card) userCards.get(0)).getRank() == ((Card) deck.get(i)).getRank() && ((Card) userCards.get(0)).getSuit().equals(((Card) deck.get(i)).getSuit())) {
                deck.remove(deck.get(i));
                return;
            }
        }
    }

    /**
     * Appends the saved lists and prizeIndex from GamePreferences, using the same keys that
     * saveState writes. It then shows the saved face-up card in p5 and the next payout in Pa. It
     * is called from startGame only when the started flag is set.
     */
    private void restoreState() {
        deck.addAll(GamePreferences.getCardList("distributeCards", activity));
        userCards.addAll(GamePreferences.getCardList("Usercards", activity));
        lastCards.addAll(GamePreferences.getCardList("lastcard", activity));
        prizeIndex = GamePreferences.getSavePos();
        // The started flag takes the saved flag, which saveState copied from the started flag.
        GamePreferences.setStarted(GamePreferences.isGameSaved());
        if (userCards.size() > 0) {
            for (int i = 0; i < deck.size(); i++) {
                if (containsCard(deck, (Card) userCards.get(0))) {
                    deck.remove(deck.get(i));
                }
            }
            ((ImageView) activity.findViewById(R.id.p5)).setImageResource(Card.cardImages[cardImageIndex(((Card) userCards.get(0)).getCardsParam())]);
        }
        ((TextView) activity.findViewById(R.id.Pa)).setText("" + GameUtils.formatScore(true, (long) prizes[prizeIndex]));
    }

    /**
     * Sizes and places the views from scaleHeight of fixed design sizes. Each width or margin is
     * derived from the already scaled height, so the design proportions survive rounding. For
     * example, if scaleHeight(43) is 86, c4 becomes 86 high and 86 * 129 / 43 = 258 wide. The
     * LayoutParams objects are changed in place, and P1, S1 and S3 get their click listeners here.
     */
    private void layoutViews() {
        activity.findViewById(R.id.S3).setOnClickListener(this);
        int c4Width = (scaleHeight(43) * 129) / 43;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity.findViewById(R.id.c4).getLayoutParams();
        layoutParams.height = scaleHeight(43);
        layoutParams.width = c4Width;
        // The icon w4 is square, and its right margin is 7/17 of its size. For example, a scaled
        // size of 34 gives a margin of 14.
        int iconRightMargin = (scaleHeight(18) * 7) / 17;
        LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) activity.findViewById(R.id.w4).getLayoutParams();
        iconParams.height = scaleHeight(18);
        iconParams.width = scaleHeight(18);
        iconParams.rightMargin = iconRightMargin;
        ((TextView) activity.findViewById(R.id.Pa)).setTextSize(0, (float) scaleHeight(15));
        ((TextView) activity.findViewById(R.id.Pa)).setTypeface(GamePreferences.font);
        // (x * 60) / 60 is just scaleHeight(60), so P1's bottom margin equals its size. S1's top
        // margin below works the same way.
        int higherBottomMargin = (scaleHeight(60) * 60) / 60;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.findViewById(R.id.P1).getLayoutParams();
        params.height = scaleHeight(60);
        params.width = scaleHeight(60);
        params.bottomMargin = higherBottomMargin;
        int lowerTopMargin = (scaleHeight(60) * 60) / 60;
        params = (FrameLayout.LayoutParams) activity.findViewById(R.id.S1).getLayoutParams();
        params.height = scaleHeight(60);
        params.width = scaleHeight(60);
        params.topMargin = lowerTopMargin;
        // G3 and B3 are 128 design units high by 102 wide, offset by 130 to the right and to the
        // left respectively. p5 and o5 are 101 by 75, offset by 131 and 129, with a top margin of
        // 2.
        int width = (scaleHeight(128) * 102) / 128;
        int sideMargin = (scaleHeight(128) * 130) / 128;
        params = (FrameLayout.LayoutParams) activity.findViewById(R.id.G3).getLayoutParams();
        params.height = scaleHeight(128);
        params.width = width;
        params.rightMargin = sideMargin;
        width = (scaleHeight(101) * 75) / 101;
        sideMargin = (scaleHeight(101) * 131) / 101;
        int topMargin = (scaleHeight(101) * 2) / 101;
        params = (FrameLayout.LayoutParams) activity.findViewById(R.id.p5).getLayoutParams();
        params.height = scaleHeight(101);
        params.width = width;
        params.rightMargin = sideMargin;
        params.topMargin = topMargin;
        width = (scaleHeight(128) * 102) / 128;
        sideMargin = (scaleHeight(128) * 130) / 128;
        params = (FrameLayout.LayoutParams) activity.findViewById(R.id.B3).getLayoutParams();
        params.height = scaleHeight(128);
        params.width = width;
        params.leftMargin = sideMargin;
        width = (scaleHeight(101) * 75) / 101;
        sideMargin = (scaleHeight(101) * 129) / 101;
        topMargin = (scaleHeight(101) * 2) / 101;
        params = (FrameLayout.LayoutParams) activity.findViewById(R.id.o5).getLayoutParams();
        params.height = scaleHeight(101);
        params.width = width;
        params.leftMargin = sideMargin;
        params.topMargin = topMargin;
        // H1 and T1 share c4's 129 by 43 proportions, with a margin of 30 design units below and
        // above respectively.
        int buttonWidth = (scaleHeight(43) * 129) / 43;
        int buttonMargin = (scaleHeight(43) * 30) / 43;
        params = (FrameLayout.LayoutParams) activity.findViewById(R.id.H1).getLayoutParams();
        params.height = scaleHeight(43);
        params.width = buttonWidth;
        params.bottomMargin = buttonMargin;
        ((TextView) activity.findViewById(R.id.V1)).setTextSize(0, (float) scaleHeight(16));
        ((TextView) activity.findViewById(R.id.V1)).setTypeface(GamePreferences.font);
        ((TextView) activity.findViewById(R.id.V1)).setPadding(0, 0, scaleHeight(22), 0);
        // I4 is 22 high by 27 wide, with a right margin of 12 design units.
        width = (scaleHeight(22) * 27) / 22;
        sideMargin = (scaleHeight(22) * 12) / 22;
        params = (FrameLayout.LayoutParams) activity.findViewById(R.id.I4).getLayoutParams();
        params.height = scaleHeight(22);
        params.width = width;
        params.rightMargin = sideMargin;
        buttonWidth = (scaleHeight(43) * 129) / 43;
        buttonMargin = (scaleHeight(43) * 30) / 43;
        params = (FrameLayout.LayoutParams) activity.findViewById(R.id.T1).getLayoutParams();
        params.height = scaleHeight(43);
        params.width = buttonWidth;
        params.topMargin = buttonMargin;
        ((TextView) activity.findViewById(R.id.T1)).setTextSize(0, (float) scaleHeight(16));
        ((TextView) activity.findViewById(R.id.T1)).setTypeface(GamePreferences.font);
        // These method references call the same onClick that startGame registers again with this.
        activity.findViewById(R.id.P1).setOnClickListener(this::onClick);
        activity.findViewById(R.id.S1).setOnClickListener(this::onClick);
    }

    /**
     * Creates a Card view for one param and adds it to q3 with a 60:78 width-to-height ratio. For
     * example, it is 60 wide when scaleHeight(78) is 78. Every card dealt into the deck becomes a
     * child of q3.
     */
    private Card createCardView(String cardParam) {
        Card card = new Card(activity);
        card.setCardsParam(cardParam);
        int cardWidth = (scaleHeight(78) * 60) / 78;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(cardWidth, scaleHeight(78));
        ((FrameLayout) activity.findViewById(R.id.q3)).addView(card, layoutParams);
        return card;
    }

    /**
     * Despite the name, this scales by screen width: screen width times i, divided by
     * getDialogWidth, with integer division truncating. For example, a screen width of 1080 and a
     * dialog width of 720 give scaleHeight(60) = 90.
     */
    public static int scaleHeight(int i) {
        return (GamePreferences.getScreenWidth() * i) / GameUtils.getInstance().getDialogWidth();
    }

    /**
     * Scales by screen height against a fixed 719. For example, a screen height of 1438 gives
     * scaleWidth(10) = 1438 * 10 / 719 = 20.
     */
    public static int scaleWidth(int i) {
        return (GamePreferences.getScreenHeight() * i) / 719;
    }

    /**
     * Matches by toString rather than identity, so a different Card object with the same string
     * counts as present. An empty list returns false.
     */
    boolean containsCard(ArrayList cards, Card card) {
        for (int i = 0; i < cards.size(); i++) {
            if (((Card) cards.get(i)).toString().equals(card.toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns -1 when cardParam is not in Card.cardParams. Callers index Card.cardImages with the result
     * directly, so an unknown param throws ArrayIndexOutOfBoundsException.
     */
    public int cardImageIndex(String cardParam) {
        return Arrays.asList(Card.cardParams).indexOf(cardParam);
    }

    /**
     * Writes the three card lists and prizeIndex under the keys that restoreState reads, and
     * copies the started flag into the saved flag. It runs after each win and each new deal, so
     * the next startGame resumes from that point. An exception is only logged, and any writes
     * after it are skipped.
     */
    public void saveState() {
        try {
            GamePreferences.saveCardList(deck, "distributeCards");
            GamePreferences.saveCardList(userCards, "Usercards");
            GamePreferences.saveCardList(lastCards, "lastcard");
            GamePreferences.setSavePos(prizeIndex);
            GamePreferences.setGameSaved(GamePreferences.isStartedFlag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the coin label ua from one value to another over 1000 ms. Integer end values make the
     * animator step through whole numbers, and each one is written through formatScore.
     */
    void animateTotal(long from, long to) {
        final ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setObjectValues(new Integer((int) from), new Integer((int) to));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ((TextView) activity.findViewById(R.id.ua)).setText("" + GameUtils.formatScore(false, (long) ((Integer) valueAnimator.getAnimatedValue()).intValue()));
            }
        });
        valueAnimator.setDuration(1000);
        valueAnimator.start();
    }

    /**
     * Handles the guess buttons P1 (higher) and S1 (lower) and the new-round button V1. A guess
     * disables P1, S1 and N1, drops top cards tied in rank with the face-up card, and flips the
     * next card. A wrong guess resets prizeIndex and shows S3. A right guess pays coins, advances
     * the ladder, saves, and slides the card onto p5 before showFloatingAmount re-enables the
     * buttons.
     */
    public void onClick(View view) {
        FrameLayout.LayoutParams layoutParams;
        int cardHeight;
        if (view == activity.findViewById(R.id.P1)) {
            SoundPlayer.getInstance(activity).playSound(SoundPlayer.soundShuffle);
            activity.findViewById(R.id.P1).setClickable(false);
            activity.findViewById(R.id.S1).setClickable(false);
            activity.findViewById(R.id.N1).setClickable(false);
            // An empty deck ends the round at once by showing S3, and the buttons stay disabled.
            if (deck.size() == 0) {
                activity.findViewById(R.id.S3).setVisibility(View.VISIBLE);
            } else if (deck.size() != 0) {
                Log.d("TAG", "onClick: +cards" + deck);
                // Ties never decide a guess: cards equal in rank to the face-up card are dropped
                // from the top. For example, a face-up 7 with a deck of 7, 7, 9 drops both 7s and
                // judges the 9.
                do {
                    if (((Card) deck.get(0)).getRank() != ((Card) userCards.get(0)).getRank()) {
                        break;
                    }
                    deck.remove(deck.get(0));
                } while (deck.size() != 0);
                // If dropping ties emptied the deck, S3 is shown and the method returns with the
                // buttons still disabled.
                if (deck.size() == 0) {
                    activity.findViewById(R.id.S3).setVisibility(View.VISIBLE);
                    return;
                }
                // The flipped card uses the 75:101 proportions of p5 and o5.
                cardHeight = scaleHeight(101);
                layoutParams = new FrameLayout.LayoutParams((cardHeight * 75) / 101, cardHeight);
                // guessed higher: a card that is not higher ends the round
                if (((Card) deck.get(0)).getRank() <= ((Card) userCards.get(0)).getRank()) {
                    // On a loss the ladder restarts, and the losing card stays at the top of the
                    // deck, where the flip listener reads its face.
                    GamePreferences.setStarted(false);
                    prizeIndex = 0;
                    activity.findViewById(R.id.P1).setClickable(false);
                    activity.findViewById(R.id.S1).setClickable(false);
                    activity.findViewById(R.id.N1).setClickable(false);
                    // The card is placed in c3 at o5's x and y, and starts with the card back s0.
                    drawnCardView = new ImageView(activity);
                    int[] drawSlotLocation = new int[2];
                    activity.findViewById(R.id.o5).getLocationInWindow(drawSlotLocation);
                    ((FrameLayout) activity.findViewById(R.id.c3)).addView(drawnCardView, layoutParams);
                    drawnCardView.setVisibility(View.VISIBLE);
                    drawnCardView.setX(activity.findViewById(R.id.o5).getX());
                    drawnCardView.setY(activity.findViewById(R.id.o5).getY());
                    drawnCardView.setScaleType(ImageView.ScaleType.FIT_XY);
                    drawnCardView.setImageResource(R.drawable.s0);
                    // This is a two-stage flip. The card back rotates from -180 to -90 degrees,
                    // its face is swapped in while it is edge-on, and then it rotates to 0. Each
                    // stage is given 200 ms here, but the flip's setDuration(500) below overrides
                    // that for both stages.
                    ObjectAnimator flipToEdge = ObjectAnimator.ofFloat(drawnCardView, View.ROTATION_Y, new float[]{-180.0f, -90.0f}).setDuration(200);
                    ObjectAnimator flipToFace = ObjectAnimator.ofFloat(drawnCardView, View.ROTATION_Y, new float[]{0.0f}).setDuration(200);
                    AnimatorSet flip = new AnimatorSet();
                    flip.setDuration(500);
                    flip.play(flipToEdge).before(flipToFace);
                    flipToEdge.addListener(new Animator.AnimatorListener() {
                        public void onAnimationStart(Animator animator) {
                        }

                        public void onAnimationEnd(Animator animator) {
                            drawnCardView.setImageResource(Card.cardImages[cardImageIndex(((Card) deck.get(0)).getCardsParam())]);
                        }

                        public void onAnimationCancel(Animator animator) {
                        }

                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    // S3 appears 350 ms after the flip finishes, and only if gameHandler exists.
                    flip.addListener(new Animator.AnimatorListener() {
                        public void onAnimationStart(Animator animator) {
                        }

                        public void onAnimationEnd(Animator animator) {
                            if (gameHandler != null) {
                                gameHandler.runDelayed(new Runnable() {
                                    public void run() {
                                        activity.findViewById(R.id.S3).setVisibility(View.VISIBLE);
                                    }
                                }, 350);
                            }
                        }

                        public void onAnimationCancel(Animator animator) {
                        }

                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    flip.start();
                } else {
                    // Pays the current rung before advancing. At prizeIndex 0 the player gets 100
                    // coins and prizeIndex becomes 1; at index 19 the payout repeats and the index
                    // stays.
                    GamePreferences.setCoins(GamePreferences.getCoins() + ((long) prizes[prizeIndex]));
                    if (prizeIndex != prizes.length - 1) {
                        prizeIndex++;
                    }
                    // The drawn card becomes the face-up card and leaves the deck before saveState
                    // runs, so the saved state already includes this win even though the
                    // animations run afterwards.
                    userCards.clear();
                    userCards.add((Card) deck.get(0));
                    // drawnCard is captured for the listeners because deck.get(0) is a different
                    // card by the time they run.
                    final Card drawnCard = (Card) deck.get(0);
                    deck.remove(drawnCard);
                    saveState();
                    final ImageView movingCard = new ImageView(activity);
                    int[] drawSlotLocation = new int[2];
                    activity.findViewById(R.id.o5).getLocationInWindow(drawSlotLocation);
                    ((FrameLayout) activity.findViewById(R.id.c3)).addView(movingCard, layoutParams);
                    movingCard.setVisibility(View.VISIBLE);
                    movingCard.setX(activity.findViewById(R.id.o5).getX());
                    movingCard.setY(activity.findViewById(R.id.o5).getY());
                    movingCard.setScaleType(ImageView.ScaleType.FIT_XY);
                    movingCard.setImageResource(R.drawable.s0);
                    ObjectAnimator flipToEdge = ObjectAnimator.ofFloat(movingCard, View.ROTATION_Y, new float[]{-180.0f, -90.0f}).setDuration(200);
                    ObjectAnimator flipToFace = ObjectAnimator.ofFloat(movingCard, View.ROTATION_Y, new float[]{0.0f}).setDuration(200);
                    AnimatorSet flip = new AnimatorSet();
                    flip.setDuration(500);
                    flip.play(flipToEdge).before(flipToFace);
                    flipToEdge.addListener(new Animator.AnimatorListener() {
                        public void onAnimationStart(Animator animator) {
                        }

                        public void onAnimationEnd(Animator animator) {
                            movingCard.setImageResource(Card.cardImages[cardImageIndex(drawnCard.getCardsParam())]);
                        }

                        public void onAnimationCancel(Animator animator) {
                        }

                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    flip.addListener(new Animator.AnimatorListener() {
                        public void onAnimationStart(Animator animator) {
                        }

                        public void onAnimationEnd(Animator animator) {
                            movingCard.setImageResource(Card.cardImages[cardImageIndex(drawnCard.getCardsParam())]);
                            // After the flip, the card slides from o5's position to p5's over 500
                            // ms.
                            ObjectAnimator slideX = ObjectAnimator.ofFloat(movingCard, View.X, new float[]{activity.findViewById(R.id.p5).getX()});
                            ObjectAnimator slideY = ObjectAnimator.ofFloat(movingCard, View.Y, new float[]{activity.findViewById(R.id.p5).getY()});
                            AnimatorSet slide = new AnimatorSet();
                            slide.setDuration(500);
                            slide.playTogether(slideX, slideY);
                            slide.addListener(new Animator.AnimatorListener() {
                                public void onAnimationStart(Animator animator) {
                                    activity.findViewById(R.id.o5).setVisibility(View.VISIBLE);
                                }

                                public void onAnimationEnd(Animator animator) {
                                    // The moving view's image is cleared and p5 takes the new
                                    // face-up card. The floating amount then shows the prize one
                                    // rung below the current prizeIndex.
                                    movingCard.setImageResource(0);
                                    ((ImageView) activity.findViewById(R.id.p5)).setImageResource(Card.cardImages[cardImageIndex(((Card) userCards.get(0)).getCardsParam())]);
                                    showFloatingAmount(prizes[prizeIndex - 1]);
                                }

                                public void onAnimationCancel(Animator animator) {
                                }

                                public void onAnimationRepeat(Animator animator) {
                                }
                            });
                            slide.start();
                        }

                        public void onAnimationCancel(Animator animator) {
                        }

                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    flip.start();
                }
            } else {
                activity.findViewById(R.id.S3).setVisibility(View.VISIBLE);
            }
        } else if (view == activity.findViewById(R.id.S1)) {
            // Same flow as the P1 branch, except that it judges a guess that the next card is
            // lower.
            SoundPlayer.getInstance(activity).playSound(SoundPlayer.soundShuffle);
            activity.findViewById(R.id.P1).setClickable(false);
            activity.findViewById(R.id.S1).setClickable(false);
            activity.findViewById(R.id.N1).setClickable(false);
            if (deck.size() == 0) {
                activity.findViewById(R.id.S3).setVisibility(View.VISIBLE);
            } else if (deck.size() != 0) {
                Log.d("TAG", "onClick: +cards" + deck);
                do {
                    if (((Card) deck.get(0)).getRank() != ((Card) userCards.get(0)).getRank()) {
                        break;
                    }
                    deck.remove(deck.get(0));
                } while (deck.size() != 0);
                if (deck.size() == 0) {
                    activity.findViewById(R.id.S3).setVisibility(View.VISIBLE);
                    return;
                }
                cardHeight = scaleHeight(101);
                layoutParams = new FrameLayout.LayoutParams((cardHeight * 75) / 101, cardHeight);
                // guessed lower: a card that is not lower ends the round
                if (((Card) deck.get(0)).getRank() >= ((Card) userCards.get(0)).getRank()) {
                    GamePreferences.setStarted(false);
                    prizeIndex = 0;
                    drawnCardView = new ImageView(activity);
                    int[] drawSlotLocation = new int[2];
                    activity.findViewById(R.id.o5).getLocationInWindow(drawSlotLocation);
                    ((FrameLayout) activity.findViewById(R.id.c3)).addView(drawnCardView, layoutParams);
                    drawnCardView.setVisibility(View.VISIBLE);
                    drawnCardView.setX(activity.findViewById(R.id.o5).getX());
                    drawnCardView.setY(activity.findViewById(R.id.o5).getY());
                    drawnCardView.setScaleType(ImageView.ScaleType.FIT_XY);
                    drawnCardView.setImageResource(R.drawable.s0);
                    ObjectAnimator flipToEdge = ObjectAnimator.ofFloat(drawnCardView, View.ROTATION_Y, new float[]{-180.0f, -90.0f}).setDuration(200);
                    ObjectAnimator flipToFace = ObjectAnimator.ofFloat(drawnCardView, View.ROTATION_Y, new float[]{0.0f}).setDuration(200);
                    AnimatorSet flip = new AnimatorSet();
                    flip.setDuration(500);
                    flip.play(flipToEdge).before(flipToFace);
                    flipToEdge.addListener(new Animator.AnimatorListener() {
                        public void onAnimationStart(Animator animator) {
                        }

                        public void onAnimationEnd(Animator animator) {
                            drawnCardView.setImageResource(Card.cardImages[cardImageIndex(((Card) deck.get(0)).getCardsParam())]);
                        }

                        public void onAnimationCancel(Animator animator) {
                        }

                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    flip.addListener(new Animator.AnimatorListener() {
                        public void onAnimationStart(Animator animator) {
                        }

                        public void onAnimationEnd(Animator animator) {
                            if (gameHandler != null) {
                                gameHandler.runDelayed(new Runnable() {
                                    public void run() {
                                        activity.findViewById(R.id.S3).setVisibility(View.VISIBLE);
                                    }
                                }, 350);
                            }
                        }

                        public void onAnimationCancel(Animator animator) {
                        }

                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    flip.start();
                } else {
                    // Same payout, ladder step and save order as the higher branch.
                    GamePreferences.setCoins(GamePreferences.getCoins() + ((long) prizes[prizeIndex]));
                    if (prizeIndex != prizes.length - 1) {
                        prizeIndex++;
                    }
                    userCards.clear();
                    userCards.add((Card) deck.get(0));
                    final Card drawnCard = (Card) deck.get(0);
                    deck.remove(drawnCard);
                    saveState();
                    final ImageView movingCard = new ImageView(activity);
                    int[] drawSlotLocation = new int[2];
                    activity.findViewById(R.id.o5).getLocationInWindow(drawSlotLocation);
                    ((FrameLayout) activity.findViewById(R.id.c3)).addView(movingCard, layoutParams);
                    movingCard.setVisibility(View.VISIBLE);
                    movingCard.setX(activity.findViewById(R.id.o5).getX());
                    movingCard.setY(activity.findViewById(R.id.o5).getY());
                    movingCard.setScaleType(ImageView.ScaleType.FIT_XY);
                    movingCard.setImageResource(R.drawable.s0);
                    ObjectAnimator flipToEdge = ObjectAnimator.ofFloat(movingCard, View.ROTATION_Y, new float[]{-180.0f, -90.0f}).setDuration(200);
                    ObjectAnimator flipToFace = ObjectAnimator.ofFloat(movingCard, View.ROTATION_Y, new float[]{0.0f}).setDuration(200);
                    AnimatorSet flip = new AnimatorSet();
                    flip.setDuration(500);
                    flip.play(flipToEdge).before(flipToFace);
                    flipToEdge.addListener(new Animator.AnimatorListener() {
                        public void onAnimationStart(Animator animator) {
                        }

                        public void onAnimationEnd(Animator animator) {
                            movingCard.setImageResource(Card.cardImages[cardImageIndex(drawnCard.getCardsParam())]);
                        }

                        public void onAnimationCancel(Animator animator) {
                        }

                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    flip.addListener(new Animator.AnimatorListener() {
                        public void onAnimationStart(Animator animator) {
                        }

                        public void onAnimationEnd(Animator animator) {
                            movingCard.setImageResource(Card.cardImages[cardImageIndex(drawnCard.getCardsParam())]);
                            ObjectAnimator slideX = ObjectAnimator.ofFloat(movingCard, View.X, new float[]{activity.findViewById(R.id.p5).getX()});
                            ObjectAnimator slideY = ObjectAnimator.ofFloat(movingCard, View.Y, new float[]{activity.findViewById(R.id.p5).getY()});
                            AnimatorSet slide = new AnimatorSet();
                            slide.setDuration(500);
                            slide.playTogether(slideX, slideY);
                            slide.addListener(new Animator.AnimatorListener() {
                                public void onAnimationStart(Animator animator) {
                                    activity.findViewById(R.id.o5).setVisibility(View.VISIBLE);
                                }

                                public void onAnimationEnd(Animator animator) {
                                    movingCard.setImageResource(0);
                                    ((ImageView) activity.findViewById(R.id.p5)).setImageResource(Card.cardImages[cardImageIndex(((Card) userCards.get(0)).getCardsParam())]);
                                    showFloatingAmount(prizes[prizeIndex - 1]);
                                }

                                public void onAnimationCancel(Animator animator) {
                                }

                                public void onAnimationRepeat(Animator animator) {
                                }
                            });
                            slide.start();
                        }

                        public void onAnimationCancel(Animator animator) {
                        }

                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    flip.start();
                }
            } else {
                activity.findViewById(R.id.S3).setVisibility(View.VISIBLE);
            }
        } else if (view == activity.findViewById(R.id.V1)) {
            // This starts a new round. It needs a count of at least 1 from getDiamonds, which is
            // reduced by one; otherwise CoinMarket is opened with store set to false.
            SoundPlayer.getInstance(activity).playSound(SoundPlayer.soundShuffle);
            if (drawnCardView != null) {
                drawnCardView.setVisibility(View.GONE);
            }
            if (GamePreferences.getDiamonds() >= 1) {
                GamePreferences.setDiamonds(GamePreferences.getDiamonds() - 1);
                // Each update call that returns true adds a banner label, and all collected labels
                // go to showUnlockedBanners at once.
                ArrayList unlockedQuests = new ArrayList();
                if (GamePreferences.updateRoundGoal(GamePreferences.getRound() + 1)) {
                    unlockedQuests.add("q-PLAY MINI GAME");
                }
                if (GamePreferences.updateWins(GamePreferences.getWins() + 1)) {
                    unlockedQuests.add("a-PLAY MINI GAME");
                }
                if (GamePreferences.updateGoalsCompleted(GamePreferences.getGoalsCompleted(), true)) {
                    unlockedQuests.add("q-Complete All The Daily Quest");
                }
                GameUtils.showUnlockedBanners(activity, unlockedQuests);
                ((TextView) activity.findViewById(R.id.wa)).setText(GameUtils.formatScore(false, GamePreferences.getDiamonds()));
                ((TextView) activity.findViewById(R.id.ua)).setText(GameUtils.formatScore(false, GamePreferences.getCoins()));
                ((TextView) activity.findViewById(R.id.Pa)).setText(GameUtils.formatScore(false, (long) prizes[prizeIndex]));
                activity.findViewById(R.id.S1).setClickable(true);
                activity.findViewById(R.id.P1).setClickable(true);
                activity.findViewById(R.id.N1).setClickable(true);
                // The lists are cleared before dealCards, which appends a fresh deck and opening
                // card. saveState then persists the new round.
                deck.clear();
                userCards.clear();
                GamePreferences.setStarted(true);
                dealCards();
                activity.findViewById(R.id.S3).setVisibility(View.INVISIBLE);
                saveState();
                return;
            }
            Intent intent = new Intent(activity, CoinMarket.class);
            intent.putExtra("store", false);
            activity.startActivity(intent);
            activity.overridePendingTransition(AnimRes.n, 0);
        }
    }

    /**
     * Resets the ladder, lists and views, and wires the click listeners. It resumes a started game
     * from preferences, or otherwise charges one from getDiamonds and deals a fresh round.
     */
    public void startGame() {
        ((SeekBar) activity.findViewById(R.id.j9)).setProgress(0);
        // prizeIndex is reset here, but restoreState overwrites it with the saved position.
        prizeIndex = 0;
        if (drawnCardView != null) {
            drawnCardView.setImageResource(0);
        }
        drawnCardView = null;
        // Fresh lists replace any left from an earlier round. lastCards is not replaced, so a
        // saved last card can still open the next deal.
        cardNames = new ArrayList();
        deck = new ArrayList();
        userCards = new ArrayList();
        layoutViews();
        // gameHandler has to exist before any guess, because the steps that show S3 and re-enable
        // the buttons run through it.
        gameHandler = new GameHandler(activity, "GameHandler");
        activity.findViewById(R.id.P1).setOnClickListener(this);
        activity.findViewById(R.id.S1).setOnClickListener(this);
        activity.findViewById(R.id.V1).setOnClickListener(this);
        activity.findViewById(R.id.S3).setOnClickListener(this);
        // dealCards builds the deck from this list of params.
        cardNames = new ArrayList(Arrays.asList(Card.cardParams));
        // When the started flag is set, a saved round is resumed instead of being charged and
        // dealt.
        if (GamePreferences.isStartedFlag()) {
            restoreState();
        } else {
            // Unlike V1, this deduction is made without first checking that getDiamonds is at least
            // 1.
            GamePreferences.setDiamonds(GamePreferences.getDiamonds() - 1);
            GamePreferences.setStarted(true);
            dealCards();
            ArrayList unlockedQuests = new ArrayList();
            if (GamePreferences.updateRoundGoal(GamePreferences.getRound() + 1)) {
                unlockedQuests.add("q-PLAY MINI GAME");
            }
            if (GamePreferences.updateWins(GamePreferences.getWins() + 1)) {
                unlockedQuests.add("a-PLAY MINI GAME");
            }
            if (GamePreferences.updateGoalsCompleted(GamePreferences.getGoalsCompleted(), true)) {
                unlockedQuests.add("q-Complete All The Daily Quest");
            }
            GameUtils.showUnlockedBanners(activity, unlockedQuests);
            // Persists the newly dealt round along with its started state.
            saveState();
        }
        ((TextView) activity.findViewById(R.id.wa)).setText(GameUtils.formatScore(false, GamePreferences.getDiamonds()));
    }


}
