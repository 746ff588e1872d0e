/*
 * Runs a card-guessing mini game in which the player stakes coins on whether the next card from a
 * shuffled deck is below seven, exactly seven or above seven. startGame sizes the views, wires the
 * seek bar and the click listeners, and builds the deck, so it must run before any tap. Tapping an
 * option only stores the choice. Tapping the deck card deducts the stake, then a chain of animator
 * listeners flips the top card, slides it onto the open-card slot, removes it from the deck, and
 * either flies coins for a win or shows the lose banner. The stored balance, choice and betIndex
 * are shared across these callbacks, and resetOptions closes each round.
 */
package app.guess;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlario.rummygold.CoinMarket;
import com.dorlario.rummygold.Playing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import utility.DismissCallback;
import handler.GameHandler;
import utility.Card;
import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundPlayer;

/**
 * Serves as the one click listener for the deck card and the three option views. layoutViews
 * registers it, and onClick tells the views apart by comparing the tapped view with findViewById
 * results.
 */
public class GuessGame implements View.OnClickListener {

    /**
     * Holds the undrawn deck as Card views. A draw always reads index 0, and that card is removed
     * only after its reveal animation finishes.
     */
    private ArrayList cards = new ArrayList();
    /**
     * Receives the card put aside by each prepareDeck call. Entries are appended and never
     * cleared, and only the first entry is ever read.
     */
    private ArrayList shownCards = new ArrayList();
    Activity activity;
    /**
     * Created in startGame. Each losing branch of onClick posts its delayed banner hide and option
     * reset through it.
     */
    public GameHandler handler;
    /**
     * Copy of Card.cardParams made in startGame. prepareDeck reads its size and entries, so it
     * must be set before any deck is built.
     */
    private ArrayList cardNames;
    /**
     * Stake ladder indexed by the seek bar progress, which is why the bar's max is length - 1,
     * that is 17. The shown payouts are two or four times the selected entry.
     */
    int[] betAmounts = {100, 200, 300, 500, 750, 1000, 1250, 1500,
            2000, 2500, 3000, 4000, 5000, 6000, 7000, 8000, 9000, 10000};

    /**
     * 0 means no option is picked. The down, seven and up option taps set 6, 7 and 8, and that
     * value selects the branch in onClick.
     */
    int choice = 0;
    /**
     * Picks the option view that the reward coins fly out of in animateCoins: 1 is down, 2 is
     * seven and 3 is up. Each winning branch sets it just before calling rewardCoins.
     */
    int betType = 1;
    int handSize = 10;
    /**
     * Tracks betAmounts[betIndex] but changes only through the seek bar listener. The diamond
     * conversion path reads it, while the balance check and the stake deduction read
     * betAmounts[betIndex].
     */
    int bet = 100;
    private long lastClickTime = 0;
    /**
     * Current seek bar position. startGame resets it to 0, and the progress listener updates it.
     */
    int betIndex = 0;

    /**
     * Only stores the activity. No view work happens until startGame.
     */
    public GuessGame(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds one hidden Card view for each name except the last two, then shuffles them and puts
     * the top card aside, so the first draw comes from what was the second card of the shuffle.
     * Example: with n names, the deck ends with n - 3 cards.
     */
    private void prepareDeck() {
        // The bound stops two short of the end of the list, so the last two entries of
        // Card.cardParams never enter the deck.
        for (int i = 0; i < cardNames.size() - 2; i++) {
            // The cast is needed because cardNames is a raw ArrayList.
            Card card = createCardView((String) cardNames.get(i));
            cards.add(card);
        }
        Collections.shuffle(cards);

        // Keep the top card aside and take it out of the deck
        shownCards.add((Card) (cards.get(0)));
        // The search compares against shownCards.get(0), the first card ever put aside. On the
        // first build that card is the current top card, found at index 0 and removed. On a refill
        // the removed card is the new deck's card with the same rank and suit as that first card,
        // wherever the shuffle placed it. break stops after one removal, so the index loop never
        // steps past an element shifted down by the removal.
        for (int i = 0; i < cards.size(); i++) {
            if (((Card) (shownCards.get(0))).getRank() == ((Card) (cards.get(i))).getRank() &&
                    ((Card) (shownCards.get(0))).getSuit().equals(((Card) (cards.get(i))).getSuit())) {
                cards.remove((cards.get(i)));
                break;
            }
        }
    }


    /**
     * Starts the flying coins and the display counter together. The counter starts from the stored
     * balance, which does not yet include the reward, because animateCoins credits storage only
     * when the first coin animation ends. Example: 900 coins after a stake of 100 and a reward of
     * 200 make the counter run from 900 to 1100, and storage becomes 1100 only when the coins
     * land.
     */
    private void rewardCoins(int reward) {
        // ResourceIdsFirst.coin is the image drawn for each of the ten flying coins.
        animateCoins(ResourceIdsFirst.coin, reward);
        animateCounter(GamePreferences.getCoins(), GamePreferences.getCoins() + reward);
    }


    /**
     * Creates a hidden Card view sized 60 by 89 through scaleX and attaches it to the card holder
     * frame. The deck keeps these views, while the card the player sees is a separate ImageView
     * created in onClick for each draw.
     */
    private Card createCardView(String cardS) {
        Card card = new Card(GameUtils.currentActivity);

        card.setCardsParam(cardS);
        card.setVisibility(View.INVISIBLE);

        // Both sides go through scaleX, so the card keeps its 60:89 proportion. Example: with a
        // 1080 screen height, scaleX(60) = 64800 / 719 = 90 and scaleX(89) = 96120 / 719 = 133
        // after integer truncation.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(scaleX(60), scaleX(89));
        FrameLayout frameLayout = (FrameLayout) activity.findViewById(ResourceIds.cardHolder);
        frameLayout.addView(card, lp);
        return card;

    }

    /**
     * Scales a design value by the screen width over the dialog width from GameUtils. It
     * multiplies first, so the integer division truncates only once. Example: if the dialog width
     * is half the screen width, scaleY(75) returns 150. A zero dialog width throws
     * ArithmeticException.
     */
    public static int scaleY(int amount) {
        return (GamePreferences.getScreenWidth() * amount) / GameUtils.getInstance().getDialogWidth();
    }


    /**
     * Scales a design value against a screen height of 719 units, with truncating integer
     * division. Only createCardView uses it; every size in layoutViews goes through scaleY.
     */
    public static int scaleX(int amount) {
        return (GamePreferences.getScreenHeight() * amount) / 719;
    }


    /**
     * Ends a round or clears a pending choice. It re-enables the whole mini game tree, restores
     * the unselected background and clickability on the three options, and sets choice to 0, so
     * the player must pick again before the next draw. The coin animation end, the loss timer, the
     * diamond dialog dismiss and startGame all call it.
     */
    private void resetOptions() {
        // onClick both disables the root and makes the options unclickable when a draw starts, so
        // each of those must be undone here.
        Playing.setEnabledRecursive(activity.findViewById(ResourceIds.miniGameRoot), true);
        activity.findViewById(ResourceIds.optionDown).setClickable(true);
        activity.findViewById(ResourceIds.optionDown).setBackground(activity.getResources().getDrawable(ResourceIdsFirst.optionBackground));

        activity.findViewById(ResourceIds.optionSeven).setClickable(true);
        activity.findViewById(ResourceIds.optionSeven).setBackground(activity.getResources().getDrawable(ResourceIdsFirst.optionBackground));

        activity.findViewById(ResourceIds.optionUp).setClickable(true);
        activity.findViewById(ResourceIds.optionUp).setBackground(activity.getResources().getDrawable(ResourceIdsFirst.optionBackground));

        choice = 0;


    }


    /**
     * Sizes every mini game view from design values through scaleY, then sets up the bet seek bar
     * and registers this object as the click listener. Layout params are changed in place without
     * setLayoutParams, so the new sizes take effect on the next layout pass. startGame calls this
     * before the deck is built.
     */
    private void layoutViews() {


        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) activity.findViewById(ResourceIds.headerLayout).getLayoutParams();
        // A negative scaled margin pulls the header slightly above the top edge of its parent.
        flp.topMargin = scaleY(-5);


        FrameLayout[] fls = new FrameLayout[3];
        fls[0] = (FrameLayout) activity.findViewById(ResourceIds.optionDown);
        fls[1] = (FrameLayout) activity.findViewById(ResourceIds.optionSeven);
        fls[2] = (FrameLayout) activity.findViewById(ResourceIds.optionUp);


        // Options are scaleY(132) high, and their width and right margin stay at 110/132 and
        // 15/132 of that height. Example: a height of 264 gives a width of 220 and a margin of 30.
        // A height of 66 gives 55 and 7, because 7.5 truncates.
        int height = scaleY(132);
        for (int i = 0; i < 3; i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) fls[i].getLayoutParams();
            lp.height = height;
            lp.width = height * 110 / 132;
            lp.rightMargin = height * 15 / 132;
        }


