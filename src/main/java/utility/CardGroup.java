/*
 * Holds what one meld or hit changed, so it can be undone: the hand cards placed in a frame, and
 * the jokers taken out with their places. The lists are stored as passed, not copied.
 */
package utility;

import java.util.ArrayList;

/**
 * Undo entry of one meld or hit: the hand cards that went into the frame, and the jokers swapped
 * out of it with the places they held.
 */
public class CardGroup {
    public final ArrayList newCards;
    public final CardFrame frame;
    public final ArrayList swappedJokers;
    public final ArrayList indexes;

    public CardGroup(ArrayList newCards, CardFrame frame, ArrayList swappedJokers, ArrayList indexes) {
        this.newCards = newCards;
        this.frame = frame;
        this.swappedJokers = swappedJokers;
        this.indexes = indexes;
    }
}
