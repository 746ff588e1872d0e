/*
 * Picks and plays a move for the seat: it lays a card from its cards onto a table frame, or else
 * discards. checkHitCenter tries each card against every frame through tryExtendRun,
 * tryExtendRunByTemp and trySetMeld. These change the frame and call playing.removeCard as soon as
 * they accept, and only then is animateCardMove posted. When a placement's animation ends,
 * MoveEndListener posts ResetTurnRunnable, which calls onHit again. With handler2 set, placing
 * therefore repeats one card at a time until none fits and the discard path runs.
 */
package meld;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;

import com.dorlario.rummygold.Playing;

import java.util.ArrayList;

import utility.Card;
import utility.CardFrame;
import utility.GamePreferences;
import utility.GameUtils;

public class HitCenter {
    Playing playing;
    int seat;
    /**
     * Raw list of Card, cast where read; it is passed to playing.removeCard after each placement.
     */
    ArrayList cards;

    HitCenter(int seat, ArrayList cards, Playing playing) {
        this.seat = seat;
        this.cards = cards;
        this.playing = playing;
    }

    /**
     * Entry point; ResetTurnRunnable calls it again after each placement.
     */
    public void onHit() {
        checkHitCenter();
    }

    /*---------------------Choose Hit Cards----------------------*/


