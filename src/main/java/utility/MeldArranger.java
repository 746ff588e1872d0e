/*
 * Adds the player's selected cards to an existing meld one at a time, then commits the result to
 * the hand, the table and the undo stack. begin copies the meld frame's cards into meldCards and
 * the selection into poolCards; handleMeld then picks a strategy from how MeldFinder classifies
 * the frame. Each strategy loops over poolCards and tries placement helpers in a fixed order. The
 * first helper that fits moves one or two cards out of the pool, and the strategy re-enters itself
 * through its play method. When the pool is empty the strategy commits; if no pool card fits, it
 * returns without committing and finished stays false.
 */
package utility;

import com.dorlario.rummygold.Playing;
import meld.MeldFinder;

import java.util.ArrayList;
import java.util.Collections;

public class MeldArranger {

    /**
     * The meld's CardFrame; on commit its card list is replaced by meldCards.
     */
    private CardFrame hand;
    /**
     * Shared with the caller: on commit it gains usedCards and loses every selected card.
     */
    private ArrayList tableCards;
    private ArrayList selectedCards;
    private Playing game;
    /**
     * Set only when a strategy commits; handleMeld reads it to skip the remaining strategies.
     */
    private boolean finished;
    /**
     * Working copy of the meld in playing order; helpers either insert at index 0 or append.
     */
    private ArrayList meldCards;
    /**
     * Selected cards not yet placed. Each success removes one or two of them, which bounds the
     * recursion depth by the size of the selection.
     */
    private ArrayList poolCards;
    /**
     * Every card added to the meld in this attempt, handed to the undo record.
     */
    private ArrayList newMelds;
    /**
     * Parallel to insertIndexes: each rank-20 card swapped out of the meld, paired with the index
     * where it was replaced, kept for undo.
     */
    private ArrayList insertedCards;
    private ArrayList insertIndexes;
    /**
     * Rank-20 cards displaced from the meld; they return to tableCards on commit.
     */
    private ArrayList usedCards;

    /**
     * Stores the given references directly; nothing is computed until begin runs.
     */
    public MeldArranger(ArrayList tableCards, int frameId, ArrayList selectedCards,
                        CardFrame hand, Playing g) {
        this.tableCards = tableCards;
        this.selectedCards = selectedCards;
        this.hand = hand;
        this.game = g;
        finished = false;
    }

    /**
     * A pure sequence is tried with the rank-based helpers, then a sequence with the temp-rank
     * helpers, then a same-rank group. A frame that passes more than one test reaches the next
     * strategy only if the earlier one did not commit.
     */
    private void handleMeld(CardFrame frame) {
        if (MeldFinder.isPureSequence(frame)) {
            trySet();
        }

        if (finished == false && MeldFinder.isSequence(frame)) {
            tryRun();
        }

        if (finished == false && MeldFinder.isSameRankGroup(frame)) {
            tryGroup();
        }
    }

    /**
     * Takes the first pool card that fits. The order of attempts is: swap it for a rank-20 card
     * inside the run, add it at an end, then fill a one-rank gap with a pooled rank-20 card. After
     * a success, playRun re-enters with the smaller pool and the loop breaks, because the current
     * index no longer matches the shrunken list.
     */
    private void tryRun() {

        if (poolCards.size() > 0) {

            for (int i = 0; i < poolCards.size(); i++) {

                Card joker = (Card) poolCards.get(i);

                if (tryInsertInRunByTempRank(joker)) {
                    playRun();
                    break;
                }

                if (tryAppendToRun(joker)) {
                    playRun();
                    break;
                }

                if (tryJokerRunGapByTempRank(joker)) {
                    playRun();
                    break;
                }
            }
        } else {

            // Commit, where order matters. tableCards first takes back the displaced rank-20 cards
            // and then drops everything selected. The hand frame's list is refilled from meldCards
            // before dealCards and rearrangeFrames redraw it, and the undo record keeps the added
            // cards and the swaps.
            SoundPlayer.getInstance(game).playSound(SoundPlayer.soundMeld);
            finished = true;
            tableCards.addAll(usedCards);
            tableCards.removeAll(selectedCards);
            hand.getCards().clear();
            hand.getCards().addAll(meldCards);
            game.dealCards();
            hand.rearrangeFrames();
            game.undoStack.add(new CardGroup(newMelds, hand, insertedCards, insertIndexes));

            // Clears the selection highlight and color filter on each card before the shared
            // selection list is emptied.
            for (int i = 0; i < selectedCards.size(); i++) {
                ((Card) selectedCards.get(i)).setSelected(false);
                ((Card) selectedCards.get(i)).clearColorFilter();
            }
            selectedCards.clear();

            if (game.undoStack.size() > 0) {
                game.setUndoButtonVisible(true);
            }
        }
    }

