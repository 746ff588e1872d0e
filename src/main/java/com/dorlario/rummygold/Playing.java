/*
 * Runs a rummy table of up to four seats: it deals shuffled decks, passes the turn between the
 * user and computer seats, and records each round's hands until a game winner takes the pot. The
 * user's taps go through drawCard, toggleSelected, meldSelected or hitFrame, undoLast and
 * discardSelected, each gated by usersMove and clickMode. Computer turns are TurnHandler runs
 * posted on handler2. Card and frame views live in cardLayer and move by AnimatorSets from
 * moveCard, while listener classes call back here when an animation ends. The static players,
 * allCards and messageHandler let other screens reach the live table, and GameStateRestorer saves
 * it on pause and at round end for handleGameState to take up again.
 */
package com.dorlario.rummygold;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import Popups.AdDialog;
import Popups.PopupType;
import app.guess.ResourceIds;
import app.guess.ResourceIdsFifth;
import app.guess.ResourceIdsFirst;
import handler.GameHandler;
import meld.MeldFinder;
import meld.TurnHandler;
import storage.GameStateRestorer;
import storage.MeldType;
import storage.SavedGameLoader;
import storage.SavedGameWriter;
import utility.Card;
import utility.CardFrame;
import utility.CardGroup;
import utility.GamePreferences;
import utility.GameUtils;
import utility.MeldArranger;
import utility.Player;
import utility.PlayerScore;
import utility.SoundPlayer;

/**
 * The rummy table: seat 0 is the user at the bottom, seats 1-3 are computer players (left, top,
 * right). Every card and meld frame is a view of cardLayer, placed in window coordinates.
 */
public class Playing extends Activity {

    /**
     * Keyed by seat. startNewGame puts seats 0 to playerCount-1 with no gaps, which the index
     * loops over players.size() depend on.
     */
    public static HashMap<Integer, Player> players = new HashMap<>();
    /** One PlayerScore per finished round of the current game. */
    public static ArrayList allCards = new ArrayList();
    /**
     * Static so another screen can post its button codes to the table on screen; each onCreate
     * replaces it.
     */
    public static GameHandler messageHandler;

    /**
     * Runs the delayed turn steps. startRound makes a new one each round, and after onDestroy it
     * is null, which startTurn and showCelebration check.
     */
    public GameHandler handler2;
    /** Saves the table and takes a saved one up again. */
    public GameStateRestorer stateRestorer;
    /**
     * Every meld frame on the table in the order it was laid; hitFrame passes a frame's index here
     * to MeldArranger.
     */
    public ArrayList<CardFrame> frames = new ArrayList<>();
    /**
     * The open pile, with its top card at the end of the list.
     */
    public ArrayList<Card> discardPile = new ArrayList<>();
    /**
     * The stock, drawn from its end by drawFromClosedPile.
     */
    public ArrayList<Card> closedPile = new ArrayList<>();
    /**
     * Holds the shuffled decks only during the deal, then is emptied into the hands and
     * closedPile.
     */
    public ArrayList<Card> deckCards = new ArrayList<>();
    public FrameLayout cardLayer;
    public FrameLayout tableLayout;
    public Rect bounds;
    public TextView statusText;
    public View.OnClickListener clickListener;
    /**
     * One CardGroup per meld action of the user's current turn, undone newest first; startTurn and
     * startRound empty it.
     */
    public ArrayList<CardGroup> undoStack = new ArrayList<>();
    public ArrayList<Dialog> dialogs = new ArrayList<>();
    public boolean busy;
    /** The user's opening is final. */
    public boolean initMeldFinal;
    /** It is the user's turn. */
    public boolean userTurn;
    /** Points of the user's new melds this turn. */
    public int initialMeldPoints;
    /**
     * Set by drawCard, drawFromClosedPile and arrangeSeatCards, cleared by startTurn;
     * handleGameState reads it to tell whether a restored seat still has to draw.
     */
    public boolean hasDrawn;
    /**
     * Set as the user's discard starts to fly and cleared at the next turn, so usersMove refuses
     * every tap in between.
     */
    public boolean discarding;
    /** The deal is over. */
    public boolean dealingOver;
    public int turnIndex;
    /** Round number. */
    public int roundNumber;
    public int activeSeat;
    public int gameState;
    public int dragOffset = 40;
    public int cardSpacing2 = 40;

    /**
     * The user's cards picked for a meld or a discard, in tap order; dealCards lifts these and
     * toggleSelected tints them.
     */
    private final ArrayList<Card> selectedCards = new ArrayList<>();
    /**
     * The mode last given to setClickEnabled; drawCard acts only in mode 1.
     */
    private int clickMode;
    private final Random random = new Random();
    /**
     * Indexed by seat minus one, in step with BOT_NAMES.
     */
    private static final int[] BOT_IMAGES = {R.drawable.a_man_2, R.drawable.a_female_2, R.drawable.a_man_3};
    private static final String[] BOT_NAMES = {"Leo", "Mia", "Max"};

