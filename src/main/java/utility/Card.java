/*
 * An ImageView that holds one card, parsed from a name such as "h-5", and shows either the card's
 * face or a back chosen by its deck. Static tables pair the 54 names with face drawables by index,
 * and showFaceUp finds the image by looking up the name. Static helpers split jokers from natural
 * cards, sort hands several ways and rewrite joker points inside sets and runs. The run helpers
 * read order from the list itself, so the list must already be in run order.
 */
package utility;

import android.content.Context;
import android.widget.ImageView;

import com.dorlario.rummygold.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A playing card's view. Its param names the card, and saved hands are stored as these params.
 */
public class Card extends ImageView implements Comparable<Card> {
    private String cardsParam = "";

    /** Which of the decks shuffled together the card came from; saved by name. */
    public enum DeckType { FIRST, SECOND }

    /** The 52 natural cards ("suit-rank", ace = 1) and the two jokers (rank 20), with their faces. */
    public static String[] cardParams = new String[54];
    /**
     * This array runs parallel to cardParams: the face for cardParams[i] is cardImages[i].
     */
    public static int[] cardImages = new int[54];
    private static final String SUITS = "cdhs";

    static {
        for (int s = 0; s < 4; s++) {
            for (int r = 1; r <= 13; r++) {
                // The index is suit*13 + rank - 1, so "h-5" has suit 2, rank 5 and index 30.
                cardParams[s * 13 + r - 1] = SUITS.charAt(s) + "-" + r;
            }
        }
        // The jokers use suits z and y, which are not in SUITS, so getSuitInt gives both of them
        // 0.
        cardParams[52] = "z-20";
        cardParams[53] = "y-20";
        // This list must stay in the same order as cardParams (clubs to spades, 1 to 13 in each
        // suit, then the two jokers); swapping entries shows the wrong face.
        int[] faces = {R.drawable.card_c_1, R.drawable.card_c_2, R.drawable.card_c_3, R.drawable.card_c_4, R.drawable.card_c_5, R.drawable.card_c_6, R.drawable.card_c_7, R.drawable.card_c_8, R.drawable.card_c_9, R.drawable.card_c_10, R.drawable.card_c_11, R.drawable.card_c_12, R.drawable.card_c_13,
                R.drawable.card_d_1, R.drawable.card_d_2, R.drawable.card_d_3, R.drawable.card_d_4, R.drawable.card_d_5, R.drawable.card_d_6, R.drawable.card_d_7, R.drawable.card_d_8, R.drawable.card_d_9, R.drawable.card_d_10, R.drawable.card_d_11, R.drawable.card_d_12, R.drawable.card_d_13,
                R.drawable.card_h_1, R.drawable.card_h_2, R.drawable.card_h_3, R.drawable.card_h_4, R.drawable.card_h_5, R.drawable.card_h_6, R.drawable.card_h_7, R.drawable.card_h_8, R.drawable.card_h_9, R.drawable.card_h_10, R.drawable.card_h_11, R.drawable.card_h_12, R.drawable.card_h_13,
                R.drawable.card_s_1, R.drawable.card_s_2, R.drawable.card_s_3, R.drawable.card_s_4, R.drawable.card_s_5, R.drawable.card_s_6, R.drawable.card_s_7, R.drawable.card_s_8, R.drawable.card_s_9, R.drawable.card_s_10, R.drawable.card_s_11, R.drawable.card_s_12, R.drawable.card_s_13,
                R.drawable.card_joker_1, R.drawable.card_joker_2};
        System.arraycopy(faces, 0, cardImages, 0, 54);
    }

    private String suit = "";
    private int rank;
    private int tempRank;
    private int point;
    /**
     * This starts false, so a new card shows no image until showFaceUp or showFaceDown is called.
     */
    private boolean faceUp;
    private DeckType carddeckType = DeckType.FIRST;

    public Card(Context context) {
        super(context);
    }

    public String getCardsParam() {
        return cardsParam;
    }

    /** Sets suit, rank, temp rank (ace 14), point and face from a name "suit-rank"; "" leaves a blank card. */
    public void setCardsParam(String cardsParam) {
        this.cardsParam = cardsParam;
        int dash = cardsParam.indexOf('-');
        if (dash < 0) {
            return;
        }
        suit = cardsParam.substring(0, dash);
        // parseInt throws NumberFormatException if the text after the dash is not a number. For
        // example, "s-12" gives suit s, rank 12, temp rank 12 and point 10; "d-1" gives temp rank
        // 14 and point 1; "z-20" gives point 0.
        rank = Integer.parseInt(cardsParam.substring(dash + 1));
        tempRank = rank == 1 ? 14 : rank;
        point = rank == 20 ? 0 : pointOfRank(rank);
        if (faceUp) {
            showFaceUp();
        }
    }

    @Override
    public String toString() {
        return cardsParam;
    }

    public int getRank() {
        return rank;
    }

    public int getTempRank() {
        return tempRank;
    }

    public String getSuit() {
        return suit;
    }