    /**
     * Same loop and commit as tryRun, but with helpers that compare getRank instead of
     * getTempRank: swap into a rank-20 slot, extend an end, then fill a gap. Unlike tryRun's
     * commit, the selected cards keep their color filter here.
     */
    private void trySet() {

        if (poolCards.size() > 0) {

            for (int i = 0; i < poolCards.size(); i++) {

                Card card = (Card) poolCards.get(i);

                if (tryInsertInRunByRank(card)) {
                    playSet();
                    break;
                }

                if (tryRunEnds(card)) {
                    playSet();
                    break;
                }

                if (tryJokerRunGapByRank(card)) {
                    playSet();
                    break;
                }
            }
        } else {

            SoundPlayer.getInstance(game).playSound(SoundPlayer.soundMeld);
            finished = true;
            tableCards.addAll(usedCards);
            tableCards.removeAll(selectedCards);
            hand.getCards().clear();
            hand.getCards().addAll(meldCards);
            game.dealCards();
            hand.rearrangeFrames();

            game.undoStack.add(new CardGroup(newMelds, hand, insertedCards, insertIndexes));
            for (int i = 0; i < selectedCards.size(); i++) {
                ((Card) selectedCards.get(i)).setSelected(false);
            }
            selectedCards.clear();

            if (game.undoStack.size() > 0) {
                game.setUndoButtonVisible(true);
            }
        }
    }

    /**
     * Tries swapping the card for a rank-20 card in the group, then adding it to the group.
     */
    private void tryGroup() {

        if (poolCards.size() > 0) {

            for (int i = 0; i < poolCards.size(); i++) {

                Card joker = (Card) poolCards.get(i);

                if (tryInsertGroup(joker)) {
                    playGroup();
                    break;
                }
                if (tryAddToGroup(joker)) {
                    playGroup();
                    break;
                }
                // This check sits inside the loop, so the message appears only after the final
                // pool card has failed both helpers. Earlier failures just move on to the next
                // card, and nothing is committed.
                if (i == poolCards.size() - 1 && poolCards.size() > 0) {
                    game.showMessage("This meld is invalid");
                }
            }
        } else {

            SoundPlayer.getInstance(game).playSound(SoundPlayer.soundMeld);
            finished = true;
            tableCards.addAll(usedCards);
            tableCards.removeAll(selectedCards);

            hand.getCards().clear();
            hand.getCards().addAll(meldCards);
            game.dealCards();
            hand.rearrangeFrames();

            game.undoStack.add(new CardGroup(newMelds, hand, insertedCards, insertIndexes));

            for (int i = 0; i < selectedCards.size(); i++) {
                ((Card) selectedCards.get(i)).setSelected(false);
            }

            selectedCards.clear();

            if (game.undoStack.size() > 0) {
                game.setUndoButtonVisible(true);
            }
        }
    }