    public void checkHitCenter() {
        // Iterates over a copy because the helpers remove placed cards from cards itself.
        ArrayList<Card> temp = new ArrayList<>();
        temp.addAll(cards);


        // Only the copy is sorted, and only while playing.busy is set.
        if (playing.busy)
            Card.sortCards(temp);
        // Laying off needs at least two cards and an initial meld for the seat; otherwise control
        // drops to the discard path.
        if (temp.size() > 1 && Playing.players.get(seat).isInitMeld() == true) {
            boolean jokerPlayed = false;
            int placed = 0;
            for (int i = 0; i < temp.size(); i++) {
                final Card card = temp.get(i);
                // A rank-20 card gets its own frame search first, but only when there are three or
                // more cards. If that search fails, the card still goes on to the normal frame
                // loop below.
                if (card.getRank() == 20 && temp.size() > 2) {
                    jokerPlayed = tryPlayJokerOnDeck(card);
                }
                if (jokerPlayed)
                    return;
                for (int k = 0; k < playing.frames.size(); k++) {
                    final CardFrame frame = playing.frames.get(k);
                    // A rank-20 card is tried only on frames whose non-wild cards outnumber their
                    // wild ones. When GameUtils.limitJokers is set, the frame must also hold no wild
                    // cards. Other ranks always pass this test.
                    if ((!GameUtils.limitJokers || card.getRank() != 20 || Card.getJokers(frame.getCards()).size() <= 0) && (card.getRank() != 20 || Card.getNaturalCards(frame.getCards()).size() > Card.getJokers(frame.getCards()).size())) {    //  CHECK ALL OTHERS ----------------------------------------------
                        // Short-circuit: the first helper that accepts has already moved the card,
                        // so the later helpers are not called.
                        if (tryExtendRun(frame, card) || tryExtendRunByTemp(frame, card) || trySetMeld(frame, card)) {
                            // Without handler2 the card is still moved into the frame, but no
                            // animation runs and no further hit is scheduled.
                            if (playing.handler2 != null) {
                                // The delay is 1000 * 0 * speed, which is always 0 ms, so the move
                                // runs on the handler's next turn.
                                playing.handler2.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        Log.d("THC-----------", "HitCenterFrme: 1");
                                        animateCardMove(card, false, frame);
                                    }
                                }, (long) (1000 * 0 * GamePreferences.getSpeed()));
                            }
                            placed = 1;
                            break;
                        }
                    }
                }
                // placed stops the card loop after the first placement, so one pass places at most
                // one card.
                if (placed == 0) {
                    continue;
                } else {
                    break;
                }
            }
            // Returning here skips the discard; the next step comes from MoveEndListener.
            if (placed == 1)
                return;
        }

        if (playing.handler2 != null) {
            Log.d("THC-----------", "HitCenterFrme: 2");
            // Reached when nothing was placed, when the copy has fewer than two cards, or when the
            // seat has no initial meld. true marks the card from chooseRobotCard as a discard.
            animateCardMove(playing.chooseRobotCard(seat), true, null);
        }
    }

    /*---------------------Choose Meld Cards With Jokers On Deck ----------------------*/

    private boolean tryPlayJokerOnDeck(Card card) {
        // Looks for a frame where another card from cards could sit next to the joker, then tries
        // to place the joker there. Returns true only when a helper accepted it.
        boolean flag = false;
        final ArrayList tempCards = new ArrayList();
        tempCards.addAll(cards);
        // The joker itself is left out of the neighbour search.
        tempCards.remove(card);
        for (int i = 0; i < playing.frames.size(); i++) {
            final CardFrame frame = playing.frames.get(i);
            // Each frame must hold at least one card, because first and last are read
            // unconditionally.
            Card first = frame.getCards().get(0);
            Card last = frame.getCards().get(frame.getCards().size() - 1);
            // The same frame filter that checkHitCenter applies to rank-20 cards.
            if (!GameUtils.limitJokers || Card.getJokers(frame.getCards()).size() <= 0) {
                if (Card.getNaturalCards(frame.getCards()).size() > Card.getJokers(frame.getCards()).size()) {
                    for (int k = 0; k < tempCards.size(); k++) {
                        Card temp = (Card) tempCards.get(k);
                        // A card matches the first card when it has the same suit and a rank or
                        // temp rank one or two below it, or a different suit and the same rank.
                        if ((first.getSuitInt() == temp.getSuitInt() && (temp.getRank() == first.getRank() - 1 || temp.getRank() == first.getRank() - 2 || temp.getTempRank() == first.getTempRank() - 1 || temp.getTempRank() == first.getTempRank() - 2)) ||
                                (temp.getSuitInt() != first.getSuitInt() && temp.getRank() == first.getRank())) {
                            // The joker, not the matched card, is what gets placed.
                            if (tryExtendRun(frame, card) || tryExtendRunByTemp(frame, card) || trySetMeld(frame, card)) {
                                if (playing.handler2 != null) {
                                    // Waits 1000 * 3 * speed ms, which is 3000 ms at a speed
                                    // factor of 1.
                                    playing.handler2.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            Log.d("THC-----------", "HitCenterFrme: 3");
                                            animateCardMove(card, false, frame);
                                        }
                                    }, (long) (1000 * 3 * GamePreferences.getSpeed()));
                                }
                                flag = true;
                                return flag;
                            }
                        } else if ((last.getSuitInt() == temp.getSuitInt() && (temp.getRank() == last.getRank() - 1 || temp.getRank() == last.getRank() - 2 || temp.getTempRank() == last.getTempRank() - 1 || temp.getTempRank() == last.getTempRank() - 2)) ||
                                (temp.getSuitInt() != last.getSuitInt() && temp.getRank() == last.getRank())) {
                            // Reached only when the first card did not match; the last card is
                            // tested with the same rules.
                            if (tryExtendRun(frame, card) || tryExtendRunByTemp(frame, card) || trySetMeld(frame, card)) {
                                if (playing.handler2 != null) {
                                    playing.handler2.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            Log.d("THC----------->", "HitCenterFrme: 4");
                                            animateCardMove(card, false, frame);
                                        }
                                    }, (long) (1000 * 3 * GamePreferences.getSpeed()));
                                }
                                flag = true;
                                return flag;

                            }
                        }
                    }
                }
            }
        }
        return flag;
    }

    /*---------------------Cardmove Animation & Listener ----------------------*/

    private void animateCardMove(final Card card, boolean discard, final CardFrame frame) {
        // Flips the card about the Y axis: flipOut turns it from -180 to -90 degrees, then flipIn
        // finishes at 0, each taking 200 * speed ms.
        ObjectAnimator flipOut;
        flipOut = ObjectAnimator.ofFloat(card, View.ROTATION_Y, -180, -90).setDuration((long)
                (200 * GamePreferences.getSpeed()));
        ObjectAnimator flipIn = ObjectAnimator.ofFloat(card, View.ROTATION_Y, 0).setDuration((long)
                (200 * GamePreferences.getSpeed()));
        // Draws the card above its siblings and clears any in-plane rotation before the flip
        // starts.
        card.bringToFront();
        card.setRotation(0);
        flipOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if (playing.handler2 != null) {
                    playing.handler2.post(new Runnable() {
                        @Override
                        public void run() {
                            // Shown at the midpoint, when the card is edge-on at -90 degrees, so
                            // the face swap is not seen.
                            card.showFaceUp();
                        }
                    });
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

        });
        AnimatorSet set = new AnimatorSet();
        // flipIn starts only after flipOut ends.
        set.play(flipOut).before(flipIn);
        set.start();


        // MoveEndListener runs when the whole set ends and uses discard to choose the next step.
        set.addListener(new MoveEndListener(this, discard, card, frame));

    }

    //------------------------Animation End-----------------------------

    /*---------------------Choose cards from RUN ----------------------*/

    private boolean tryExtendRunByTemp(CardFrame frame, Card card) {
        // Extends a frame that MeldFinder counts as a sequence, comparing temp ranks, by one card
        // at the front or the back.
        final ArrayList<Card> frameCards = new ArrayList<>();
        frameCards.addAll(frame.getCards());
        if (MeldFinder.isSequence(frame)) {
            Card first = frameCards.get(0);
            Card last = frameCards.get(frameCards.size() - 1);
            // With a rank-20 first card, the second card must be two temp ranks above the new
            // card, so frame [joker, 5 of hearts] takes 3 of hearts at index 0.
            if (first.getRank() != 20) {
                if (first.getTempRank() == card.getTempRank() + 1 && first.getSuit().equals(card.getSuit())) {
                    frame.insertCard(0, card);
                    playing.removeCard(card, cards);
                    return true;
                } else if (card.getRank() == 20 && first.getRank() != 1) {
                    frame.insertCard(0, card);
                    playing.removeCard(card, cards);
                    return true;
                }
            } else if (card.getRank() != 20) {
                // first now points at the second card, and the back-end rank comparison below also
                // uses it.
                first = frameCards.get(1);
                if (first.getTempRank() == card.getTempRank() + 2 && first.getSuit().equals(card.getSuit())) {
                    frame.insertCard(0, card);
                    playing.removeCard(card, cards);
                    return true;
                }
            }
            if (last.getRank() != 20) {
                // Unlike tryExtendRun, no branch here appends a rank-20 card at the back.
                if (card.getRank() != first.getRank() && last.getTempRank() == card.getTempRank() - 1 && last.getSuit().equals(card.getSuit())) {
                    frame.insertCard(frameCards.size(), card);
                    playing.removeCard(card, cards);
                    return true;
                }
            } else if (card.getRank() != 20) {
                // With a rank-20 last card, the new card must be two temp ranks above the card
                // before the joker.
                Card secondLast = frameCards.get(frameCards.size() - 2);
                if (secondLast.getTempRank() == card.getTempRank() - 2 && secondLast.getSuit().equals(card.getSuit())) {
                    frame.insertCard(frameCards.size(), card);
                    playing.removeCard(card, cards);
                    return true;
                }
            }
        }

        return false;
    }


    private boolean tryExtendRun(CardFrame frame, Card card) {
        final ArrayList<Card> frameCards = new ArrayList<>();
        // Same front-then-back extension as tryExtendRunByTemp, but only for pure sequences and
        // using rank instead of temp rank.
        frameCards.addAll(frame.getCards());
        if (MeldFinder.isPureSequence(frame)) {
            Card first = frameCards.get(0);
            Card last = frameCards.get(frameCards.size() - 1);
            if (first.getRank() != 20) {
                if (first.getRank() == card.getRank() + 1 && first.getSuit().equals(card.getSuit())) {
                    frame.insertCard(0, card);
                    playing.removeCard(card, cards);
                    return true;
                } else if (card.getRank() == 20 && first.getRank() != 1) {
                    frame.insertCard(0, card);
                    playing.removeCard(card, cards);
                    return true;
                }
            } else if (card.getRank() != 20) {
                first = frameCards.get(1);
                if (first.getRank() == card.getRank() + 2 && first.getSuit().equals(card.getSuit())) {
                    frame.insertCard(0, card);
                    playing.removeCard(card, cards);
                    return true;
                }
            }
            if (last.getRank() != 20) {
                // A rank-1 last card takes the next rank only when it is the frame's only card, so
                // [1 of spades] accepts 2 of spades at the back.
                if (last.getRank() == card.getRank() - 1 && last.getSuit().equals(card.getSuit()) && (last.getRank() != 1 || frameCards.size() == 1)) {
                    frame.insertCard(frameCards.size(), card);
                    playing.removeCard(card, cards);
                    return true;
                } else if (card.getRank() == 20 && last.getRank() != 1) {
                    frame.insertCard(frameCards.size(), card);
                    playing.removeCard(card, cards);
                    return true;
                }
            } else if (card.getRank() != 20) {
                Card secondLast = frameCards.get(frameCards.size() - 2);
                if (secondLast.getRank() == card.getRank() - 2 && secondLast.getSuit().equals(card.getSuit())) {
                    frame.insertCard(frameCards.size(), card);
                    playing.removeCard(card, cards);
                    return true;
                }
            }
        }
        return false;
    }

    /*---------------------Choose cards from SET ----------------------*/

    private boolean trySetMeld(CardFrame frame, Card card) {
        // Adds the card to a same-rank frame of at most three cards when every non-wild card left
        // in the copy shares its rank and none shares its suit.
        ArrayList frameCards = new ArrayList();
        frameCards.addAll(frame.getCards());
        boolean goodset = MeldFinder.isSameRankGroup(frame);
        if (frameCards.size() < 4 && goodset) {
            for (int i = 0; i < frameCards.size(); i++) {
                // Wild cards are dropped from the copy only; the frame keeps them.
                if (((Card) frameCards.get(i)).getRank() == 20) {
                    frameCards.remove(i);
                }
            }
            for (int k = 0; k < frameCards.size(); k++) {
                Card setCard = (Card) frameCards.get(k);
                if (setCard.getRank() == card.getRank() && !setCard.getSuit().equals(card.getSuit())) {
                    // The card is appended only at the last kept card, after every earlier one
                    // passed. Frame [7 of spades, 7 of hearts, joker] takes the 7 of diamonds and
                    // ends with four cards.
                    if (k == frameCards.size() - 1 && (card.getRank() == ((Card) frameCards.get(k)).getRank() || card.getRank() == 20)) {
                        frame.appendCard(card);
                        playing.removeCard(card, cards);
                        return true;
                    }
                } else {
                    // Any card with another rank or the same suit rejects the set at once.
                    return false;
                }
            }
        }

        return false;
    }

}