    public static void setEnabledRecursive(View view, boolean enabled) {
        HomeScreen_new.setEnabledRecursive(view, enabled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-zero pid that differs from the running process was stored by another run of the
        // app, so the whole task is closed and the app starts again from Splash instead of
        // building this table.
        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid()) {
            finishAffinity();
            startActivity(new Intent(this, Splash.class));
            return;
        }
        setContentView(R.layout.playing);
        GameUtils.hideSystemUi(getWindow());
        GameUtils.currentActivity = this;
        // Made here so a restored table has a handler before any round starts; startRound replaces
        // it.
        handler2 = new GameHandler(this, "handler2");
        stateRestorer = new GameStateRestorer(this);
        // Passes only the message code on to onTableMessage.
        messageHandler = new GameHandler(this, "messageHandler") {
            @Override
            public void handleMessage(Message msg) {
                onTableMessage(msg.what);
            }
        };
        cardLayer = (FrameLayout) findViewById(R.id.cardLayer);
        tableLayout = (FrameLayout) findViewById(R.id.tableLayout);
        statusText = (TextView) findViewById(R.id.statusText);
        // Shared by the meld frames: a tap on one goes to hitFrame, so this listener must only be
        // set on CardFrame views.
        clickListener = new View.OnClickListener() {
            public void onClick(View view) {
                hitFrame((CardFrame) view);
            }
        };
        // Taps on the stock and the open pile both go through drawCard, which ignores them outside
        // the user's draw step.
        findViewById(ResourceIds.closedPile).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                drawCard(false);
            }
        });
        findViewById(ResourceIds.openPile).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                drawCard(true);
            }
        });
        // The user's seat opens the profile, without its edit and gift buttons.
        findViewById(R.id.seat0Box).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(Playing.this, UserProfile.class).putExtra("FromPlaying", true));
            }
        });
        findViewById(R.id.btnMeld).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                meldSelected();
            }
        });
        // Sorts the user's hand list in place; dealCards then slides each card to its new slot.
        findViewById(R.id.btnSort).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Card.sortCards(players.get(0).getCards());
                dealCards();
            }
        });
        findViewById(R.id.btnUndo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                undoLast();
            }
        });
        findViewById(ResourceIds.userDiscardView).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                discardSelected();
            }
        });
        // A table left in play is taken up again once the views are laid out.
        if (GamePreferences.isNightMode()) {
            // The seats come back from the saved file, so any left from an earlier table are
            // dropped first.
            players.clear();
            cardLayer.post(new UiPostRunnable(this, SavedGameLoader.loadJsonFile(this, false)));
        } else {
            // Otherwise a fresh game, which also charges the boot.
            startNewGame();
        }
    }

    /** Leaving the table or going to the background saves a round in play. */
    @Override
    protected void onPause() {
        super.onPause();
        // Only once the deal is over; a round cut off while dealing is not saved.
        if (dealingOver) {
            stateRestorer.saveGameState(MeldType.PAUSE);
        }
    }

    /**
     * After a restore: the seats in play, the user's hand face up, and the turn goes on from the
     * seat whose turn it was. A round saved at its end leads to the next round.
     */
    public void handleGameState() {
        // Seats beyond playerCount are hidden, as in startNewGame.
        for (int seat = 0; seat < 4; seat++) {
            getSeatBadgeView(seat).setVisibility(seat < GameUtils.playerCount ? View.VISIBLE : View.GONE);
        }
        // A table saved before its deal ended is not taken up; a new round is dealt, and
        // startRound counts it as the next round number.
        if (!dealingOver) {
            startRound();
            return;
        }
        // The restore stacks the piles at full size on the pile views' corners; in play they sit centred, smaller.
        float[] open = pileXY(ResourceIds.openPile);
        float[] closed = pileXY(ResourceIds.closedPile);
        for (Card card : discardPile) {
            // Open cards keep the rotation they were saved with, so the pile looks as it did when
            // play was left.
            moveCard(card, open[0], open[1], 0.6f, card.getRotation()).start();
        }
        for (Card card : closedPile) {
            moveCard(card, closed[0], closed[1], 0.6f, 0f).start();
        }
        dealCards();
        // A computer seat that had drawn goes on with its discard, one that had not starts its
        // turn again, a user who had discarded passes the turn on, and otherwise the user gets
        // back the draw step (mode 1) or the meld and discard step (mode 2).
        if (turnIndex != 0 && hasDrawn) {
            // A computer seat left after its draw goes on with its discard.
            animateCardToDiscard(chooseRobotCard(turnIndex), turnIndex, players.get(turnIndex).getCards(), 400);
        } else if (turnIndex != 0) {
            startTurn(turnIndex);
        } else if (discarding) {
            advanceTurn(0);
        } else {
            if (!initMeldFinal) {
                statusText.setText(initialMeldPoints + "/" + GameUtils.openingPoints);
            }
            setClickEnabled(hasDrawn ? 2 : 1);
        }
    }

    @Override
    public void onBackPressed() {
        // Back only asks; the table closes when the dialog's button is pressed.
        new AdDialog(this).setImage(PopupType.LEAVE).setMessage("Do you want to leave the game?")
                .addSecondaryButton(ResourceIdsFirst.okButton, getString(ResourceIdsFifth.ok), new Popups.OnConfirmListener() {
                    public void onConfirm() {
                        finish();
                    }
                }).setCloseListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Steps already queued are held for good, and every later one checks handler2, so the
        // closed table stops.
        handler2.pause();
        handler2 = null;
        // Every celebration dialog is closed with the activity, so none stays on screen over a
        // finished table.
        for (Dialog dialog : dialogs) {
            dialog.dismiss();
        }
    }

    /** ScoreBoard's buttons: 27 play again, 28 next round, 29 exit, 32 play again short of coins. */
    private void onTableMessage(int what) {
        if (what == 28) {
            startRound();
        } else if (what == 27) {
            startNewGame();
        } else if (what == 29) {
            // Quitting leaves nothing to take up again.
            stateRestorer.saveGameState(MeldType.CLOSE);
            SavedGameWriter.deleteSaveFile(this);
            finish();
        } else if (what == 32) {
            HomeScreen_new.showOutOfCoins(this);
        }
    }

    // ------------------------------------------------------------------ game and round

    private void startNewGame() {
        // A new game drops the round scores and starts the round count again from 0, so startRound
        // makes it round 1.
        allCards.clear();
        roundNumber = 0;
        players.clear();
        int[] avatars = {ResourceIds.seat0Avatar, ResourceIds.seat1Avatar, ResourceIds.seat2Avatar, ResourceIds.seat3Avatar};
        int[] names = {ResourceIds.seat0Name, ResourceIds.seat1Name, ResourceIds.seat2Name, ResourceIds.seat3Name};
        int[] coins = {ResourceIds.seat0Coins, ResourceIds.seat1Coins, ResourceIds.seat2Coins, ResourceIds.seat3Coins};
        int[] boxes = {R.id.seat0Box, R.id.seat1Box, R.id.seat2Box, R.id.seat3Box};
        // The boot is charged once per game, before the user's Player takes its coins, so seat 0
        // shows the balance after payment.
        GamePreferences.setCoins(GamePreferences.getCoins() - GameUtils.bootValue);
        for (int seat = 0; seat < 4; seat++) {
            findViewById(boxes[seat]).setVisibility(seat < GameUtils.playerCount ? View.VISIBLE : View.GONE);
            if (seat >= GameUtils.playerCount) {
                continue;
            }
            Player player = new Player(seat, (ImageView) findViewById(avatars[seat]), (TextView) findViewById(names[seat]), (TextView) findViewById(coins[seat]));
            if (seat == 0) {
                player.setName(GamePreferences.getAvatar());
                player.setImage(getResources().getIdentifier(GamePreferences.getPlayerName(), "drawable", getPackageName()));
                player.setCoins(GamePreferences.getCoins());
            } else {
                player.setName(BOT_NAMES[seat - 1]);
                player.setImage(BOT_IMAGES[seat - 1]);
                // nextInt(20) gives 0 to 19, so a bot holds the user's balance plus -1 to 18
                // boots; with 1000 coins and a boot of 100 that is 900 to 2800.
                player.setCoins(GamePreferences.getCoins() + GameUtils.bootValue * (random.nextInt(20) - 1));
            }
            players.put(seat, player);
        }
        startRound();
    }

    private void startRound() {
        // The round number also picks the seat that plays first in animateStartCards.
        roundNumber++;
        // showCelebration may have paused the last handler; a new one lets this round's steps run.
        handler2 = new GameHandler(this, "handler2");
        // Clears every card, frame and coin view of the last round in one call.
        cardLayer.removeAllViews();
        frames.clear();
        discardPile.clear();
        closedPile.clear();
        deckCards.clear();
        undoStack.clear();
        selectedCards.clear();
        // Eliminated seats are reset too; they simply get no cards in the deal.
        for (Player player : players.values()) {
            player.getCards().clear();
            player.getMelds().clear();
            player.setInitMeld(false);
            player.setMakeRummy(false);
            player.setTryRummy(false);
            player.setMeldEnabled(false);
            player.setPickCount(0);
        }
        initMeldFinal = false;
        userTurn = false;
        initialMeldPoints = 0;
        hasDrawn = false;
        discarding = false;
        statusText.setText("");
        findViewById(ResourceIds.meldPointsNotice).setVisibility(View.GONE);
        setUndoButtonVisible(false);
        setClickEnabled(0);
        // Posted to cardLayer's queue so the pile views are laid out by the time pileXY reads
        // their positions.
        cardLayer.post(new Runnable() {
            public void run() {
                animateStartCards();
            }
        });
    }

    /** Shuffles the decks at the closed pile and deals 13 cards to every seat still in play. */
    public void animateStartCards() {
        // Keeps user taps and onPause saving off until the deal ends.
        dealingOver = false;
        float[] pile = pileXY(ResourceIds.closedPile);
        // One card for each card param in each deck type, all face down on the stock at 0.6 scale.
        for (Card.DeckType deck : Card.DeckType.values()) {
            for (String param : Card.cardParams) {
                Card card = new Card(this);
                card.setCardsParam(param);
                card.setCarddeckType(deck);
                card.showFaceDown();
                cardLayer.addView(card, new FrameLayout.LayoutParams(GameUtils.cardWidth, GameUtils.cardHeight));
                card.setX(pile[0]);
                card.setY(pile[1]);
                card.setScaleX(0.6f);
                card.setScaleY(0.6f);
                deckCards.add(card);
            }
        }
        Collections.shuffle(deckCards, random);
        ArrayList<Card> dealOrder = new ArrayList<>();
        // Deals one card per round to every seat in play, from the end of the shuffled list. With
        // three seats in play that is 39 cards, in the order 0, 1, 2, 0, 1, 2 and so on.
        for (int k = 0; k < 13; k++) {
            for (int seat = 0; seat < players.size(); seat++) {
                if (!players.get(seat).isEliminated()) {
                    Card card = deckCards.remove(deckCards.size() - 1);
                    players.get(seat).getCards().add(card);
                    dealOrder.add(card);
                }
            }
        }
        SoundPlayer.getInstance(this).playSound(SoundPlayer.soundShuffle);
        // Eliminated seats have empty hands, so their loops do nothing.
        for (int seat = 0; seat < players.size(); seat++) {
            ArrayList<Card> hand = players.get(seat).getCards();
            float[] xs = seat == 0 ? cardPositions(hand.size(), true) : computeCardPositions(seat, hand, seat == 1, true);
            float[] ys = seat == 0 ? cardPositions(hand.size(), false) : computeCardPositions(seat, hand, seat == 1, false);
            // The user's cards land at full size; computer seats sit at half size.
            float scale = seat == 0 ? 1f : 0.5f;
            for (int i = 0; i < hand.size(); i++) {
                Card card = hand.get(i);
                AnimatorSet set = moveCard(card, xs[i], ys[i], scale, 0f);
                set.setDuration(200);
                // Each card waits 30 ms per card dealt before it; with four seats the user's
                // second card is the fifth dealt and starts after 120 ms.
                set.setStartDelay(30L * dealOrder.indexOf(card));
                set.start();
            }
        }
        // The card after the deal becomes the first open card, and the rest form the stock.
        Card top = deckCards.remove(deckCards.size() - 1);
        closedPile.addAll(deckCards);
        deckCards.clear();
        // The last card starts 30 ms times (n-1) in and runs 200 ms, so 30n + 300 waits past it;
        // four seats deal 52 cards, giving 1860 ms.
        long dealTime = 30L * dealOrder.size() + 300;
        handler2.runDelayed(new Runnable() {
            public void run() {
                dealingOver = true;
                // The first open card turns up only after every dealt card has landed.
                discardPile.add(top);
                top.showFaceUp();
                float[] pile = pileXY(ResourceIds.openPile);
                moveCard(top, pile[0], pile[1], 0.6f, 0f).start();
                dealCards();
                // The first seat moves on one per round: round 1 is seat 0, round 2 seat 1, and
                // with three seats round 4 is seat 0 again. An eliminated seat passes the start
                // forward.
                int first = (roundNumber - 1) % players.size();
                while (players.get(first).isEliminated()) {
                    first = (first + 1) % players.size();
                }
                startTurn(first);
            }
        }, dealTime);
    }

    /** Next seat after seat that is still in play. */
    public void advanceTurn(int seat) {
        // Goes round from the seat after the given one; with four seats, seat 3 leads to seat 0.
        // If every other seat is out, the loop stops back at the given seat, which plays again.
        int next = seat;
        do {
            next = (next + 1) % players.size();
        } while (players.get(next).isEliminated() && next != seat);
        startTurn(next);
    }

    private void startTurn(final int seat) {
        // Each turn starts clean: no undo history, no draw yet and no discard in flight.
        turnIndex = seat;
        busy = false;
        undoStack.clear();
        hasDrawn = false;
        discarding = false;
        setUndoButtonVisible(false);
        // Marking every frame Old_Frame means earlier melds no longer count toward an opening, and
        // hitFrame then needs the user's opening before the user can add to them.
        for (CardFrame frame : frames) {
            frame.setFrameType(CardFrame.FrameType.Old_Frame);
        }
        if (seat == 0) {
            userTurn = true;
            // The opening is counted afresh each user turn until discardSelected makes it final.
            initialMeldPoints = 0;
            if (!initMeldFinal) {
                statusText.setText("0/" + GameUtils.openingPoints);
            }
            setClickEnabled(1);
        } else {
            userTurn = false;
            setClickEnabled(0);
            // After onDestroy the handler is null, so a closed table starts no computer turn.
            if (handler2 != null) {
                handler2.runDelayed(new Runnable() {
                    public void run() {
                        new TurnHandler(seat, players.get(seat).getCards(), Playing.this).takeTurn();
                    }
                }, (long) (1000 * GamePreferences.getSpeed()));
            }
        }
    }

    /** 1 = the user may draw, 2 = the user may meld and discard, 0 or 3 = the user waits. */
    public void setClickEnabled(int mode) {
        clickMode = mode;
        // The discard control shows only in mode 2, after the user has drawn.
        findViewById(ResourceIds.userDiscardView).setVisibility(mode == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    // ------------------------------------------------------------------ the user's turn

    private boolean usersMove() {
        // The user may act only on their own turn, after the deal, and not while their discard is
        // in flight.
        return turnIndex == 0 && userTurn && dealingOver && !discarding;
    }

    private void drawCard(boolean fromOpenPile) {
        // One draw per turn, and only in the draw step.
        if (!usersMove() || hasDrawn || clickMode != 1) {
            return;
        }
        if (fromOpenPile && discardPile.isEmpty()) {
            return;
        }
        Card card;
        if (fromOpenPile) {
            card = discardPile.remove(discardPile.size() - 1);
            // The card taken from the open pile is kept on the user's Player; a stock draw clears
            // it.
            players.get(0).setPickedCard(card);
        } else {
            card = drawFromClosedPile();
            players.get(0).setPickedCard(null);
        }
        card.showFaceUp();
        players.get(0).getCards().add(card);
        hasDrawn = true;
        SoundPlayer.getInstance(this).playSound(SoundPlayer.soundDeal);
        // Drawing moves the user to the meld and discard step.
        setClickEnabled(2);
        dealCards();
    }

    private void toggleSelected(Card card) {
        // Only cards still in the user's hand toggle; melded cards and other seats' cards are
        // ignored.
        if (turnIndex != 0 || !players.get(0).getCards().contains(card)) {
            return;
        }
        if (selectedCards.remove(card)) {
            card.setSelected(false);
            card.clearColorFilter();
        } else {
            selectedCards.add(card);
            card.setSelected(true);
            // A translucent yellow tint, alpha 90 of 255, marks a selected card.
            card.setColorFilter(Color.argb(90, 255, 255, 0));
        }
        // dealCards lifts or lowers the card to match its new state.
        dealCards();
    }

    /**
     * The checks run in this order and show only the first failing one's message.
     */
    private boolean checkMeldAllowed() {
        if (!usersMove() || !hasDrawn) {
            showMessage("Draw a card first");
            return false;
        }
        if (selectedCards.isEmpty()) {
            showMessage("Select cards first");
            return false;
        }
        // One card must stay for the discard: with five cards in hand, selecting all five is
        // refused and four is allowed.
        if (selectedCards.size() >= players.get(0).getCards().size()) {
            showMessage("Keep one card to discard");
            return false;
        }
        return true;
    }

    /** Lays the selected cards down as a new meld when they make a set or a run. */
    private void meldSelected() {
        if (!checkMeldAllowed()) {
            return;
        }
        // Fewer than three cards are refused before any meld check runs.
        if (selectedCards.size() < 3) {
            showMessage("A meld needs at least 3 cards");
            return;
        }
        ArrayList<Card> meld = validMeld(selectedCards, 0);
        if (meld == null) {
            showMessage("This meld is invalid");
            return;
        }
        // A new frame is New_Frame, which discardSelected counts as part of this turn's opening.
        CardFrame frame = new CardFrame(this);
        frame.setFrameType(CardFrame.FrameType.New_Frame);
        for (Card card : meld) {
            frame.appendCard(card);
            players.get(0).getCards().remove(card);
            card.setSelected(false);
            card.clearColorFilter();
        }
        selectedCards.clear();
        cardLayer.addView(frame, new FrameLayout.LayoutParams(1, 1));
        frames.add(frame);
        SoundPlayer.getInstance(this).playSound(SoundPlayer.soundMeld);
        frame.rearrangeFrames();
        dealCards();
        // With no jokers swapped, undoing this entry returns every meld card to the hand and
        // removes the frame once it is empty.
        undoStack.add(new CardGroup(meld, frame, new ArrayList(), new ArrayList()));
        setUndoButtonVisible(true);
    }

    /** The cards in meld order when they make a run (ace low or high) or a set, else null. */
    static ArrayList<Card> validMeld(ArrayList<Card> cards, int seat) {
        // Each check gets its own copy of the cards, so whatever a check does to its list never
        // reaches the caller's list or the next check. Runs are tried first, then ace-high runs,
        // then sets.
        ArrayList<Card> run = new ArrayList<>(cards);
        if (MeldFinder.isValidSequenceHand(run, seat)) {
            return run;
        }
        ArrayList<Card> highRun = new ArrayList<>(cards);
        if (MeldFinder.isValidAceHighSequenceHand(highRun, seat)) {
            return highRun;
        }
        ArrayList<Card> set = new ArrayList<>(cards);
        if (MeldFinder.isValidTrioHand(set, seat)) {
            return set;
        }
        return null;
    }

    /** A tap on a table meld with cards selected adds them to it or swaps out its joker. */
    private void hitFrame(CardFrame frame) {
        if (!checkMeldAllowed()) {
            return;
        }
        // Melds laid on earlier turns can only be added to once the user has made the opening.
        if (frame.getFrameType() == CardFrame.FrameType.Old_Frame && !players.get(0).isInitMeld()) {
            showMessage("Lay down your opening meld first");
            return;
        }
        // MeldArranger gets the hand, the frame's index and the selected cards, and carries out
        // the add or joker swap.
        new MeldArranger(players.get(0).getCards(), frames.indexOf(frame), selectedCards, frame, this).begin();
    }

    private void undoLast() {
        // Nothing is undone outside the user's move, so a turn already passed on stays as it is.
        if (undoStack.isEmpty() || !usersMove()) {
            return;
        }
        CardGroup group = undoStack.remove(undoStack.size() - 1);
        ArrayList<Card> hand = players.get(0).getCards();
        // The cards this action added leave the frame and go back to the hand.
        group.frame.getCards().removeAll(group.newCards);
        hand.addAll(group.newCards);
        // Jokers swapped out go back newest first, each at its recorded index in the frame.
        for (int i = group.swappedJokers.size() - 1; i >= 0; i--) {
            Card joker = (Card) group.swappedJokers.get(i);
            hand.remove(joker);
            group.frame.getCards().add((Integer) group.indexes.get(i), joker);
        }
        // Returned cards get full size back and can be tapped again.
        for (Object card : group.newCards) {
            ((Card) card).setScaleX(1f);
            ((Card) card).setScaleY(1f);
            ((Card) card).setClickable(true);
        }
        // A frame left with no cards, such as a new meld undone, is taken off the table.
        if (group.frame.getCards().isEmpty()) {
            frames.remove(group.frame);
            cardLayer.removeView(group.frame);
        }
        // With no frames left, the opening count and its notice start over.
        if (!frames.isEmpty()) {
            frames.get(0).rearrangeFrames();
        } else {
            initialMeldPoints = 0;
            statusText.setText("0/" + GameUtils.openingPoints);
            findViewById(ResourceIds.meldPointsNotice).setVisibility(View.GONE);
        }
        dealCards();
        // The undo button hides once the last entry is used.
        setUndoButtonVisible(!undoStack.isEmpty());
    }

    private void discardSelected() {
        if (!usersMove() || !hasDrawn) {
            return;
        }
        // Exactly one card must be selected to discard.
        if (selectedCards.size() != 1) {
            showMessage("Select one card to discard");
            return;
        }
        // Until the opening is final, a discard after new melds needs their points to reach
        // openingPoints; with openingPoints 51 and 40 melded, the discard is refused.
        if (!initMeldFinal) {
            boolean newMelds = false;
            for (CardFrame frame : frames) {
                newMelds |= frame.getFrameType() == CardFrame.FrameType.New_Frame;
            }
            if (newMelds) {
                if (initialMeldPoints < GameUtils.openingPoints) {
                    showMessage("Your opening needs " + GameUtils.openingPoints + " points: meld more or undo");
                    return;
                }
                // From here on the opening is final, and later melds no longer count toward it.
                initMeldFinal = true;
                players.get(0).setInitMeld(true);
                // Going out with the opening itself, every card melded at once, is rummy.
                players.get(0).setMakeRummy(players.get(0).getCards().size() == 1);
                findViewById(ResourceIds.meldPointsNotice).setVisibility(View.GONE);
                statusText.setText("");
            }
        }
        Card card = selectedCards.remove(0);
        card.setSelected(false);
        card.clearColorFilter();
        // Set before the animation, so no tap acts while the card flies to the open pile.
        discarding = true;
        userTurn = false;
        SoundPlayer.getInstance(this).playSound(SoundPlayer.soundDiscard);
        animateCardToDiscard(card, 0, players.get(0).getCards(), 400);
    }

    // ------------------------------------------------------------------ card placement

    private float screenWidth() {
        // Before cardLayer is laid out its size is 0, so the display size is used.
        return cardLayer.getWidth() > 0 ? cardLayer.getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    private float screenHeight() {
        return cardLayer.getHeight() > 0 ? cardLayer.getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    /** Card x/y that centres a card on the view with this id. */
    private float[] pileXY(int id) {
        View view = findViewById(id);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new float[]{location[0] + view.getWidth() / 2f - GameUtils.cardWidth / 2f,
                location[1] + view.getHeight() / 2f - GameUtils.cardHeight / 2f};
    }

    /**
     * Returns the set unstarted, so each caller can set its own duration, delay or listener first.
     */
    private AnimatorSet moveCard(Card card, float x, float y, float scale, float rotation) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(card, View.X, x), ObjectAnimator.ofFloat(card, View.Y, y),
                ObjectAnimator.ofFloat(card, View.SCALE_X, scale), ObjectAnimator.ofFloat(card, View.SCALE_Y, scale),
                ObjectAnimator.ofFloat(card, View.ROTATION, rotation));
        return set;
    }

    /** x (or y) of the user's hand slots along the bottom edge; selected cards sit higher. */
    public float[] cardPositions(int count, boolean x) {
        float width = screenWidth();
        float cardWidth = GameUtils.cardWidth;
        float room = width * 0.64f;
        float step = count > 1 ? Math.min(cardWidth * 0.6f, (room - cardWidth) / (count - 1)) : 0;
        float start = (width - (cardWidth + step * (count - 1))) / 2f;
        float[] positions = new float[Math.max(count, 1)];
        for (int i = 0; i < count; i++) {
            positions[i] = x ? start + step * i : screenHeight() - GameUtils.cardHeight * 1.05f;
        }
        return positions;
    }

    /** x (or y) of a computer seat's cards, shown at half size: seat 1 left, 2 top, 3 right. */
    public float[] computeCardPositions(int seat, ArrayList<Card> cards, boolean leftSeat, boolean x) {
        int count = cards.size();
        float[] positions = new float[Math.max(count, 1)];
        float cardWidth = GameUtils.cardWidth;
        float cardHeight = GameUtils.cardHeight;
        for (int i = 0; i < count; i++) {
            if (seat == 2) {
                float step = cardWidth * 0.15f;
                positions[i] = x ? (screenWidth() - step * (count - 1)) / 2f - cardWidth / 2f + step * i : -cardHeight * 0.2f;
            } else {
                float step = cardHeight * 0.08f;
                float side = leftSeat ? cardWidth * 0.9f : screenWidth() - cardWidth * 1.9f;
                positions[i] = x ? side : screenHeight() * 0.42f - step * (count - 1) / 2f - cardHeight / 2f + step * i;
            }
        }
        return positions;
    }

    public View getSeatBadgeView(int seat) {
        int[] boxes = {R.id.seat0Box, R.id.seat1Box, R.id.seat2Box, R.id.seat3Box};
        return findViewById(boxes[seat]);
    }

    /** Lays out the user's hand, face up, each card tappable to select it. */
    public void dealCards() {
        // Runs after every change to the user's hand or selection, so cards are brought to front
        // in hand order and their click listeners are set again each time.
        ArrayList<Card> hand = players.get(0).getCards();
        float[] xs = cardPositions(hand.size(), true);
        float[] ys = cardPositions(hand.size(), false);
        for (int i = 0; i < hand.size(); i++) {
            final Card card = hand.get(i);
            if (!card.isFaceUp()) {
                card.showFaceUp();
            }
            card.bringToFront();
            card.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    toggleSelected(card);
                }
            });
            // A selected card sits 20% of a card's height above its slot.
            float y = selectedCards.contains(card) ? ys[i] - GameUtils.cardHeight * 0.2f : ys[i];
            AnimatorSet set = moveCard(card, xs[i], y, 1f, 0f);
            set.setDuration(200);
            set.start();
        }
    }

    /** After a computer seat's draw or swap: re-lays its hand over ms; only c turns over when it lands. */
    public void arrangeSeatCards(int seat, Card c, long ms) {
        // Marks that the seat has drawn, which a restore reads to resume this seat at its discard.
        hasDrawn = true;
        ArrayList<Card> hand = players.get(seat).getCards();
        float[] xs = computeCardPositions(seat, hand, seat == 1, true);
        float[] ys = computeCardPositions(seat, hand, seat == 1, false);
        for (int i = 0; i < hand.size(); i++) {
            Card card = hand.get(i);
            // A computer seat's cards cannot be tapped.
            card.setOnClickListener(null);
            card.setClickable(false);
            AnimatorSet set = moveCard(card, xs[i], ys[i], 0.5f, 0f);
            set.setDuration(ms);
            set.addListener(new FlipAnimListener(this, i, hand.size(), seat, card, c));
            set.start();
        }
    }

    public void rearrangeSeat(int seat) {
        // The user's hand has its own layout in dealCards.
        if (seat == 0) {
            dealCards();
            return;
        }
        ArrayList<Card> hand = players.get(seat).getCards();
        float[] xs = computeCardPositions(seat, hand, seat == 1, true);
        float[] ys = computeCardPositions(seat, hand, seat == 1, false);
        for (int i = 0; i < hand.size(); i++) {
            Card card = hand.get(i);
            card.bringToFront();
            AnimatorSet set = moveCard(card, xs[i], ys[i], 0.5f, 0f);
            set.setDuration(300);
            set.start();
        }
    }

    /** Sends c to the open pile; DiscardAnimListener takes it out of the hand and passes the turn. */
    public void animateCardToDiscard(Card c, int seat, ArrayList hand, long ms) {
        // Clicks go off first, so a card in flight can no longer be selected.
        c.setOnClickListener(null);
        c.setClickable(false);
        c.bringToFront();
        float[] pile = pileXY(ResourceIds.openPile);
        // nextInt(21) - 10 gives each discard a tilt of -10 to 10 degrees, so the pile looks
        // scattered.
        AnimatorSet set = moveCard(c, pile[0], pile[1], 0.6f, random.nextInt(21) - 10);
        set.setDuration(ms);
        set.addListener(new DiscardAnimListener(this, c, seat, hand));
        set.start();
    }

    /** Draws the top of the closed stock; an empty stock is refilled from the open pile under its top card. */
    public Card drawFromClosedPile() {
        // Set for whoever draws, the user or a computer seat.
        hasDrawn = true;
        // When the stock runs out, every open card under the top one is shuffled face down back
        // into the stock, and the top card stays as the open pile.
        if (closedPile.isEmpty()) {
            Card top = discardPile.remove(discardPile.size() - 1);
            closedPile.addAll(discardPile);
            discardPile.clear();
            discardPile.add(top);
            Collections.shuffle(closedPile, random);
            float[] pile = pileXY(ResourceIds.closedPile);
            for (Card card : closedPile) {
                card.showFaceDown();
                moveCard(card, pile[0], pile[1], 0.6f, 0f).setDuration(200).start();
            }
            // The open top card is kept above the refilled stock.
            top.bringToFront();
        }
        Card card = closedPile.remove(closedPile.size() - 1);
        card.bringToFront();
        return card;
    }

    public boolean removeCard(Card c, ArrayList list) {
        return MeldFinder.removeCard(c, list);
    }

    public boolean hasMatchingCard(Card c, int seat) {
        // True when any card in the seat's hand isDuplicateOf c.
        for (Card card : players.get(seat).getCards()) {
            if (card.isDuplicateOf(c)) {
                return true;
            }
        }
        return false;
    }

    /** The computer seat's discard: its least useful card that is in no meld it holds, jokers kept. */
    public Card chooseRobotCard(int seat) {
        ArrayList<Card> hand = players.get(seat).getCards();
        // For example, eight cards with six in melds leave two loose; if one is a joker it is set
        // aside and the other is discarded. Only when every loose card is a joker are jokers kept
        // in play, and when melds cover the whole hand its last card goes.
        ArrayList<Card> loose = new ArrayList<>(hand);
        for (ArrayList<Card> meld : players.get(seat).getMelds()) {
            loose.removeAll(meld);
        }
        if (loose.size() > Card.getJokers(loose).size()) {
            loose.removeAll(Card.getJokers(loose));
        }
        if (loose.isEmpty()) {
            return hand.get(hand.size() - 1);
        }
        ArrayList<Card> ordered = MeldFinder.arrangeForThrees(loose);
        return ordered.get(ordered.size() - 1);
    }

    /** Joker and ace points of a table meld, by its kind. */
    public void setMeldPoints(CardFrame f) {
        // The kinds are tried in this order, so a frame that counts as a set never gets sequence
        // points, and a frame matching none keeps its points.
        if (MeldFinder.isSameRankGroup(f)) {
            Card.setpointsOfTrio(f.getCards());
        } else if (MeldFinder.isPureSequence(f)) {
            Card.setPointsOfSeq(f.getCards());
        } else if (MeldFinder.isSequence(f)) {
            Card.setPointsOfAKQSeq(f.getCards());
        }
    }

    public void animateHintFrame(CardFrame f) {
        // A short fade from 0.6 to full opacity over 300 ms.
        ObjectAnimator.ofFloat(f, View.ALPHA, 0.6f, 1f).setDuration(300).start();
    }

    public void setUndoButtonVisible(boolean show) {
        findViewById(R.id.btnUndo).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * A single instance, so removeCallbacks in showMessage can cancel the pending hide.
     */
    private final Runnable hideMessage = new Runnable() {
        public void run() {
            findViewById(R.id.tableMessage).setVisibility(View.GONE);
        }
    };

    /** Shows text for 1.5 s; a newer message restarts the time. */
    public void showMessage(String text) {
        TextView message = (TextView) findViewById(R.id.tableMessage);
        message.setText(text);
        message.setVisibility(View.VISIBLE);
        message.removeCallbacks(hideMessage);
        message.postDelayed(hideMessage, 1500);
    }

    // ------------------------------------------------------------------ round end

    /** The turn steps stop at round end: the user can tap nothing on the table. */
    public void switchTimer(int mode) {
        setClickEnabled(mode);
    }

    /** Aces left in a hand count high. */
    public void setAceValues() {
        for (Player player : players.values()) {
            for (Card card : player.getCards()) {
                // Cards of eliminated seats are set too, since all players are walked.
                if (card.getRank() == 1) {
                    card.setPoint(11);
                }
            }
        }
    }

    /** Records the round; in elimination mode a seat whose total reaches the end points is out. */
    public void saveHandSnapshot(int seat, boolean isRummy) {
        // Each hand is copied, so the record keeps this round's cards after startRound clears the
        // hands.
        HashMap<Integer, ArrayList<Card>> hands = new HashMap<>();
        for (int i = 0; i < players.size(); i++) {
            hands.put(i, new ArrayList<>(players.get(i).getCards()));
        }
        PlayerScore score = new PlayerScore(hands, seat, isRummy);
        allCards.add(score);
        // In elimination mode any seat at or above endPoints is out, except the seat given here;
        // with endPoints 101 a total of 105 is out and 100 stays.
        if (GamePreferences.getFourPlayerGame() == GameUtils.eliminationGame) {
            for (int i = 0; i < players.size(); i++) {
                if (score.getTotalScore(i) >= GameUtils.endPoints && i != seat) {
                    players.get(i).setEliminated(true);
                }
            }
        }
        // Saved after the eliminations are set, so a restore sees them.
        stateRestorer.saveGameState(MeldType.FINISH);
    }

    /**
     * The game's winner, who takes the pot, or -1 while the game goes on: in elimination mode the
     * last seat left, otherwise the lowest total once a total reaches the end points.
     */
    public int findGameWinner() {
        // Reads only the latest round's totals, and eliminated seats are skipped. On equal totals
        // the lower seat keeps best, since the test is strict: with totals 40, 120 and 40 and
        // endPoints 101, seat 1 has reached it and seat 0 wins.
        PlayerScore score = (PlayerScore) allCards.get(allCards.size() - 1);
        int best = -1;
        int left = 0;
        boolean reached = false;
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).isEliminated()) {
                continue;
            }
            left++;
            reached |= score.getTotalScore(i) >= GameUtils.endPoints;
            if (best < 0 || score.getTotalScore(i) < score.getTotalScore(best)) {
                best = i;
            }
        }
        if (GamePreferences.getFourPlayerGame() == GameUtils.eliminationGame) {
            return left == 1 ? best : -1;
        }
        return reached ? best : -1;
    }

    /** The pot popup; when it fades out the coin flies to the winner. */
    public void showScorePopup(String name, long coins, long amount, int seat, boolean flag) {
        TextView popup = (TextView) findViewById(R.id.scorePopup);
        // The text uses the seat's name from players.
        popup.setText(players.get(seat).getName() + " WINS " + GameUtils.formatCompact(amount));
        popup.setAlpha(1f);
        popup.setVisibility(View.VISIBLE);
        popup.bringToFront();
        // The popup stays 1.5 s, then fades over 300 ms.
        ObjectAnimator hide = ObjectAnimator.ofFloat(popup, View.ALPHA, 1f, 0f).setDuration(300);
        hide.setStartDelay(1500);
        hide.addListener(new HideAnimListener(this, seat));
        hide.start();
    }

    public void flyCoinToSeat(int seat) {
        // A coin starts at the centre and flies in 800 ms to the seat's coin label.
        // ScoreAnimListener gets the seat's coins and the pot of boot times playerCount, for
        // example 100 times 4 = 400.
        findViewById(R.id.scorePopup).setVisibility(View.GONE);
        int[] coinIds = {ResourceIds.seat0Coins, ResourceIds.seat1Coins, ResourceIds.seat2Coins, ResourceIds.seat3Coins};
        TextView coinsText = (TextView) findViewById(coinIds[seat]);
        ImageView coin = new ImageView(this);
        coin.setImageResource(R.drawable.table_coin);
        cardLayer.addView(coin, new FrameLayout.LayoutParams(GameUtils.cardWidth / 2, GameUtils.cardWidth / 2));
        coin.setX(screenWidth() / 2f);
        coin.setY(screenHeight() / 2f);
        int[] location = new int[2];
        coinsText.getLocationInWindow(location);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(coin, View.X, location[0]), ObjectAnimator.ofFloat(coin, View.Y, location[1]));
        set.setDuration(800);
        set.addListener(new ScoreAnimListener(this, coin, seat, players.get(seat).getCoins(), GameUtils.bootValue * GameUtils.playerCount, coinsText));
        set.start();
    }

    public void animateScoreText(final TextView t, long from, long to) {
        // Counts from one value to the other over 800 ms, writing the compact form of each frame's
        // value.
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                t.setText(GameUtils.formatCompact((long) (float) (Float) animation.getAnimatedValue()));
            }
        });
        animator.start();
    }

    /** The user took the pot. */
    public void showWinDialog(int seat, int x) {
        // The shown amount is the whole pot, boot times playerCount.
        showCelebration(seat, x, "YOU WIN " + GameUtils.formatCompact(GameUtils.bootValue * GameUtils.playerCount));
    }

    /** A seat went out with rummy; a game it ends pays the pot at once. */
    public void showRummyDialog(int seat, int x) {
        // The pot is paid only when this rummy ends the game. The user's share goes to the stored
        // coins and total winnings, and a computer winner's coins grow by the pot; with a boot of
        // 100 and three seats that is 300.
        int best = findGameWinner();
        if (best >= 0) {
            long pot = GameUtils.bootValue * GameUtils.playerCount;
            if (best == 0) {
                GamePreferences.setTotalWinnings(GamePreferences.getTotalWinnings() + pot);
                GamePreferences.setCoins(GamePreferences.getCoins() + pot);
            }
            players.get(best).setCoins(best == 0 ? GamePreferences.getCoins() : players.get(best).getCoins() + pot);
        }
        // Rummy quest counters count only when the user goes out.
        if (seat == 0) {
            ArrayList<String> unlocked = new ArrayList<>();
            if (GamePreferences.updateMissionFour(GamePreferences.getMissionFourProgress() + 1)) {
                unlocked.add("a-Going out with Rummy");
            }
            if (GamePreferences.updateRoundsPlayed(GamePreferences.getRoundsPlayed() + 1)) {
                unlocked.add("q-Going Out With Rummy");
            }
            GameUtils.showUnlockedBanners(this, unlocked);
        }
        // showCelebration gets the game winner, which is -1 while the game goes on, and not the
        // seat that went rummy.
        showCelebration(best, x, players.get(seat).getName().toUpperCase() + " RUMMY!");
    }

    private void showCelebration(int seat, int x, String title) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.table_win_dialog);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.winTitle)).setText(title);
        LinearLayout row = (LinearLayout) dialog.findViewById(R.id.winCards);
        final ArrayList views = new ArrayList();
        // Five cards are fanned at -16, -8, 0, 8 and 16 degrees; the middle one shows image 52 and
        // the others images 0, 13, 39 and 0.
        for (int i = 0; i < 5; i++) {
            ImageView card = new ImageView(this);
            card.setImageResource(Card.cardImages[i == 2 ? 52 : 13 * (i % 4)]);
            card.setRotation((i - 2) * 8f);
            row.addView(card, new LinearLayout.LayoutParams(GameUtils.cardWidth / 2 + 1, GameUtils.cardHeight / 2 + 1));
            views.add(card);
        }
        // Kept so onDestroy can close it.
        dialogs.add(dialog);
        SoundPlayer.getInstance(this).playSound(SoundPlayer.soundWin);
        dialog.show();
        // Both handlers pause, so no turn step or screen message runs under the dialog.
        if (handler2 != null) {
            handler2.pause();
        }
        messageHandler.pause();
        row.post(new ArrangeCardsRunnable(this, views, 20, new ArrayList(), new int[]{3}, x, seat, dialog));
    }

    public void openTrickScoreScreen(boolean winner, int seat) {
        // A seat of 0 or more means the game is over; -1 only shows the round's scores.
        if (seat >= 0) {
            recordGameEnd(seat);
            // The game is over: nothing is left to take up again.
            stateRestorer.saveGameState(MeldType.CLOSE);
            SavedGameWriter.deleteSaveFile(this);
        }
        Intent intent = new Intent(this, scoreCardTrick.class);
        intent.putExtra("winner", winner);
        intent.putExtra("winnerseat", seat);
        intent.putExtra("click", false);
        startActivity(intent);
    }

    /**
     * The achievement and quest counters of a finished game, with a banner for each one reached:
     * wins in a row, wins by table size or in elimination, and the level (half a level for a win,
     * a quarter for a loss).
     */
    private void recordGameEnd(int winnerSeat) {
        ArrayList<String> unlocked = new ArrayList<>();
        boolean won = winnerSeat == 0;
        // Example: 9.75 plus 0.5 for a win is 10.25, and when the setter reports a new level the
        // banner reads Reach Level 10.
        if (GamePreferences.setVolume(GamePreferences.getVolume() + (won ? 0.5f : 0.25f))) {
            unlocked.add("a-Reach Level " + (int) GamePreferences.getVolume());
        }
        // The profile's three panels: games played and won at 2, 3 and 4 seats.
        if (GameUtils.playerCount == 2) {
            GamePreferences.setHints(GamePreferences.getHints() + 1);
            GamePreferences.setStatOne(GamePreferences.getStatOne() + (won ? 1 : 0));
        } else if (GameUtils.playerCount == 3) {
            GamePreferences.setHealth(GamePreferences.getHealth() + 1);
            GamePreferences.setStatTwo(GamePreferences.getStatTwo() + (won ? 1 : 0));
        } else {
            GamePreferences.setLevel(GamePreferences.getLevel() + 1);
            GamePreferences.setStatThree(GamePreferences.getStatThree() + (won ? 1 : 0));
        }
        // A loss sets the three counters that a win raises back to 0, so the three-, five- and
        // ten-in-a-row banners count wins in a row only.
        if (!won) {
            GamePreferences.updateRating(0);
            GamePreferences.updateMissionTwo(0);
            GamePreferences.updateSpinCount(0);
            GameUtils.showUnlockedBanners(this, unlocked);
            return;
        }
        // Raised once for every game won.
        GamePreferences.setLives(GamePreferences.getLives() + 1);
        if (GamePreferences.updateMissionFive(1)) {
            unlocked.add("a-Welcome to Rummy GOLD");
        }
        if (GamePreferences.updateRating(GamePreferences.getRating() + 1)) {
            unlocked.add("a-Win Three Game In Row");
        }
        if (GamePreferences.updateMissionTwo(GamePreferences.getMissionTwoProgress() + 1)) {
            unlocked.add("a-Win Five Game In Row");
        }
        if (GamePreferences.updateSpinCount(GamePreferences.getSpinCount() + 1)) {
            unlocked.add("a-Win Ten Game In Row");
        }
        // An elimination win counts toward its own goals instead of the table-size ones.
        if (GamePreferences.getFourPlayerGame() == GameUtils.eliminationGame) {
            if (GamePreferences.updateRound(GamePreferences.getRoundsWon() + 1)) {
                unlocked.add("a-Be a winner in elimination");
            }
            if (GamePreferences.updateGoalFour(GamePreferences.getGoalFourProgress() + 1)) {
                unlocked.add("q-win game in elimination");
            }
        } else if (GameUtils.playerCount == 2) {
            if (GamePreferences.updateStakes(GamePreferences.getStakes() + 1)) {
                unlocked.add("a-Be a winner in 2 players game");
            }
            if (GamePreferences.updateDailyGift(GamePreferences.getDailyGift() + 1)) {
                unlocked.add("q-Win game in 2 player");
            }
        } else if (GameUtils.playerCount == 3) {
            if (GamePreferences.updateRetries(GamePreferences.getRetries() + 1)) {
                unlocked.add("a-Be a winner in 3 players game");
            }
            if (GamePreferences.updateGoalTwo(GamePreferences.getGoalTwoProgress() + 1)) {
                unlocked.add("q-Win game in 3 player");
            }
        } else {
            if (GamePreferences.updateMissionOne(GamePreferences.getMissionOneProgress() + 1)) {
                unlocked.add("a-Be a winner in 4 players game");
            }
            if (GamePreferences.updateGoalThree(GamePreferences.getGoalThreeProgress() + 1)) {
                unlocked.add("q-Win game in 4 player");
            }
        }
        // Passes the current count unchanged; the banner is added when the setter reports the
        // daily quests complete.
        if (GamePreferences.updateGoalsCompleted(GamePreferences.getGoalsCompleted(), true)) {
            unlocked.add("q-Complete All The Daily Quest");
        }
        GameUtils.showUnlockedBanners(this, unlocked);
    }

    /** The table shows no banner ad, so there is nothing to pause. */
    public void pauseAd() {
    }
}