    /**
     * Extends a run at the front first, then at the back, comparing temp ranks and suits. A
     * rank-20 card at an end is looked past: the pool card is compared with the card two places
     * in. Example: for rank-20, 6, 7 in hearts, a heart with temp rank 4 matches 6 = 4 + 2 and
     * goes in front. A pool card whose temp rank is 20 is accepted at either end with no suit
     * check.
     */
    private boolean tryAppendToRun(Card card) {

        Card firstCard = (Card) meldCards.get(0);
        Card lastCard = (Card) meldCards.get(meldCards.size() - 1);

        if (firstCard.getRank() != 20) {

            if (firstCard.getTempRank() == (card.getTempRank() + 1)
                    && firstCard.getSuit().equals(card.getSuit())) {
                meldCards.add(0, card);
                poolCards.remove(card);
                newMelds.add(card);
                return true;
            } else if (card.getTempRank() == 20) {
                meldCards.add(0, card);
                poolCards.remove(card);
                newMelds.add(card);
                return true;
            }
        } else if (card.getRank() != 20) {

            // A meld made of a single rank-20 card takes any non-20 card in front.
            if (meldCards.size() > 1) {
            } else {
                meldCards.add(0, card);
                poolCards.remove(card);
                newMelds.add(card);
                return true;
            }

            Card secondCard = (Card) meldCards.get(1);
            if (secondCard.getTempRank() == card.getTempRank() + 2
                    && secondCard.getSuit().equals(card.getSuit())) {
                meldCards.add(0, card);
                poolCards.remove(card);
                newMelds.add(card);
                return true;
            }
        }

        if (lastCard.getRank() != 20) {
            // No card is appended after a run whose first card has rank 1.
            if (lastCard.getTempRank() == (card.getTempRank() - 1)
                    && lastCard.getSuit().equals(card.getSuit())
                    && ((Card) meldCards.get(0)).getRank() != 1) {
                meldCards.add(card);
                poolCards.remove(card);
                newMelds.add(card);
                return true;
            } else if (card.getTempRank() == 20) {
                meldCards.add(card);
                poolCards.remove(card);
                newMelds.add(card);
                return true;
            }
        } else if (card.getRank() != 20) {
            // Here too, a single-card meld gets the card at index 0 rather than at the end.
            if (meldCards.size() > 1) {
            } else {
                meldCards.add(0, card);
                poolCards.remove(card);
                newMelds.add(card);
                return true;
            }

            Card secondCard = (Card) meldCards.get(meldCards.size() - 2);
            if (secondCard.getTempRank() == card.getTempRank() - 2
                    && secondCard.getSuit().equals(card.getSuit())
                    && ((Card) meldCards.get(0)).getRank() != 1) {
                meldCards.add(card);
                poolCards.remove(card);
                newMelds.add(card);
                return true;
            }
        }
        return false;
    }

    /**
     * Places the card one step past a gap at either end, spending the first rank-20 card still in
     * the pool to fill the gap. Example: a run ending at spades temp rank 5 and a pool spade at 7
     * give 5 = 7 - 2, so the rank-20 card and then the 7 are appended. At the front, a first card
     * of 8 and a pool card of 6 give 8 = 6 + 2, and the order becomes 6, rank-20, 8.
     */
    private boolean tryJokerRunGapByTempRank(Card card) {

        ArrayList jokers = Card.getJokers(poolCards);

        Card firstCard = (Card) meldCards.get(0);
        Card lastCard = (Card) meldCards.get(meldCards.size() - 1);

        // Excluding rank 1 keeps the probe below from being built with rank 0; the rank-13 test at
        // the front likewise avoids rank 14.
        if (lastCard.getRank() != 20 && jokers.size() > 0 && card.getRank() != 1) {

            Card lastToLastCard = new Card(game);
            // Probe for the card that would close the gap itself, built as suit-rank. The rank-20
            // card is spent only when poolCards.contains finds no match for this probe.
            lastToLastCard.setCardsParam(card.getSuit() +"-"+ (card.getRank() - 1));

            if (lastCard.getTempRank() == (card.getTempRank() - 2)
                    && lastCard.getSuit().equals(card.getSuit())
                    && !poolCards.contains(lastToLastCard)) {
                meldCards.add((Card) jokers.get(0));
                meldCards.add(card);
                poolCards.remove(jokers.get(0));
                poolCards.remove(card);
                newMelds.add((Card) jokers.get(0));
                newMelds.add(card);
                return true;
            }
        }
        if (firstCard.getRank() != 20 && jokers.size() > 0 && card.getRank() != 13) {
            Card fromNextFirstCard = new Card(game);
            fromNextFirstCard.setCardsParam(card.getSuit() +"-"+ (card.getRank() + 1));

            if (firstCard.getTempRank() == (card.getTempRank() + 2)
                    && firstCard.getSuit().equals(card.getSuit())
                    && !poolCards.contains(fromNextFirstCard)) {
                meldCards.add(0, (Card) jokers.get(0));
                meldCards.add(0, card);
                poolCards.remove(jokers.get(0));
                poolCards.remove(card);
                newMelds.add((Card) jokers.get(0));
                newMelds.add(card);
                return true;
            }
        }
        return false;
    }

