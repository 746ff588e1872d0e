/*
 * Counts the cards in a computer seat's held melds. If it holds any and has made its initial meld,
 * or its melds reach 13 cards, each meld's cards still in hand move face up into a new table
 * frame. Then the table frames and the seat are rearranged. BotTurn runs afterwards in every case,
 * so the seat always goes on to its joker swaps, lay-offs and discard.
 */
package meld;

import android.widget.FrameLayout;

import com.dorlario.rummygold.Playing;

import java.util.ArrayList;
import java.util.Collections;

import utility.Card;
import utility.CardFrame;
import utility.Player;

/**
 * A computer seat's step after its draw: the melds it holds go onto the table once it has opened
 * (or all at once when they make rummy), then BotTurn swaps jokers, lays off and discards.
 */
class NextRound {
    private final Playing game;
    private final int seat;
    /**
     * Raw list of the seat's cards; cards leave it as they go to the table.
     */
    private final ArrayList hand;

    NextRound(Playing game, int seat, ArrayList hand, boolean advance) {
        this.game = game;
        this.seat = seat;
        this.hand = hand;
    }

    void execute() {
        Player player = Playing.players.get(seat);
        int melded = 0;
        for (ArrayList<Card> meld : player.getMelds()) {
            melded += meld.size();
        }
        // Reaching 13 melded cards counts as rummy and lets the seat go down without its initial
        // meld.
        boolean rummy = melded >= 13;
        if (!player.getMelds().isEmpty() && (player.isInitMeld() || rummy)) {
            for (ArrayList<Card> meld : player.getMelds()) {
                ArrayList<Card> cards = new ArrayList<>();
                for (Card card : meld) {
                    // Only cards still in hand are taken. A meld left with fewer than three is
                    // skipped and its cards stay in hand.
                    if (hand.contains(card)) {
                        cards.add(card);
                    }
                }
                if (cards.size() < 3) {
                    continue;
                }
                CardFrame frame = new CardFrame(game);
                frame.setFrameType(CardFrame.FrameType.Old_Frame);
                for (Card card : cards) {
                    frame.appendCard(card);
                    hand.remove(card);
                    card.showFaceUp();
                }
                // A run comes high to low as found, or low to high once validated (ace low or high);
                // a table meld runs low to high.
                if (!MeldFinder.isPureSequence(frame) && !MeldFinder.isSequence(frame)) {
                    Collections.reverse(frame.getCards());
                }
                game.cardLayer.addView(frame, new FrameLayout.LayoutParams(1, 1));
                game.frames.add(frame);
            }
            // Cleared even when a meld was skipped, so the skipped cards stay in hand and are not
            // offered again from this list.
            player.getMelds().clear();
            if (rummy) {
                player.setMakeRummy(true);
            }
            // Guarded because get(0) would throw on an empty table.
            if (!game.frames.isEmpty()) {
                game.frames.get(0).rearrangeFrames();
            }
            game.rearrangeSeat(seat);
        }
        // Runs whether or not anything was laid down.
        new BotTurn(seat, hand, game).runTurn();
    }
}
