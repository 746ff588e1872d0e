/*
 * Keeps one seat's state. Its hand and held-back melds are live lists that callers edit directly.
 * Its name and coins are mirrored into its views when those views exist, and its turn flags are
 * read and set by the game flow. Seat index 0 marks the user, and setIndex can move that role.
 */
package utility;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One seat at the table (seat 0 is the user): its hand, the melds it holds back, and its views.
 */
public class Player {
    private int index;
    private final ImageView avatar;
    private final TextView nameView;
    private final TextView coinsView;
    private final ArrayList<Card> cards = new ArrayList<>();
    private final ArrayList<ArrayList<Card>> melds = new ArrayList<>();
    private String name = "";
    private long coins;
    private int image;
    private int pickCount;
    private boolean initMeld;
    private boolean tryRummy;
    private boolean makeRummy;
    private boolean eliminated;
    private boolean meldEnabled;
    private View badge;

    /**
     * Any of the three views may be null; the setters then only store the value.
     */
    public Player(int seat, ImageView avatar, TextView name, TextView coins) {
        this.index = seat;
        this.avatar = avatar;
        this.nameView = name;
        this.coinsView = coins;
    }

    public ArrayList<Card> getCards() {
        return cards;
    }

    public ArrayList<ArrayList<Card>> getMelds() {
        return melds;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        if (nameView != null) {
            nameView.setText(name);
        }
    }

    public long getCoins() {
        return coins;
    }

    public void setCoins(long coins) {
        this.coins = coins;
        if (coinsView != null) {
            // The label shows GameUtils.formatCompact of the amount, not the raw number kept in
            // coins.
            coinsView.setText(GameUtils.formatCompact(coins));
        }
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
        // An id of 0 means no drawable. Only the user's seat, when not a guest, then falls back to
        // a picture loaded from a file path; other seats keep whatever image they already show.
        if (avatar != null && image != 0) {
            avatar.setImageResource(image);
        } else if (avatar != null && index == 0 && !GamePreferences.isGuest()) {
            // The user's gallery picture has no drawable id: the file, as the home header shows it.
            avatar.setImageDrawable(Drawable.createFromPath(GamePreferences.getPlayerName()));
        }
    }

    public int getPickCount() {
        return pickCount;
    }

    public void setPickCount(int pickCount) {
        this.pickCount = pickCount;
    }

    /** The card taken from the open pile this turn, null when the stock was drawn. */
    public void setPickedCard(Card card) {
        // Only open-pile picks are counted. The card itself is not stored, so a stock draw (null)
        // changes nothing.
        if (card != null) {
            pickCount++;
        }
    }

    public boolean isInitMeld() {
        return initMeld;
    }

    public void setInitMeld(boolean initMeld) {
        this.initMeld = initMeld;
    }

    public boolean isTryRummy() {
        return tryRummy;
    }

    public void setTryRummy(boolean tryRummy) {
        this.tryRummy = tryRummy;
    }

    public boolean isMakeRummy() {
        return makeRummy;
    }

    public void setMakeRummy(boolean makeRummy) {
        this.makeRummy = makeRummy;
    }

    public boolean isEliminated() {
        return eliminated;
    }

    public void setEliminated(boolean eliminated) {
        this.eliminated = eliminated;
    }

    public boolean isMeldEnabled() {
        return meldEnabled;
    }

    public void setMeldEnabled(boolean meldEnabled) {
        this.meldEnabled = meldEnabled;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Follows the current index, so a seat renumbered with setIndex changes whether it counts as
     * the user.
     */
    public boolean isHuman() {
        return index == 0;
    }

    /**
     * Only tests whether a badge view is set; passing null to setBadge clears it.
     */
    public boolean hasBadge() {
        return badge != null;
    }

    public void setBadge(View badge) {
        this.badge = badge;
    }
}