    /** 0..3 for the natural suits; every joker gives 0. */
    public int getSuitInt() {
        return Math.max(0, SUITS.indexOf(suit));
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public DeckType getCarddeckType() {
        return carddeckType;
    }

    public void setCarddeckType(DeckType carddeckType) {
        this.carddeckType = carddeckType;
        // This redraws the back only for a card that is already face down with an image, so a card
        // that was never shown stays blank.
        if (!faceUp && getDrawable() != null) {
            showFaceDown();
        }
    }

    public boolean isFaceUp() {
        return faceUp;
    }

    /** Another deck's copy of this card. */
    public boolean isDuplicateOf(Card other) {
        // The deck is not compared, so a card matches its own copy from the other deck and also
        // itself. The two jokers differ by suit and never match each other.
        return other != null && rank == other.rank && suit.equals(other.suit);
    }

    public void showFaceUp() {
        faceUp = true;
        // This is a linear search of the 54 names; an unknown name still sets faceUp but leaves
        // the image as it was.
        int index = java.util.Arrays.asList(cardParams).indexOf(cardsParam);
        if (index >= 0) {
            setImageResource(cardImages[index]);
        }
    }

    public void showFaceDown() {
        faceUp = false;
        setImageResource(carddeckType == DeckType.FIRST ? R.drawable.card_back_1 : R.drawable.card_back_2);
    }

    public void flipFace() {
        if (faceUp) {
            showFaceDown();
        } else {
            showFaceUp();
        }
    }

    @Override
    public int compareTo(Card other) {
        // Cards compare by rank first, then by suit int, so jokers (rank 20) sort last and the two
        // jokers compare equal.
        if (rank != other.rank) {
            return rank - other.rank;
        }
        return getSuitInt() - other.getSuitInt();
    }

    /** 2-10 face value, J/Q/K 10, ace 1 (11 where a meld makes it high). */
    private static int pointOfRank(int rank) {
        // Ranks 10 to 13 give 10, and lower ranks give their own value.
        return rank >= 10 ? 10 : rank;
    }

    public static ArrayList<Card> getJokers(ArrayList<Card> cards) {
        ArrayList<Card> jokers = new ArrayList<>();
        for (Card card : cards) {
            if (card.getRank() == 20) {
                jokers.add(card);
            }
        }
        return jokers;
    }

    public static ArrayList<Card> getNaturalCards(ArrayList<Card> cards) {
        ArrayList<Card> naturals = new ArrayList<>(cards);
        // removeAll matches with equals, which Card does not override, so exactly the joker
        // objects are removed and no natural card is dropped for looking alike.
        naturals.removeAll(getJokers(cards));
        return naturals;
    }

    /** Suit-major, rank descending. */
    public static void sortCards(ArrayList<Card> cards) {
        Collections.sort(cards, new Comparator<Card>() {
            public int compare(Card a, Card b) {
                // Jokers have suit int 0, so they land in the clubs block and, with rank 20, come
                // ahead of the clubs.
                return a.getSuitInt() != b.getSuitInt() ? a.getSuitInt() - b.getSuitInt() : b.getRank() - a.getRank();
            }
        });
    }

    /** Suit-major, temp rank (ace 14) descending. */
    public static void sortByTempRank(ArrayList<Card> cards) {
        Collections.sort(cards, new Comparator<Card>() {
            public int compare(Card a, Card b) {
                return a.getSuitInt() != b.getSuitInt() ? a.getSuitInt() - b.getSuitInt() : b.getTempRank() - a.getTempRank();
            }
        });
    }

    public static void sortByRankOnly(ArrayList<Card> cards) {
        Collections.sort(cards, new Comparator<Card>() {
            public int compare(Card a, Card b) {
                return b.getRank() - a.getRank();
            }
        });
    }

    /** Points descending, so a reversed list ends with the costliest card. */
    public static void sortByPoints(ArrayList<Card> cards) {
        Collections.sort(cards, new Comparator<Card>() {
            public int compare(Card a, Card b) {
                return b.getPoint() - a.getPoint();
            }
        });
    }

    /** Each joker of a set counts as the set's rank. */
    public static void setpointsOfTrio(ArrayList<Card> cards) {
        ArrayList<Card> naturals = getNaturalCards(cards);
        if (naturals.isEmpty()) {
            return;
        }
        for (Card joker : getJokers(cards)) {
            // For example, K, joker, K gives the joker 10, which is the first natural card's
            // point.
            joker.setPoint(naturals.get(0).getPoint());
        }
    }

    /** Each joker of a run (ace low) counts as the rank of its place. */
    public static void setPointsOfSeq(ArrayList<Card> cards) {
        setRunJokerPoints(cards, false);
    }

    /** Each joker of a run with the ace high counts as the rank of its place; an ace counts 11. */
    public static void setPointsOfAKQSeq(ArrayList<Card> cards) {
        setRunJokerPoints(cards, true);
    }

    private static void setRunJokerPoints(ArrayList<Card> cards, boolean aceHigh) {
        int first = -1;
        int second = -1;
        // This finds the positions of the first two natural cards; any later natural cards are not
        // looked at.
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getRank() != 20) {
                if (first < 0) {
                    first = i;
                } else if (second < 0) {
                    second = i;
                }
            }
        }
        if (first < 0) {
            return;
        }
        int firstRank = aceHigh ? cards.get(first).getTempRank() : cards.get(first).getRank();
        // With only one natural card, the run is taken as descending.
        int step = -1;
        if (second >= 0) {
            int secondRank = aceHigh ? cards.get(second).getTempRank() : cards.get(second).getRank();
            step = secondRank > firstRank ? 1 : -1;
        }
        for (int i = 0; i < cards.size(); i++) {
            Card card = cards.get(i);
            // Each place's rank counts on from the first natural card by step. For example, 9,
            // joker, 7 gives step -1, so the joker has r = 8 and point 8; the ace-high run A, K,
            // joker gives the joker r = 12 and point 10.
            int r = firstRank + (i - first) * step;
            if (card.getRank() == 20) {
                // A place above the king (r of 14 or more) counts 11, and a place at or below zero
                // is raised to 1, which counts 1.
                card.setPoint(r >= 14 ? 11 : pointOfRank(Math.max(1, r)));
            } else if (aceHigh && card.getRank() == 1) {
                // In an ace-high run the real ace counts 11, while other natural cards keep their
                // points.
                card.setPoint(11);
            }
        }
    }
}