        TextView[] titles = new TextView[3];
        titles[0] = (TextView) activity.findViewById(ResourceIds.titleDown);
        titles[1] = (TextView) activity.findViewById(ResourceIds.titleSeven);
        titles[2] = (TextView) activity.findViewById(ResourceIds.titleUp);


        // Titles take their top margin as 19/17 of their height, so the spacing grows with the
        // text box. Example: a height of 34 gives a margin of 38.
        int titleHeight = scaleY(17);
        for (int i = 0; i < 3; i++) {
            TextView tv = titles[i];
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tv.getLayoutParams();
            lp.height = titleHeight;
            lp.topMargin = titleHeight * 19 / 17;
            tv.setTypeface(GamePreferences.font);
            // COMPLEX_UNIT_PX makes the scaled number count as raw pixels, so the text size is not
            // multiplied by display density a second time.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleY(15));
        }

        TextView[] captions = new TextView[3];
        captions[0] = (TextView) activity.findViewById(ResourceIds.captionDown);
        captions[1] = (TextView) activity.findViewById(ResourceIds.captionSeven);
        captions[2] = (TextView) activity.findViewById(ResourceIds.captionUp);


        // Captions sit above the bottom edge by 12/19 of their height. Example: a height of 38
        // gives a bottom margin of 24.
        int captionHeight = scaleY(19);
        for (int i = 0; i < 3; i++) {
            TextView tv = captions[i];
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tv.getLayoutParams();
            lp.height = captionHeight;
            lp.bottomMargin = captionHeight * 12 / 19;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleY(14));
            tv.setTypeface(GamePreferences.font);
        }


        TextView[] labels = new TextView[3];
        labels[0] = (TextView) activity.findViewById(ResourceIds.labelDown);
        labels[1] = (TextView) activity.findViewById(ResourceIds.labelSeven);
        labels[2] = (TextView) activity.findViewById(ResourceIds.labelUp);


        // Labels use a top margin of 13/18 of their height. Example: a height of 36 gives a margin
        // of 26.
        int labelHeight = scaleY(18);
        for (int i = 0; i < 3; i++) {
            TextView tv = labels[i];
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tv.getLayoutParams();
            lp.height = labelHeight;
            lp.topMargin = labelHeight * 13 / 18;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleY(14));
            tv.setTypeface(GamePreferences.font);
        }

        TextView[] payouts = new TextView[3];
        payouts[0] = (TextView) activity.findViewById(ResourceIds.payoutDown);
        payouts[1] = (TextView) activity.findViewById(ResourceIds.payoutSeven);
        payouts[2] = (TextView) activity.findViewById(ResourceIds.payoutUp);


        // Payout boxes are 65/22 as wide as they are tall, with a bottom margin of 17/22. Example:
        // a height of 44 gives a width of 130 and a margin of 34. The small bottom padding lifts
        // the amount text inside the box.
        int payoutHeight = scaleY(22);
        for (int i = 0; i < 3; i++) {
            TextView tv = payouts[i];
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tv.getLayoutParams();
            lp.height = payoutHeight;
            lp.width = payoutHeight * 65 / 22;
            lp.bottomMargin = payoutHeight * 17 / 22;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleY(13));
            tv.setTypeface(GamePreferences.font);
            tv.setPadding(0, 0, 0, scaleY(2));
        }


        LinearLayout.LayoutParams lpl = (LinearLayout.LayoutParams) activity.findViewById(ResourceIds.betLayout).getLayoutParams();
        lpl.bottomMargin = scaleY(13);


        ((TextView) activity.findViewById(ResourceIds.betTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleY(18));
        ((TextView) activity.findViewById(ResourceIds.betTitle)).setTypeface(GamePreferences.font);


        ((TextView) activity.findViewById(ResourceIds.betAmount)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleY(18));
        ((TextView) activity.findViewById(ResourceIds.betAmount)).setTypeface(GamePreferences.font);


        ((SeekBar) activity.findViewById(ResourceIds.betSeekBar)).setProgress(0);


        // The seek bar is eight times bheight wide (160/20), with a bottom margin of half bheight.
        // Example: a bheight of 20 gives a width of 160 and a margin of 10.
        int bheight = scaleY(20);
        LinearLayout.LayoutParams lpb = (LinearLayout.LayoutParams) activity.findViewById(ResourceIds.betSeekBar).getLayoutParams();
        lpb.width = bheight * 160 / 20;
        lpb.bottomMargin = bheight * 10 / 20;


        ((SeekBar) activity.findViewById(ResourceIds.betSeekBar)).setProgressDrawable(activity.getResources().getDrawable(ResourceIdsFirst.seekBarProgress));

        // The thumb image is decoded and scaled to a square of scaleY(25), so it follows the same
        // scale as the other views. The true flag enables filtering for a smoother resize.
        Bitmap image = BitmapFactory.decodeResource(activity.getResources(), ResourceIdsFirst.seekBarThumb);
        Bitmap Bimap = Bitmap.createScaledBitmap(image, scaleY(25), scaleY(25), true);
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), Bimap);


        ((SeekBar) activity.findViewById(ResourceIds.betSeekBar)).setThumb(drawable);
        // Padding of scaleY(15) at each end of the track is more than half the 25-unit thumb, so
        // the thumb fits at progress 0 and at the maximum.
        activity.findViewById(ResourceIds.betSeekBar).setPadding(scaleY(15), 0, scaleY(15), 0);


        // The card area is 155/101 as wide as it is tall, which leaves room for the open card and
        // the deck card placed side by side. Example: a height of 101 gives a width of 155.
        int fheight = scaleY(101);
        LinearLayout.LayoutParams lpf = (LinearLayout.LayoutParams) activity.findViewById(ResourceIds.cardArea).getLayoutParams();
        lpf.height = fheight;
        lpf.width = fheight * 155 / 101;


        // The open card and the deck card share a 60/75 shape and mirror each other, one with a
        // right margin of 35/75 and the other with a left margin of 35/75. Example: a height of 75
        // gives a width of 60 and a margin of 35.
        int rheight = scaleY(75);
        FrameLayout.LayoutParams lpr = (FrameLayout.LayoutParams) activity.findViewById(ResourceIds.openCard).getLayoutParams();
        lpr.height = rheight;
        lpr.width = rheight * 60 / 75;
        lpr.rightMargin = rheight * 35 / 75;


        int rlheight = scaleY(75);
        FrameLayout.LayoutParams rlpr = (FrameLayout.LayoutParams) activity.findViewById(ResourceIds.deckCard).getLayoutParams();
        rlpr.height = rlheight;
        rlpr.width = rlheight * 60 / 75;
        rlpr.leftMargin = rlheight * 35 / 75;


        // The lose banner keeps a 285/75 aspect ratio. Example: a height of 75 gives a width of
        // 285.
        int  rightheight= scaleY(75);
        FrameLayout.LayoutParams rightlpr = (FrameLayout.LayoutParams) activity.findViewById(ResourceIds.loseBanner).getLayoutParams();
        rightlpr.height = rightheight;
        rightlpr.width = rightheight * 285 / 75;



        ((SeekBar) activity.findViewById(ResourceIds.betSeekBar)).setMax(betAmounts.length - 1);
        ((SeekBar) activity.findViewById(ResourceIds.betSeekBar)).setProgress(0);
        ((SeekBar) activity.findViewById(ResourceIds.betSeekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Each progress step selects one betAmounts entry. It stores the index and the stake,
            // then rewrites the stake text and the three payouts: two times the stake for below
            // and above, four times for seven. Example: progress 3 gives a stake of 500 and
            // payouts of 1000, 2000 and 1000. Setting progress to the value it already has fires
            // no change, which is why startGame writes the texts for index 0 itself.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


                betIndex = progress;
                bet = betAmounts[progress];


                ((TextView) activity.findViewById(ResourceIds.betAmount)).setText("" + GameUtils.formatScore(true, betAmounts[progress]));

                ((TextView) activity.findViewById(ResourceIds.payoutDown)).setText("" + GameUtils.formatScore(true, betAmounts[progress] * 2));
                ((TextView) activity.findViewById(ResourceIds.payoutSeven)).setText("" + GameUtils.formatScore(true, betAmounts[progress] * 4));
                ((TextView) activity.findViewById(ResourceIds.payoutUp)).setText("" + GameUtils.formatScore(true, betAmounts[progress] * 2));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // All four views share this listener, and onClick picks the action by identity comparison
        // against findViewById results.
        activity.findViewById(ResourceIds.deckCard).setOnClickListener(this);
        activity.findViewById(ResourceIds.optionDown).setOnClickListener(this);
        activity.findViewById(ResourceIds.optionSeven).setOnClickListener(this);
        activity.findViewById(ResourceIds.optionUp).setOnClickListener(this);

    }


    /**
     * Flies ten coin images from the option selected by betType to the coin icon, each starting 50
     * ms after the previous one, and adds lala to the stored balance once. betType must be 1, 2 or
     * 3, because any other value leaves v null before its location is read. The sound plays once
     * per call, not once per coin.
     */
    void animateCoins(final int coin, final int lala) {


        // A one-element array is used because the anonymous listeners can capture only effectively
        // final locals, yet they must change the flag. All ten listeners share it, so only the
        // first set to end credits the coins and calls resetOptions.
        final boolean[] flag = {false};
        SoundPlayer.getInstance(activity).playSound(SoundPlayer.soundDiscard);
        View v = null;
        final int[] toLoc = new int[2];

        if (betType == 1) {
            v = activity.findViewById(ResourceIds.optionDown);
        } else if (betType == 2) {
            v = activity.findViewById(ResourceIds.optionSeven);
        } else if (betType == 3) {
            v = activity.findViewById(ResourceIds.optionUp);
        }


        final int[] fromLoc = new int[2];
        v.getLocationInWindow(fromLoc);


        // Both the start and the target come from getLocationInWindow, so they are measured in the
        // same window coordinates.
        activity.findViewById(ResourceIds.coinIcon).getLocationInWindow(toLoc);


        // Ten coins fly whatever the amount. The credited sum is lala and does not depend on the
        // coin count.
        for (int i = 0; i < 10; i++) {


            // Before scaling, jitterX falls in -15..14 and jitterY in -5..4. The coins start scattered
            // around a point centred horizontally and a third of the way down the option.
            int jitterX = new Random().nextInt(30) - 15;
            int jitterY = new Random().nextInt(10) - 5;
            final ImageView coins = new ImageView(activity);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(scaleY(22), scaleY(22));
            coins.setImageResource(coin);


            // Example: for an option 110 wide at window x 200, with jitterX of -15 and scaleY
            // returning its input, startX = 200 + 55 - 15 = 240.
            int startX = (int) (fromLoc[0] + v.getWidth() / 2f + scaleY(jitterX));
            int startY = (int) (fromLoc[1] + v.getHeight() / 3f + scaleY(jitterY));


            coins.setX(startX);
            coins.setY(startY);

            // Each coin is added as the last child of the mini game root, so it draws after the
            // existing children. Its end listener removes it again.
            final FrameLayout frameLayout = activity.findViewById(ResourceIds.miniGameRoot);
            frameLayout.addView(coins, lp);

            AnimatorSet set = new AnimatorSet();

            // The ObjectAnimator.ofFloat overload that follows a Path over two properties needs
            // API 21, hence the version split. Older devices get a straight two-axis move instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                Path path = new Path();

                // Curve from the chosen option to the coin icon
                path.moveTo(startX, startY + scaleY(30));

                // The first control point equals the start point, and the second sits at x 0 with
                // a y of half the screen width. The curve therefore bends toward the left edge
                // before ending 3 scaled units inside the top-left corner of the coin icon.
                path.cubicTo(startX, startY + scaleY(30), 0, GamePreferences.getScreenWidth() / 2, toLoc[0] + scaleY(3), toLoc[1] + scaleY(3));

                path.setFillType(Path.FillType.EVEN_ODD);

                // Three steps run one after another: a vertical move to the height where the path
                // begins, the one-second path flight, and a fade to transparent. The first and
                // last steps have no duration of their own set.
                set.playSequentially(
                        ObjectAnimator.ofFloat(coins, View.TRANSLATION_Y, startY + scaleY(30)),
                        ObjectAnimator.ofFloat(coins, View.X, View.Y, path).setDuration(1000),
                        ObjectAnimator.ofFloat(coins, View.ALPHA, 0));


                // An interpolator set on an AnimatorSet is passed to each child, so each of the
                // three steps eases in and out separately.
                set.setInterpolator(new android.view.animation.AccelerateDecelerateInterpolator());

                // The delays stagger the coins by 50 ms, from 0 ms for coin 0 to 450 ms for coin
                // 9.
                set.setStartDelay(i * 50);
                set.start();
            } else {

                // In the fallback, x and y animate together in a straight line over 500 ms. The
                // anticipate interpolator first moves the coin slightly backward and then forward
                // to the icon.
                ObjectAnimator x = ObjectAnimator.ofFloat(coins, View.X, toLoc[0]);
                ObjectAnimator y = ObjectAnimator.ofFloat(coins, View.Y, toLoc[1]);
                set.setDuration(500);
                // setStartDelay(i * 50) below replaces this 100 ms delay, so the stagger matches
                // the other branch.
                set.setStartDelay(100);
                set.setInterpolator(new AnticipateInterpolator(1.5F));
                set.playTogether(x, y);
                set.setStartDelay(i * 50);
                set.start();

            }


            // A listener added after start still gets the end callback, because the end is
            // delivered on a later animation frame.
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    try {
                        // Crediting here rather than when the card is revealed means the stored
                        // balance rises only after the first coin lands. resetOptions in the same
                        // block reopens the options for the next round.
                        if (!flag[0]) {
                            flag[0] = true;
                            resetOptions();
                            GamePreferences.setCoins(GamePreferences.getCoins() + lala);
                        }
                        // Every coin, whether first or not, is hidden and detached from its
                        // parent, so repeated wins do not leave images piling up in the root.
                        coins.setVisibility(View.GONE);
                        if (coins != null && coins.getParent() != null) {
                            ((ViewGroup) coins.getParent()).removeView(coins);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

        }
    }


    /**
     * Returns the position of a card's parameter string in Card.cardParams. onClick uses that
     * position as the index into Card.cardImages, so both arrays must list the cards in the same
     * order. An unknown string gives -1, and indexing cardImages with -1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public int indexOfCard(String param) {
        return Arrays.asList(Card.cardParams).indexOf(param);
    }


    /**
     * Animates the coin text toward the to value over one second. It changes only the display, never the
     * stored balance.
     */
    void animateCounter(long from, long to) {
        ValueAnimator valueAnimator = new ValueAnimator();
        // from is ignored and the count starts from the stored balance. Both ends are cast to int,
        // so a balance outside int range shows a wrapped value.
        valueAnimator.setObjectValues((int) GamePreferences.getCoins(), (int) to);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Both end values are ints, so each animated value is an Integer that unboxes into
                // temp. Every frame rewrites coinText.
                long temp = (int) animation.getAnimatedValue();
                ((TextView) activity.findViewById(ResourceIds.coinText)).setText("" + GameUtils.formatScore(false, temp));
            }
        });
        valueAnimator.setDuration(1000);
        valueAnimator.start();
    }


    /**
     * Starts or restarts the mini game. It clears the deck list, resets the stake index, the
     * options and the open card image, writes the texts for the first stake, runs layoutViews,
     * creates the handler and builds a fresh deck. With the first stake of 100, the payout texts
     * read 200, 400 and 200. It must run before any tap, because the deck refill needs cardNames
     * and the loss path needs handler.
     */
    public void startGame() {
        // Only the deck list is replaced. shownCards keeps its entries, and Card views from
        // earlier builds stay attached to the card holder.
        cards = new ArrayList();
        betIndex = 0;
        resetOptions();

        ((ImageView) activity.findViewById(ResourceIds.openCard)).setImageResource(0);
        ((TextView) activity.findViewById(ResourceIds.payoutDown)).setText("" + GameUtils.formatScore(true, betAmounts[betIndex] * 2));
        ((TextView) activity.findViewById(ResourceIds.payoutSeven)).setText("" + GameUtils.formatScore(true, betAmounts[betIndex] * 4));
        ((TextView) activity.findViewById(ResourceIds.payoutUp)).setText("" + GameUtils.formatScore(true, betAmounts[betIndex] * 2));
        ((TextView) activity.findViewById(ResourceIds.betAmount)).setText("" + GameUtils.formatScore(true, betAmounts[betIndex]));


        // layoutViews installs the seek bar and click listeners, so interaction works only after
        // this call.
        layoutViews();
        Playing.setEnabledRecursive(activity.findViewById(ResourceIds.miniGameRoot), true);

        // Each losing branch schedules the banner hide and resetOptions only when this handler
        // exists. Without it, a lost round would leave the options disabled.
        handler = new GameHandler(activity, "GameHandler");


        // A mutable copy of the card names. It is set just before prepareDeck, which reads it.
        cardNames = new ArrayList(Arrays.asList(Card.cardParams));

        prepareDeck();
    }


    /**
     * Dispatches on the tapped view. The deck card plays a round, and each option view records its
     * choice and highlights itself. A round needs at least betAmounts[betIndex] coins and a choice
     * other than 0; otherwise the tap ends in a toast, the diamond conversion dialog or the coin
     * store.
     */
    @Override
    public void onClick(final View v) {


        if (v == activity.findViewById(ResourceIds.deckCard)) {
            // The shuffle sound plays on every deck tap, including taps that end in the toast, the
            // dialog or the store.
            SoundPlayer.getInstance(activity).playSound(SoundPlayer.soundShuffle);


            // Coins exactly equal to the stake are enough. Example: 500 coins with a stake of 500
            // plays a round, while 499 coins lead to the else branch.
            if (GamePreferences.getCoins()>=betAmounts[betIndex]) {


                        // Refills the deck when the last card has been drawn. This relies on
                        // cardNames from startGame.
                        if (cards.size()==0){
                            prepareDeck();
                        }

                        // No coins are taken before a choice is made, so this toast costs nothing.
                        if (choice == 0) {

                            Toast.makeText(activity, "Select Any Option....", Toast.LENGTH_SHORT).show();

                        } else {


                            // The stake leaves storage at once, but coinText is not updated here.
                            // A loss shows the new balance only when the 1800 ms timer fires. A
                            // win shows it through animateCounter, which starts from this reduced
                            // value. Example: 1000 coins, a stake of 100 and a win on below seven
                            // make the counter run from 900 to 1100.
                            GamePreferences.setCoins(GamePreferences.getCoins() - betAmounts[betIndex]);

                            // Each GamePreferences update that returns true adds one banner
                            // string. showUnlockedBanners then receives all collected strings at
                            // once, and the list may be empty.
                            ArrayList<String> temp = new ArrayList<>();
                            if (GamePreferences.updateRoundGoal(GamePreferences.getRound() + 1)) {
                                temp.add("q-PLAY MINI GAME");
                            }

                            if (GamePreferences.updateWins(GamePreferences.getWins() + 1)) {
                                temp.add("a-PLAY MINI GAME");
                            }
                            if (GamePreferences.updateGoalsCompleted(GamePreferences.getGoalsCompleted(), true)) {
                                temp.add("q-Complete All The Daily Quest");
                            }


                            GameUtils.showUnlockedBanners(GameUtils.currentActivity, temp);


                            // The root and the three options stay disabled until resetOptions runs
                            // at the end of the round, so the choice cannot change while the card
                            // is moving.
                            Playing.setEnabledRecursive(activity.findViewById(ResourceIds.miniGameRoot), false);
                            // A new ImageView is created for every draw. After the slide it is
                            // emptied but stays attached to the card area.
                            ImageView drawnCard = new ImageView(activity);
                            int pLocationInScreen[] = new int[2];
                            activity.findViewById(ResourceIds.optionDown).setClickable(false);
                            activity.findViewById(ResourceIds.optionSeven).setClickable(false);
                            activity.findViewById(ResourceIds.optionUp).setClickable(false);
                            activity.findViewById(ResourceIds.deckCard).getLocationInWindow(pLocationInScreen);

                            // The drawn card uses the same scaleY(75) height and 60/75 shape as
                            // the open card and the deck card from layoutViews, so it matches both
                            // slots.
                            int size = scaleY(75);
                            FrameLayout.LayoutParams cardLayout = new FrameLayout.LayoutParams(((size) * 60) / 75, size);


                            // 6: below seven (ace counts low), 7: exactly seven, 8: above seven
                            if (choice == 6) {

                                    // Losing test for below seven: any rank above 6 other than 14
                                    // loses. Ranks 6 and below win, and so does rank 14. Example:
                                    // a 9 loses the stake, while a 14 pays double.
                                    if (((Card) (cards.get(0))).getRank() > 6 && ((Card) (cards.get(0))).getRank() != 14) {
                                        ((FrameLayout) activity.findViewById(ResourceIds.cardArea)).addView(drawnCard, cardLayout);
                                        drawnCard.setVisibility(View.VISIBLE);
                                        // The card starts face down at the deck card's position.
                                        drawnCard.setX(activity.findViewById(ResourceIds.deckCard).getX());
                                        drawnCard.setY(activity.findViewById(ResourceIds.deckCard).getY());
                                        drawnCard.setImageResource(ResourceIdsFirst.cardBack);

                                        // The flip is split at -90 degrees, where the card is
                                        // edge-on. flipToEdge turns it from -180 to -90, its end
                                        // listener swaps in the face image, and flipToFace then
                                        // turns it to 0. The image change therefore happens while
                                        // the card shows no face.
                                        Animator flipToEdge = ObjectAnimator.ofFloat(drawnCard, View.ROTATION_Y, -180f, -90f).setDuration(200);
                                        Animator flipToFace = ObjectAnimator.ofFloat(drawnCard, View.ROTATION_Y, 0).setDuration(200);
                                        AnimatorSet animSet = new AnimatorSet();
                                        // AnimatorSet.setDuration applies to every child animator,
                                        // so the 200 ms given to flipToEdge and flipToFace is replaced and each
                                        // half of the flip runs for 600 ms. This holds in every
                                        // branch below.
                                        animSet.setDuration(600);
                                        animSet.play(flipToEdge).before(flipToFace);
                                        flipToEdge.addListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animator) {

                                                // cards.get(0) is still the drawn card here, because
                                                // the card is removed only in the slide's end
                                                // listener. indexOfCard turns its parameter string
                                                // into the index of its face image.
                                                drawnCard.setImageResource(Card.cardImages[indexOfCard(((Card) (cards.get(0))).getCardsParam())]);


                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animator) {

                                            }
                                        });

                                        animSet.addListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animator) {


                                                // When the flip ends, the face image is set again
                                                // and the card slides from the deck position to the
                                                // open card's position over 500 ms.
                                                drawnCard.setImageResource(Card.cardImages[indexOfCard(((Card) (cards.get(0))).getCardsParam())]);

                                                ObjectAnimator animX = ObjectAnimator.ofFloat(drawnCard, View.X, activity.findViewById(ResourceIds.openCard).getX());

                                                ObjectAnimator animY = ObjectAnimator.ofFloat(drawnCard, View.Y, activity.findViewById(ResourceIds.openCard).getY());

                                                AnimatorSet animSetXY = new AnimatorSet();

                                                animSetXY.setDuration(500);

                                                animSetXY.playTogether(animX, animY);


                                                animSetXY.addListener(new AnimatorListenerAdapter() {
                                                    public void onAnimationStart(Animator animation) {

                                                    }

                                                    public void onAnimationEnd(Animator animation) {

                                                        // The moving view is emptied and the open card slot
                                                        // shows the face instead. Then the card leaves the
                                                        // deck. This is the only place a drawn card is
                                                        // removed, so every earlier read of cards.get(0) in
                                                        // this round sees the same card.
                                                        drawnCard.setImageResource(0);
                                                        ((ImageView) activity.findViewById(ResourceIds.openCard)).setImageResource(Card.cardImages[indexOfCard(((Card) (cards.get(0))).getCardsParam())]);


                                                        // remove(Object) removes the first element equal to
                                                        // the argument, and the argument is the element at
                                                        // index 0 itself.
                                                        cards.remove(cards.get(0));


                                                        // Loss display: the lose layout appears, and the
                                                        // banner grows to 1.3 times its size and back over
                                                        // 1500 ms, with x and y animated by separate
                                                        // animators.
                                                        activity.findViewById(ResourceIds.loseLayout).setVisibility(View.VISIBLE);

                                                        ObjectAnimator animatorX = ObjectAnimator.ofFloat(activity.findViewById(ResourceIds.loseBanner), View.SCALE_X, 1.0f, 1.3f, 1.0f).setDuration(1500);

                                                        animatorX.start();

                                                        ObjectAnimator animatorY = ObjectAnimator.ofFloat(activity.findViewById(ResourceIds.loseBanner), View.SCALE_Y, 1.0f, 1.3f, 1.0f).setDuration(1500);

                                                        animatorY.start();


                                                        // After 1800 ms, 300 ms after the pulse ends, the
                                                        // banner is hidden, coinText is refreshed from
                                                        // storage (already reduced by the stake) and
                                                        // resetOptions reopens the options.
                                                        if (handler != null) {
                                                            handler.runDelayed(new Runnable() {

                                                                @Override
                                                                public void run() {

                                                                    activity.findViewById(ResourceIds.loseLayout).setVisibility(View.INVISIBLE);

                                                                    if (activity.findViewById(ResourceIds.loseBanner).getAnimation() != null) {
                                                                        activity.findViewById(ResourceIds.loseBanner).clearAnimation();
                                                                    }

                                                                    ((TextView) activity.findViewById(ResourceIds.coinText)).setText(GameUtils.formatScore(false, GamePreferences.getCoins()));

                                                                    resetOptions();

                                                                }

                                                            }, 1800);
                                                        }


                                                    }

                                                    public void onAnimationCancel(Animator animation) {

                                                    }
                                                });


                                                animSetXY.start();
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animator) {

                                            }
                                        });

                                        animSet.start();
                                    } else {

                                        ((FrameLayout) activity.findViewById(ResourceIds.cardArea)).addView(drawnCard, cardLayout);
                                        drawnCard.setVisibility(View.VISIBLE);
                                        drawnCard.setX(activity.findViewById(ResourceIds.deckCard).getX());
                                        drawnCard.setY(activity.findViewById(ResourceIds.deckCard).getY());
                                        drawnCard.setImageResource(ResourceIdsFirst.cardBack);

                                        Animator flipToEdge = ObjectAnimator.ofFloat(drawnCard, View.ROTATION_Y, -180f, -90f).setDuration(200);
                                        Animator flipToFace = ObjectAnimator.ofFloat(drawnCard, View.ROTATION_Y, 0).setDuration(200);
                                        AnimatorSet animSet = new AnimatorSet();
                                        animSet.setDuration(600);
                                        animSet.play(flipToEdge).before(flipToFace);
                                        flipToEdge.addListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animator) {

                                                drawnCard.setImageResource(Card.cardImages[indexOfCard(((Card) (cards.get(0))).getCardsParam())]);


                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animator) {

                                            }
                                        });

                                        animSet.addListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animator) {


                                                drawnCard.setImageResource(Card.cardImages[indexOfCard(((Card) (cards.get(0))).getCardsParam())]);

                                                ObjectAnimator animX = ObjectAnimator.ofFloat(drawnCard, View.X, activity.findViewById(ResourceIds.openCard).getX());

                                                ObjectAnimator animY = ObjectAnimator.ofFloat(drawnCard, View.Y, activity.findViewById(ResourceIds.openCard).getY());

                                                AnimatorSet animSetXY = new AnimatorSet();

                                                animSetXY.setDuration(500);

                                                animSetXY.playTogether(animX, animY);


                                                animSetXY.addListener(new AnimatorListenerAdapter() {
                                                    // Only the winning branches make the deck card
                                                    // visible as the slide starts.
                                                    public void onAnimationStart(Animator animation) {
                                                        ((ImageView) activity.findViewById(ResourceIds.deckCard)).setVisibility(View.VISIBLE);
                                                    }

                                                    public void onAnimationEnd(Animator animation) {

                                                        drawnCard.setImageResource(0);
                                                        ((ImageView) activity.findViewById(ResourceIds.openCard)).setImageResource(Card.cardImages[indexOfCard(((Card) (cards.get(0))).getCardsParam())]);


                                                        cards.remove(cards.get(0));


                                                        // betType 1 makes the coins start from the
                                                        // below-seven option. It is set before rewardCoins
                                                        // because animateCoins reads it at once.
                                                        betType = 1;


                                                        // Pays twice the stake, which returns the stake plus
                                                        // an equal gain. Example: a stake of 500 credits
                                                        // 1000, a net gain of 500 after the earlier
                                                        // deduction.
                                                        rewardCoins(betAmounts[betIndex] * 2);


                                                    }

                                                    public void onAnimationCancel(Animator animation) {

                                                    }
                                                });


                                                animSetXY.start();
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animator) {

                                            }
                                        });

                                        animSet.start();
                                    }

                            } else if (choice == 7) {

                                    // Seven wins only on a rank of exactly 7. Every other rank,
                                    // including 14, loses the stake.
                                    if (((Card) (cards.get(0))).getRank() == 7) {


                                        ((FrameLayout) activity.findViewById(ResourceIds.cardArea)).addView(drawnCard, cardLayout);
                                        drawnCard.setVisibility(View.VISIBLE);
                                        drawnCard.setX(activity.findViewById(ResourceIds.deckCard).getX());
                                        drawnCard.setY(activity.findViewById(ResourceIds.deckCard).getY());
                                        drawnCard.setImageResource(ResourceIdsFirst.cardBack);

                                        Animator flipToEdge = ObjectAnimator.ofFloat(drawnCard, View.ROTATION_Y, -180f, -90f).setDuration(200);
                                        Animator flipToFace = ObjectAnimator.ofFloat(drawnCard, View.ROTATION_Y, 0).setDuration(200);
                                        AnimatorSet animSet = new AnimatorSet();
                                        animSet.setDuration(600);
                                        animSet.play(flipToEdge).before(flipToFace);
                                        flipToEdge.addListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animator) {

                                                // As in the other branches, the face is read from
                                                // the card still at index 0.
                                                drawnCard.setImageResource(Card.cardImages[indexOfCard(((Card) (cards.get(0))).getCardsParam())]);


                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animator) {

                                            }
                                        });

                                        animSet.addListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animator) {


                                                drawnCard.setImageResource(Card.cardImages[indexOfCard(((Card) (cards.get(0))).getCardsParam())]);

                                                ObjectAnimator animX = ObjectAnimator.ofFloat(drawnCard, View.X, activity.findViewById(ResourceIds.openCard).getX());

                                                ObjectAnimator animY = ObjectAnimator.ofFloat(drawnCard, View.Y, activity.findViewById(ResourceIds.openCard).getY());

                                                AnimatorSet animSetXY = new AnimatorSet();

                                                animSetXY.setDuration(500);

                                                animSetXY.playTogether(animX, animY);


                                                animSetXY.addListener(new AnimatorListenerAdapter() {
                                                    public void onAnimationStart(Animator animation) {
                                                        ((ImageView) activity.findViewById(ResourceIds.deckCard)).setVisibility(View.VISIBLE);
                                                    }

                                                    public void onAnimationEnd(Animator animation) {

                                                        drawnCard.setImageResource(0);
                                                        ((ImageView) activity.findViewById(ResourceIds.openCard)).setImageResource(Card.cardImages[indexOfCard(((Card) (cards.get(0))).getCardsParam())]);


                                                        cards.remove(cards.get(0));


                                                        // betType 2 makes the coins start from the seven
                                                        // option.
                                                        betType = 2;


                                                        // Pays four times the stake. Example: a stake of 100
                                                        // credits 400, a net gain of 300.
                                                        rewardCoins(betAmounts[betIndex] * 4);


                                                    }

                                                    public void onAnimationCancel(Animator animation) {

                                                    }
                                                });


                                                animSetXY.start();
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animator) {

                                            }
                                        });

                                        animSet.start();
                                    } else {

                                        ((FrameLayout) activity.findViewById(ResourceIds.cardArea)).addView(drawnCard, cardLayout);
                                        drawnCard.setVisibility(View.VISIBLE);
                                        drawnCard.setX(activity.findViewById(ResourceIds.deckCard).getX());
                                        drawnCard.setY(activity.findViewById(ResourceIds.deckCard).getY());
                                        drawnCard.setImageResource(ResourceIdsFirst.cardBack);

                                        Animator flipToEdge = ObjectAnimator.ofFloat(drawnCard, View.ROTATION_Y, -180f, -90f).setDuration(200);
                                        Animator flipToFace = ObjectAnimator.ofFloat(drawnCard, View.ROTATION_Y, 0).setDuration(200);
                                        AnimatorSet animSet = new AnimatorSet();
                                        animSet.setDuration(600);
                                        animSet.play(flipToEdge).before(flipToFace);
                                        flipToEdge.addListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animator) {

                                                // The face image appears while the card is edge-on,
                                                // as in the other branches.
                                                drawnCard.setImageResource(Card.cardImages[indexOfCard(((Card) (cards.get(0))).getCardsParam())]);


                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animator) {

                                            }
                                        });

                                        animSet.addListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animator) {


                                                drawnCard.setImageResource(Card.cardImages[indexOfCard(((Card) (cards.get(0))).getCardsParam())]);

                                                ObjectAnimator animX = ObjectAnimator.ofFloat(drawnCard, View.X, activity.findViewById(ResourceIds.openCard).getX());

                                                ObjectAnimator animY = ObjectAnimator.ofFloat(drawnCard, View.Y, activity.findViewById(ResourceIds.openCard).getY());

                                                AnimatorSet animSetXY = new AnimatorSet();

                                                animSetXY.setDuration(500);

                                                animSetXY.playTogether(animX, animY);


                                                animSetXY.addListener(new AnimatorListenerAdapter() {
                                                    public void onAnimationStart(Animator animation) {

                                                    }

                                                    public void onAnimationEnd(Animator animation) {

                                                        drawnCard.setImageResource(0);
                                                        ((ImageView) activity.findViewById(ResourceIds.openCard)).setImageResource(Card.cardImages[indexOfCard(((Card) (cards.get(0))).getCardsParam())]);


                                                        cards.remove(cards.get(0));


                                                        // Same loss sequence as the below-seven branch:
                                                        // banner pulse, then the timed hide, balance refresh
                                                        // and option reset.
                                                        activity.findViewById(ResourceIds.loseLayout).setVisibility(View.VISIBLE);

                                                        ObjectAnimator animatorX = ObjectAnimator.ofFloat(activity.findViewById(ResourceIds.loseBanner), View.SCALE_X, 1.0f, 1.3f, 1.0f).setDuration(1500);

                                                        animatorX.start();

                                                        ObjectAnimator animatorY = ObjectAnimator.ofFloat(activity.findViewById(ResourceIds.loseBanner), View.SCALE_Y, 1.0f, 1.3f, 1.0f).setDuration(1500);

                                                        animatorY.start();


                                                        // Without the handler from startGame, nothing is
                                                        // scheduled and the options stay disabled.
                                                        if (handler != null) {
                                                            handler.runDelayed(new Runnable() {

                                                                @Override
                                                                public void run() {

                                                                    activity.findViewById(ResourceIds.loseLayout).setVisibility(View.INVISIBLE);

                                                                    if (activity.findViewById(ResourceIds.loseBanner).getAnimation() != null) {
                                                                        activity.findViewById(ResourceIds.loseBanner).clearAnimation();
                                                                    }

                                                                    ((TextView) activity.findViewById(ResourceIds.coinText)).setText(GameUtils.formatScore(false, GamePreferences.getCoins()));

                                                                    resetOptions();

                                                                }

                                                            }, 1800);
                                                        }


                                                    }

                                                    public void onAnimationCancel(Animator animation) {

                                                    }
                                                });


                                                animSetXY.start();
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animator) {

                                            }
                                        });

                                        animSet.start();
                                    }

                            } else if (choice == 8) {

                                    // Above seven wins for ranks from 8 up to but not including
                                    // 14. A 7 loses here, and so does rank 14, which counts as
                                    // low. Example: a 13 pays double, while a 14 loses the stake.
                                    if (((Card) (cards.get(0))).getRank() >= 8 && ((Card) (cards.get(0))).getRank() < 14) {
                                        ((FrameLayout) activity.findViewById(ResourceIds.cardArea)).addView(drawnCard, cardLayout);
                                        drawnCard.setVisibility(View.VISIBLE);
                                        drawnCard.setX(activity.findViewById(ResourceIds.deckCard).getX());
                                        drawnCard.setY(activity.findViewById(ResourceIds.deckCard).getY());
                                        drawnCard.setImageResource(ResourceIdsFirst.cardBack);

                                        Animator flipToEdge = ObjectAnimator.ofFloat(drawnCard, View.ROTATION_Y, -180f, -90f).setDuration(200);
                                        Animator flipToFace = ObjectAnimator.ofFloat(drawnCard, View.ROTATION_Y, 0).setDuration(200);
                                        AnimatorSet animSet = new AnimatorSet();
                                        animSet.setDuration(600);
                                        animSet.play(flipToEdge).before(flipToFace);
                                        flipToEdge.addListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animator) {

                                                drawnCard.setImageResource(Card.cardImages[indexOfCard(((Card) (cards.get(0))).getCardsParam())]);


                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animator) {

                                            }
                                        });

                                        animSet.addListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animator) {


                                                drawnCard.setImageResource(Card.cardImages[indexOfCard(((Card) (cards.get(0))).getCardsParam())]);

                                                ObjectAnimator animX = ObjectAnimator.ofFloat(drawnCard, View.X, activity.findViewById(ResourceIds.openCard).getX());

                                                ObjectAnimator animY = ObjectAnimator.ofFloat(drawnCard, View.Y, activity.findViewById(ResourceIds.openCard).getY());

                                                AnimatorSet animSetXY = new AnimatorSet();

                                                animSetXY.setDuration(500);

                                                animSetXY.playTogether(animX, animY);


                                                animSetXY.addListener(new AnimatorListenerAdapter() {
                                                    public void onAnimationStart(Animator animation) {
                                                        ((ImageView) activity.findViewById(ResourceIds.deckCard)).setVisibility(View.VISIBLE);
                                                    }

                                                    public void onAnimationEnd(Animator animation) {

                                                        drawnCard.setImageResource(0);
                                                        ((ImageView) activity.findViewById(ResourceIds.openCard)).setImageResource(Card.cardImages[indexOfCard(((Card) (cards.get(0))).getCardsParam())]);


                                                        // The drawn card leaves the deck only after its face
                                                        // is copied to the open card slot.
                                                        cards.remove(cards.get(0));


                                                        // betType 3 makes the coins start from the up
                                                        // option.
                                                        betType = 3;


                                                        // Pays twice the stake, the same as below seven.
                                                        rewardCoins(betAmounts[betIndex] * 2);


                                                    }

                                                    public void onAnimationCancel(Animator animation) {

                                                    }
                                                });


                                                animSetXY.start();
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animator) {

                                            }
                                        });

                                        animSet.start();
                                    } else {

                                        ((FrameLayout) activity.findViewById(ResourceIds.cardArea)).addView(drawnCard, cardLayout);
                                        drawnCard.setVisibility(View.VISIBLE);
                                        drawnCard.setX(activity.findViewById(ResourceIds.deckCard).getX());
                                        drawnCard.setY(activity.findViewById(ResourceIds.deckCard).getY());
                                        drawnCard.setImageResource(ResourceIdsFirst.cardBack);

                                        Animator flipToEdge = ObjectAnimator.ofFloat(drawnCard, View.ROTATION_Y, -180f, -90f).setDuration(200);
                                        Animator flipToFace = ObjectAnimator.ofFloat(drawnCard, View.ROTATION_Y, 0).setDuration(200);
                                        AnimatorSet animSet = new AnimatorSet();
                                        animSet.setDuration(600);

                                        animSet.play(flipToEdge).before(flipToFace);

                                        flipToEdge.addListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animator) {

                                                drawnCard.setImageResource(Card.cardImages[indexOfCard(((Card) (cards.get(0))).getCardsParam())]);

                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animator) {

                                            }
                                        });

                                        animSet.addListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animator) {

                                                drawnCard.setImageResource(Card.cardImages[indexOfCard(((Card) (cards.get(0))).getCardsParam())]);

                                                ObjectAnimator animX = ObjectAnimator.ofFloat(drawnCard, View.X, activity.findViewById(ResourceIds.openCard).getX());

                                                ObjectAnimator animY = ObjectAnimator.ofFloat(drawnCard, View.Y, activity.findViewById(ResourceIds.openCard).getY());

                                                AnimatorSet animSetXY = new AnimatorSet();

                                                animSetXY.setDuration(500);

                                                animSetXY.playTogether(animX, animY);


                                                animSetXY.addListener(new AnimatorListenerAdapter() {
                                                    public void onAnimationStart(Animator animation) {


                                                    }

                                                    public void onAnimationEnd(Animator animation) {

                                                        drawnCard.setImageResource(0);
                                                        ((ImageView) activity.findViewById(ResourceIds.openCard)).setImageResource(Card.cardImages[indexOfCard(((Card) (cards.get(0))).getCardsParam())]);


                                                        // Removing the card here keeps index 0 pointing at
                                                        // the drawn card throughout both animations.
                                                        cards.remove(cards.get(0));


                                                        // Same loss sequence as the other losing branches.
                                                        activity.findViewById(ResourceIds.loseLayout).setVisibility(View.VISIBLE);

                                                        ObjectAnimator animatorX = ObjectAnimator.ofFloat(activity.findViewById(ResourceIds.loseBanner), View.SCALE_X, 1.0f, 1.3f, 1.0f).setDuration(1500);

                                                        animatorX.start();

                                                        ObjectAnimator animatorY = ObjectAnimator.ofFloat(activity.findViewById(ResourceIds.loseBanner), View.SCALE_Y, 1.0f, 1.3f, 1.0f).setDuration(1500);

                                                        animatorY.start();


                                                        // The banner hide, coin text refresh and
                                                        // resetOptions all wait for this 1800 ms post.
                                                        if (handler != null) {
                                                            handler.runDelayed(new Runnable() {

                                                                @Override
                                                                public void run() {

                                                                    activity.findViewById(ResourceIds.loseLayout).setVisibility(View.INVISIBLE);

                                                                    if (activity.findViewById(ResourceIds.loseBanner).getAnimation() != null) {
                                                                        activity.findViewById(ResourceIds.loseBanner).clearAnimation();
                                                                    }

                                                                    ((TextView) activity.findViewById(ResourceIds.coinText)).setText(GameUtils.formatScore(false, GamePreferences.getCoins()));

                                                                    resetOptions();

                                                                }

                                                            }, 1800);
                                                        }


                                                    }

                                                    public void onAnimationCancel(Animator animation) {

                                                    }
                                                });


                                                animSetXY.start();
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animator) {

                                            }
                                        });

                                        animSet.start();
                                    }

                            }


                        }


            }else {


                // Conversion is offered when getDiamonds() times 3000 alone covers the whole bet.
                // The current balance is not added to that side.
                if (GamePreferences.getDiamonds() * 3000>=bet){
                    // The dialog preselects the number of diamonds needed to cover the shortfall
                    // at 3000 coins each, rounded up. Example: a stake of 5000 with 1200 coins
                    // gives 3800 / 3000 = 1.27, so 2 is selected. On dismiss, the coin and diamond
                    // texts are refreshed from storage and resetOptions clears the choice, so the
                    // player picks again before retrying.
                    new Popups.DiamondConvertDialog(activity).setOnDismissListener2(new DismissCallback() {
                        @Override
                        public void onDismiss() {

                            ((TextView) activity.findViewById(ResourceIds.coinText)).setText(GameUtils.formatScore(false, GamePreferences.getCoins()));
                            ((TextView) activity.findViewById(ResourceIds.diamondText)).setText(GameUtils.formatScore(false, GamePreferences.getDiamonds()));
                            resetOptions();

                        }

                    }).setSelectedAmount((int) Math.ceil(Double.valueOf((bet-GamePreferences.getCoins())/3000f)));
                }


                else{
                    // Otherwise the coin store activity opens with the boolean extra "store" set
                    // to true and a custom enter animation. The current choice stays set.
                    Intent iStore = new Intent(activity, CoinMarket.class);
                    iStore.putExtra("store", true);
                    activity.startActivity(iStore);
                    activity.overridePendingTransition(AnimRes.enter, 0);
                }


            }

        }


        else if (v == activity.findViewById(ResourceIds.optionDown)) {

            // Selecting an option only highlights it and stores choice. No coins move until the
            // deck card is tapped, and tapping the same option again keeps the same choice.
            SoundPlayer.getInstance(activity).playSound(SoundPlayer.soundShuffle);
            activity.findViewById(ResourceIds.optionDown).setBackground(activity.getResources().getDrawable(ResourceIdsFirst.optionBackgroundSelected));
            activity.findViewById(ResourceIds.optionSeven).setBackground(activity.getResources().getDrawable(ResourceIdsFirst.optionBackground));
            activity.findViewById(ResourceIds.optionUp).setBackground(activity.getResources().getDrawable(ResourceIdsFirst.optionBackground));
            // 6 selects the below-seven test in the deck branch.
            choice = 6;
        }


        else if (v == activity.findViewById(ResourceIds.optionSeven)) {

            SoundPlayer.getInstance(activity).playSound(SoundPlayer.soundShuffle);
            activity.findViewById(ResourceIds.optionDown).setBackground(activity.getResources().getDrawable(ResourceIdsFirst.optionBackground));
            activity.findViewById(ResourceIds.optionSeven).setBackground(activity.getResources().getDrawable(ResourceIdsFirst.optionBackgroundSelected));
            activity.findViewById(ResourceIds.optionUp).setBackground(activity.getResources().getDrawable(ResourceIdsFirst.optionBackground));
            // 7 selects the exactly-seven test, which pays four times the stake.
            choice = 7;
        }


        else if (v == activity.findViewById(ResourceIds.optionUp)) {
            SoundPlayer.getInstance(activity).playSound(SoundPlayer.soundShuffle);
            activity.findViewById(ResourceIds.optionDown).setBackground(activity.getResources().getDrawable(ResourceIdsFirst.optionBackground));
            activity.findViewById(ResourceIds.optionSeven).setBackground(activity.getResources().getDrawable(ResourceIdsFirst.optionBackground));
            activity.findViewById(ResourceIds.optionUp).setBackground(activity.getResources().getDrawable(ResourceIdsFirst.optionBackgroundSelected));
            // 8 selects the above-seven test, in which rank 14 loses.
            choice = 8;
        }

    }


}
