/*
 * Stores one round's leftover hands by seat and scores them as penalty points. Round scores come
 * from the cards alone. Totals add this round to the earlier rounds kept in the list
 * Playing.allCards, found by their position in it.
 */
package utility;

import com.dorlario.rummygold.Playing;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One finished round: the cards left in each seat's hand, the seat that went out and whether it
 * went out with rummy. Scores are penalty points of the cards left.
 */
public class PlayerScore {
    private final HashMap<Integer, ArrayList<Card>> hands;
    private final int winSeat;
    private final boolean rummy;
    private final HashMap<Integer, RankEntry> ranks = new HashMap<>();

    public static class RankEntry {
        private final int value;

        RankEntry(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public PlayerScore() {
        this(new HashMap<Integer, ArrayList<Card>>(), -1, false);
    }

    public PlayerScore(HashMap<Integer, ArrayList<Card>> hands, int winSeat, boolean rummy) {
        this.hands = hands;
        this.winSeat = winSeat;
        this.rummy = rummy;
    }

    public ArrayList getCards(int seat) {
        // A seat with no entry scores 0: a fresh empty list is returned and is not stored in the
        // map.
        return hands.containsKey(seat) ? hands.get(seat) : new ArrayList<Card>();
    }

    public int getWinSeat() {
        return winSeat;
    }

    public boolean isRummy() {
        return rummy;
    }

    /** Ace 11, J/Q/K 10, joker 20, other cards their rank. */
    public int getRoundScore(int seat) {
        int score = 0;
        for (Object card : getCards(seat)) {
            int rank = ((Card) card).getRank();
            // Example: ace, king, 7 and joker give 11 + 10 + 7 + 20 = 48. The joker test comes
            // before the cap of 10, which would otherwise count the joker as 10.
            score += rank == 1 ? 11 : rank == 20 ? 20 : Math.min(rank, 10);
        }
        return score;
    }

    /** Sum of the seat's round scores up to and including this round. */
    public int getTotalScore(int seat) {
        // indexOf matches by equals, which this class does not override, so only this very object
        // is found. A score that is not in the list returns just its own round.
        int index = Playing.allCards.indexOf(this);
        if (index < 0) {
            return getRoundScore(seat);
        }
        int total = 0;
        for (int i = 0; i <= index; i++) {
            total += ((PlayerScore) Playing.allCards.get(i)).getRoundScore(seat);
        }
        return total;
    }

    public RankEntry getRankEntry(int seat) {
        // The entry is built on the first request for a seat and reused after that, so it keeps
        // the score of that moment.
        if (!ranks.containsKey(seat)) {
            ranks.put(seat, new RankEntry(getRoundScore(seat)));
        }
        return ranks.get(seat);
    }
}