    /**
     * Same as tryJokerRunGapByTempRank, except that both gap tests compare getRank instead of
     * getTempRank.
     */
    private boolean tryJokerRunGapByRank(Card card) {

        ArrayList jokers = Card.getJokers(poolCards);

        Card firstCard = (Card) meldCards.get(0);
        Card lastCard = (Card) meldCards.get(meldCards.size() - 1);

        if (lastCard.getRank() != 20 && jokers.size() > 0 && card.getRank() != 1) {

            Card lastToLastCard = new Card(game);
            lastToLastCard.setCardsParam(card.getSuit() +"-"+ (card.getRank() - 1));

            if (lastCard.getRank() == (card.getRank() - 2)
                    && lastCard.getSuit().equals(card.getSuit())
                    && !poolCards.contains(lastToLastCard)) {
                meldCards.add((Card) jokers.get(0));
                meldCards.add(card);
                poolCards.remove(jokers.get(0));
                poolCards.remove(card);
                newMelds.add((Card) jokers.get(0));
                newMelds.add(card);
                return true;
            }
        }

        if (firstCard.getRank() != 20 && jokers.size() > 0 && card.getRank() != 13) {

            Card fromNextFirstCard = new Card(game);
            fromNextFirstCard.setCardsParam(card.getSuit() +"-"+ (card.getRank() + 1));

            if (firstCard.getRank() == (card.getRank() + 2)
                    && firstCard.getSuit().equals(card.getSuit())
                    && !poolCards.contains(fromNextFirstCard)) {
                meldCards.add(0, (Card) jokers.get(0));
                meldCards.add(0, card);
                poolCards.remove(jokers.get(0));
                poolCards.remove(card);
                newMelds.add((Card) jokers.get(0));
                newMelds.add(card);
                return true;
            }
        }

        return false;
    }

    /**
     * Rank-based end extension for pure sequences, front first and then back. A pool rank-20 card
     * goes to the end when the last card has rank 12, and to the front otherwise. So 10, 11, 12
     * becomes 10, 11, 12, rank-20, while 4, 5, 6 becomes rank-20, 4, 5, 6.
     */
    private boolean tryRunEnds(Card card) {

        Card firstCard = (Card) meldCards.get(0);
        Card lastCard = (Card) meldCards.get(meldCards.size() - 1);

        if (firstCard.getRank() != 20) {

            if (firstCard.getRank() == card.getRank() + 1
                    && firstCard.getSuit().equals(card.getSuit())) {
                meldCards.add(0, card);
                poolCards.remove(card);
                newMelds.add(card);
                return true;
            } else if (firstCard.getRank() == 1)

                if (firstCard.getRank() == (card.getRank() - 1)
                        && firstCard.getSuit().equals(card.getSuit())) {

                    // Reached only when the front card has rank 1 and the pool card is a same-suit
                    // rank 2; that card is appended at the end, not the front.
                    meldCards.add(card);
                    poolCards.remove(card);
                    newMelds.add(card);
                    return true;
                }

            // A rank-20 card facing a rank-1 front card skips this and is handled by the back-end
            // checks below.
            if (card.getRank() == 20 && firstCard.getRank() != 1) {
                if (lastCard.getRank() == 12) {
                    meldCards.add(card);
                    poolCards.remove(card);
                    newMelds.add(card);
                    return true;
                } else {
                    meldCards.add(0, card);
                    poolCards.remove(card);
                    newMelds.add(card);
                    return true;
                }
            }
        } else if (card.getRank() != 20) {

            if (meldCards.size() > 1) {
            } else {
                meldCards.add(0, card);
                poolCards.remove(card);
                newMelds.add(card);
                return true;
            }

            Card secondCard = (Card) meldCards.get(1);
            if (secondCard.getRank() == card.getRank() + 2
                    && secondCard.getSuit().equals(card.getSuit())) {
                meldCards.add(0, card);
                poolCards.remove(card);
                newMelds.add(card);
                return true;
            }
        }

        if (lastCard.getRank() != 20) {
            // Either the rank or the temp rank may be one below the pool card; a rank-1 last card
            // never takes a successor.
            if ((lastCard.getRank() == (card.getRank() - 1)
                    || lastCard.getTempRank() == (card.getTempRank() - 1))
                    && lastCard.getSuit().equals(card.getSuit())
                    && lastCard.getRank() != 1) {
                meldCards.add(card);
                poolCards.remove(card);
                newMelds.add(card);
                return true;
            } else if (card.getRank() == 20) {
                meldCards.add(card);
                poolCards.remove(card);
                newMelds.add(card);
                return true;
            }
        } else if (card.getRank() != 20) {

            if (meldCards.size() > 1) {

            } else {
                meldCards.add(0, card);
                poolCards.remove(card);
                newMelds.add(card);
                return true;
            }

            // Looks past a trailing rank-20 card: the card two from the end must be two ranks
            // below the pool card.
            Card secondCard = (Card) meldCards.get(meldCards.size() - 2);

            if (secondCard.getRank() == card.getRank() - 2
                    && secondCard.getSuit().equals(card.getSuit())) {
                meldCards.add(card);
                poolCards.remove(card);
                newMelds.add(card);
                return true;
            }
        }
        return false;
    }

