/*
 * Plays a computer player's step of swapping a hand card for a joker that sits in a meld on the
 * table. runTurn runs on game.handler2 and walks the hand and the table frames, trying three swap
 * checks on each frame. A successful swap moves the joker into handCards, records it in lastCard
 * and puts the hand card into the frame. animateMeld then flips that card and hands control to
 * NextRound. When no swap is made, scheduleFinish passes the turn to HitCenter after a delay.
 */
package meld;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.dorlario.rummygold.Playing;

import java.util.ArrayList;

import utility.Card;
import utility.CardFrame;
import utility.GamePreferences;
import utility.SoundPlayer;

/**
 * Each instance serves one player's turn. handCards is the same list the caller passed in, so a
 * swap changes it in place.
 */
class BotTurn {

    private  Playing game;
    private ArrayList handCards;
    private int playerIndex;
    /**
     * Holds the joker most recently taken from a frame. The try methods set it just before
     * swapping, and animateMeld reads it when the seat cards are rearranged.
     */
    Card lastCard;

    BotTurn(int pIndex,ArrayList hCards,Playing pgame){
        playerIndex= pIndex;
        handCards = hCards;
        game = pgame;
    }

    public void runTurn(){

        // When handler2 is null nothing is scheduled, so neither a swap nor scheduleFinish runs.
        if (game.handler2 != null) {
            game.handler2.runDelayed(new Runnable() {
            public void run() {
                boolean successAction = false;
                // Swaps are only tried when more than one card is in hand and the player has made
                // the initial meld.
                if (handCards.size() > 1 && Playing.players.get(playerIndex).isInitMeld()) {
                    for (int c = 0; c < handCards.size(); c++) {
                        Card card = (Card) handCards.get(c);
                        // Hand cards of rank 20 are skipped, and the try methods reject that rank
                        // as well.
                        if (card.getRank() != 20) {
                            int f = 0;
                            while (f < game.frames.size()) {
                                CardFrame frame = game.frames.get(f);
                                if (MeldFinder.containsWild(frame)) {
                                    // For each frame, all three strict checks run before any
                                    // lenient one. The check that returns true has already moved
                                    // the cards, so animateMeld acts on the card that is now in
                                    // the frame.
                                    if (tryAttachRank(frame, card, true) || tryAttachTempRun(frame, card, true) || tryAddSet(frame, card, true)) {
                                        animateMeld(card, frame);
                                        successAction = true;
                                        break;
                                    }
                                    if (tryAttachRank(frame, card, false) || tryAttachTempRun(frame, card, false) || tryAddSet(frame, card, false)) {
                                        animateMeld(card, frame);
                                        successAction = true;
                                        break;
                                    }
                                }
                                f++;
                            }
                            // At most one swap is made per call, and the outer loop stops at the
                            // first one.
                            if (successAction) {
                                break;
                            }
                        }
                    }
                }
                // after a successful swap the animation continues the turn
                if (!successAction) {
                    scheduleFinish();
                }
            }
        }, 1L);

        }
    }

    /**
     * Flips the swapped card in two halves of 200 * speed ms each: -180 to -90 degrees, then to 0.
     * With speed 1.0 each half takes 200 ms.
     */
    private void animateMeld(final Card card, final CardFrame frame){
        float speed = GamePreferences.getSpeed();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(card, View.ROTATION_Y, new float[]{-180.0F, -90.0F}).setDuration((long) (200.0F * speed));
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(card, View.ROTATION_Y, new float[]{0.0F}).setDuration((long) (200.0F * speed));
        card.bringToFront();
        card.setRotation(0.0F);
        anim1.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
            }

            // The face is shown at the midpoint, when the card stands edge-on at -90 degrees.
            public void onAnimationEnd(Animator animation) {
                if (game.handler2 != null) {
                    game.handler2.runNow(new Runnable() {
                        public void run() {
                            card.showFaceUp();
                        }
                    });
                }
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(anim1).before(anim2);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
            }