    /**
     * Adds a card to a same-rank group of at most 3 cards, so groups stop at 4. The group test
     * runs on the hand frame, not on meldCards. A rank-20 card is added outright. Otherwise every
     * non-20 card must share the card's rank and differ in suit, and the card is added only when
     * the loop reaches the last one. Example: 7 of spades and 7 of hearts with a pool 7 of
     * diamonds match at both indexes, so it is appended; a 7 of spades fails at index 0.
     */
    private boolean tryAddToGroup(Card card) {

        ArrayList temp = new ArrayList();
        temp.addAll(meldCards);

        boolean isGroup = MeldFinder.isSameRankGroup(hand);

        if (temp.size() < 4 && isGroup) {

            if (card.getRank() == 20) {
                meldCards.add(card);
                poolCards.remove(card);
                newMelds.add(card);
                return true;
            } else {
                ArrayList jokers = Card.getJokers(temp);
                // A group holding only rank-20 cards leaves temp empty, so the loop never runs and
                // false is returned.
                temp.removeAll(jokers);

                for (int i = 0; i < temp.size(); i++) {

                    Card groupCard = (Card) temp.get(i);

                    if (groupCard.getRank() == card.getRank()
                            && !groupCard.getSuit().equals(card.getSuit())) {

                        if (i == temp.size() - 1
                                && card.getRank() == ((Card) temp.get(i)).getRank()) {
                            meldCards.add(card);
                            poolCards.remove(card);
                            newMelds.add(card);
                            return true;
                        }
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Swaps a pool card for a rank-20 card inside a run of at least 3 when the card fits its
     * neighbour: the card after it if the rank-20 card is first, otherwise the card before it.
     * Example: 5, rank-20, 7 in hearts with a pool 6 of hearts gives index 1 and previous temp
     * rank 5, and 6 = 5 + 1, so the run becomes 5, 6, 7.
     */
    private boolean tryInsertInRunByTempRank(Card extra) {

        if (meldCards.size() > 2) {
            ArrayList jokers = Card.getJokers(meldCards);

            for (int j = 0; j < jokers.size(); j++) {

                int jokerIndex = meldCards.indexOf(jokers.get(j));

                if (jokerIndex == 0) {
                    if (meldCards.size() > 1) {
                        Card next = (Card) meldCards.get(jokerIndex + 1);
                        if (extra.getTempRank() == next.getTempRank() - 1
                                && extra.getSuit().equals(next.getSuit())
                                && extra.getTempRank() != 20) {
                            // Inserting first pushes the rank-20 card one place right; removing it
                            // by object then leaves the new card at jokerIndex. The swapped-out
                            // card goes to usedCards, and its index and identity are recorded for
                            // undo.
                            meldCards.add(jokerIndex, extra);
                            meldCards.remove(jokers.get(j));
                            usedCards.add((Card) jokers.get(j));
                            poolCards.remove(extra);
                            insertIndexes.add(jokerIndex);
                            insertedCards.add((Card) jokers.get(j));
                            newMelds.add(extra);
                            return true;
                        }
                    }
                } else {
                    if (meldCards.size() > 1 && jokerIndex != 0) {
                        Card prev = (Card) meldCards.get(jokerIndex - 1);
                        if (extra.getTempRank() == prev.getTempRank() + 1
                                && extra.getSuit().equals(prev.getSuit())
                                && extra.getTempRank() != 20) {
                            meldCards.add(jokerIndex, extra);
                            meldCards.remove(jokers.get(j));
                            usedCards.add((Card) jokers.get(j));
                            poolCards.remove(extra);
                            insertIndexes.add(jokerIndex);
                            insertedCards.add((Card) jokers.get(j));
                            newMelds.add(extra);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same swap as tryInsertInRunByTempRank, but comparing getRank instead of getTempRank.
     */
    private boolean tryInsertInRunByRank(Card extra) {

        if (meldCards.size() > 2) {

            ArrayList jokers = Card.getJokers(meldCards);

            for (int j = 0; j < jokers.size(); j++) {
                int jokerIndex = meldCards.indexOf(jokers.get(j));
                if (jokerIndex == 0) {
                    if (meldCards.size() > 1) {

                        Card next = (Card) meldCards.get(jokerIndex + 1);

                        if (extra.getRank() == next.getRank() - 1
                                && extra.getSuit().equals(next.getSuit())
                                && extra.getRank() != 20) {
                            meldCards.add(jokerIndex, extra);
                            meldCards.remove(jokers.get(j));
                            usedCards.add((Card) jokers.get(j));
                            poolCards.remove(extra);
                            insertIndexes.add(jokerIndex);
                            insertedCards.add((Card) jokers.get(j));
                            newMelds.add(extra);
                            return true;
                        }
                    }
                } else {
                    if (meldCards.size() > 1 && jokerIndex != 0) {

                        Card prev = (Card) meldCards.get(jokerIndex - 1);

                        if (extra.getRank() == prev.getRank() + 1
                                && extra.getSuit().equals(prev.getSuit())
                                && extra.getRank() != 20) {
                            meldCards.add(jokerIndex, extra);
                            meldCards.remove(jokers.get(j));
                            usedCards.add((Card) jokers.get(j));
                            poolCards.remove(extra);
                            insertIndexes.add(jokerIndex);
                            insertedCards.add((Card) jokers.get(j));
                            newMelds.add(extra);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Replaces a rank-20 card in a group of at least 3 with a non-20 card that shares rank with
     * every other card and differs from each in suit. A group with no rank-20 card is left to
     * tryAddToGroup.
     */
    private boolean tryInsertGroup(Card extra) {

        if (meldCards.size() > 2 && extra.getRank() != 20) {

            ArrayList temp = new ArrayList();
            temp.addAll(meldCards);
            ArrayList jokers = Card.getJokers(temp);

            temp.removeAll(jokers);

            if (jokers.size() > 0) {

                Card.sortCards(temp);

                for (int i = 0; i < temp.size(); i++) {

                    Card groupCard = (Card) temp.get(i);

                    if (groupCard.getRank() == extra.getRank()
                            && !groupCard.getSuit().equals(extra.getSuit())) {
                    } else {
                        return false;
                    }
                }

                // jokers.indexOf(jokers.get(0)) evaluates to 0, so extra goes to index 0 of
                // meldCards and 0 is stored in insertIndexes.
                int joker1Index = jokers.indexOf(jokers.get(0));
                meldCards.add(joker1Index, extra);
                meldCards.remove(jokers.get(0));
                usedCards.add((Card) jokers.get(0));
                poolCards.remove(extra);
                insertIndexes.add(joker1Index);
                insertedCards.add((Card) jokers.get(0));
                newMelds.add(extra);
                return true;
            }
        }
        return false;
    }

    /**
     * playRun, playSet and playGroup are the re-entry points the strategies call after each
     * placement, continuing until the pool empties or nothing fits.
     */
    public void playRun() {
        tryRun();
    }

    public void playSet() {
        trySet();
    }

    public void playGroup() {
        tryGroup();
    }

    /**
     * Resets every per-attempt list, so each call starts a fresh attempt from the current hand and
     * selection; no other method works before this one runs.
     */
    public void begin() {

        newMelds = new ArrayList();
        insertedCards = new ArrayList();
        insertIndexes = new ArrayList();

        meldCards = new ArrayList();
        usedCards = new ArrayList();
        poolCards = new ArrayList();

        meldCards.addAll(hand.getCards());
        poolCards.addAll(selectedCards);

        // Pool cards are tried in the reverse of Card.sortCards order.
        Card.sortCards(poolCards);
        Collections.reverse(poolCards);
        handleMeld(hand);
    }
}