            // Once both halves finish, the frame and the seat are redrawn using lastCard and busy
            // is set. NextRound is then started with true after getSpeed() seconds, which is 1000
            // ms at speed 1.0.
            public void onAnimationEnd(Animator animation) {
                SoundPlayer.getInstance(game).playSound(SoundPlayer.soundMeld);
                frame.rearrangeFrames();
                game.arrangeSeatCards(playerIndex, lastCard, 1000);
                game.busy = true;
                if (game.handler2 != null) {
                    game.handler2.runDelayed(new Runnable() {
                        public void run() {
                            new NextRound( game, playerIndex, handCards,  true).execute();
                        }
                    }, (long) (GamePreferences.getSpeed() * 1000.0F));
                }
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Ends the turn without a swap by handing the same player index, hand and game to HitCenter.
     */
    void finishTurn() {
        new HitCenter(playerIndex,handCards,game).checkHitCenter();
    }


    /**
     * The delay scales with speed: 1800 ms at 1.0 and 900 ms at 0.5. If handler2 is null,
     * finishTurn is never called.
     */
    private void scheduleFinish() {
        if (game.handler2 != null) {
            game.handler2.runDelayed(new Runnable() {
                public void run() {
                    finishTurn();
                }
            }, (long) (1800.0F * GamePreferences.getSpeed()));
        }
    }

    /**
     * Only acts on frames that MeldFinder.isPureSequence accepts. It compares the card's plain
     * rank and suit with the neighbour of each joker in turn and returns true after the first
     * swap.
     */
    private boolean tryAttachRank(CardFrame frame, Card card, boolean strictPass) {
        int i;
        boolean found = false;
        Card nextCard;
        Card prevCard;
        if (MeldFinder.isPureSequence(frame)) {
            ArrayList jokers = Card.getJokers(frame.getCards());
            for (int x = 0; x < jokers.size(); x++) {
                i = frame.getCards().indexOf(jokers.get(x));
                found = false;
                // A joker at index 0 is matched against the card after it, and any other joker
                // against the card before it. For example, [joker, 5 hearts, 6 hearts] accepts 4
                // hearts, and [4 hearts, joker, 6 hearts] accepts 5 hearts.
                if (i == 0) {
                    nextCard = frame.getCards().get(i + 1);
                    if (card.getRank() == nextCard.getRank() - 1 &&  card.getSuit().equals(nextCard.getSuit()) && card.getRank() != 20) {
                        found = true;
                    }
                } else {
                    prevCard = frame.getCards().get(i - 1);
                    if (card.getRank() == prevCard.getRank() + 1 && card.getSuit().equals(prevCard.getSuit()) && card.getRank() != 20) {
                        found = true;
                    }
                }
                if (found) {
                    boolean success = false;
                    // The strict pass asks whether the card can replace this joker given the
                    // player's hand. The lenient pass only asks whether the freed joker can be
                    // played on any frame on the table.
                    if (strictPass) {
                        success = MeldFinder.canReplaceCardInMelds(card, (Card) jokers.get(x), handCards, playerIndex);
                    } else {
                        success = MeldFinder.canPlayOnAnyGroup((Card) jokers.get(x), game.frames);
                    }

                    if (success) {
                        lastCard = (Card) jokers.get(x);
                        // The joker goes into the hand before the card leaves it. The card is
                        // inserted at the joker's old index i, so the frame keeps its order.
                        handCards.add((Card) jokers.get(x));
                        game.removeCard((Card) jokers.get(x), frame.getCards());
                        frame.insertCard(i, card);
                        game.removeCard(card, handCards);
                        return true;
                    }

                }
            }
        }

        return false;
    }

    /**
     * Works the same way as tryAttachRank, but for frames that MeldFinder.isSequence accepts, and
     * it compares getTempRank instead of getRank. Suit and the rank-20 exclusion still use the
     * plain values.
     */
    private boolean tryAttachTempRun(CardFrame frame, Card card, boolean strictPass) {
        int i;
        boolean found = false;
        Card prevCard;
        Card nextCard;
        if (MeldFinder.isSequence(frame)) {
            ArrayList jokers = Card.getJokers(frame.getCards());
            for (int x = 0; x < jokers.size(); x++) {
                i = frame.getCards().indexOf(jokers.get(x));
                found = false;
                if (i == 0) {
                    nextCard = frame.getCards().get(i + 1);
                    if (card.getTempRank() == nextCard.getTempRank() - 1 && card.getSuit().equals(nextCard.getSuit()) && card.getRank() != 20) {
                        found = true;
                    }
                } else {
                    prevCard = frame.getCards().get(i - 1);
                    if (card.getTempRank() == prevCard.getTempRank() + 1 && card.getSuit().equals(prevCard.getSuit()) && card.getRank() != 20) {
                        found = true;
                    }
                }
                if (found) {
                    boolean success = false;
                    if (strictPass) {
                        success = MeldFinder.canReplaceCardInMelds(card, (Card) jokers.get(x), handCards, playerIndex);
                    } else {
                        success = MeldFinder.canPlayOnAnyGroup((Card) jokers.get(x), game.frames);
                    }

                    if (success) {
                        lastCard = (Card) jokers.get(x);
                        handCards.add((Card) jokers.get(x));
                        game.removeCard((Card) jokers.get(x), frame.getCards());
                        frame.insertCard(i, card);
                        game.removeCard(card, handCards);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Handles frames of one rank that hold at least one joker. Jokers are set aside on a copy of
     * the frame's cards so the frame itself is untouched until a swap succeeds.
     */
    private boolean tryAddSet(CardFrame frame, Card card, boolean strictPass) {
        boolean found = false;
        Card joker;
        if (MeldFinder.isSameRankGroup(frame) && card.getRank() != 20) {
            ArrayList framecard = new ArrayList();
            framecard.addAll(frame.getCards());
            ArrayList jokers = Card.getJokers(framecard);
            framecard.removeAll(jokers);
            if (jokers.size() > 0) {
                Card.sortCards(framecard);
                found = false;
                // Every non-joker must share the card's rank and differ in suit, or the method
                // returns false at once. found ends true only when the loop reaches the last
                // non-joker, and it stays false when there are none. For example, [7 spades, 7
                // diamonds, joker] accepts 7 clubs but rejects 7 spades and 8 clubs.
                for (int c = 0; c < framecard.size(); c++) {
                    if (((Card) framecard.get(c)).getRank() == card.getRank()) {
                        if (!((Card) framecard.get(c)).getSuit().equals(card.getSuit())) {
                            found = true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }

                    if (c == framecard.size() - 1 && card.getRank() == ((Card) framecard.get(c)).getRank()) {
                        found = true;
                    } else {
                        found = false;
                    }
                }

                // The first joker that passes the strict or lenient check is taken. The card is
                // appended at the end of the frame rather than placed at the joker's position.
                for (int x = 0; x < jokers.size(); x++) {
                    joker = (Card) jokers.get(x);
                    if (found) {
                        boolean success = false;
                        if (strictPass) {
                            success = MeldFinder.canReplaceCardInMelds(card, (Card) jokers.get(x), handCards, playerIndex);
                        } else {
                            success = MeldFinder.canPlayOnAnyGroup((Card) jokers.get(x), game.frames);
                        }

                        if (success) {

                            lastCard = joker;
                            handCards.add(joker);
                            game.removeCard(joker, frame.getCards());
                            frame.appendCard(card);
                            game.removeCard(card, handCards);
                            return true;
                        }

                    }

                }
            }
        }

        return false;
    }



}
