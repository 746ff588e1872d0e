/*
 * Checks the rummy table. It covers dealing from the home's player-count buttons, a user turn of
 * draw, meld and discard, and the refusal of an opening meld worth too few points. It also covers
 * the rules of a valid meld and the computer's meld finder. Helpers rebuild seat 0's hand on the
 * static Playing.players list from card strings such as "s-13", add each Card to the table's card
 * layer and select cards by tapping them, so turns run through the same click handlers as play.
 */
package com.dorlario.rummygold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import Popups.AdDialog;
import meld.MeldFinder;
import utility.Card;
import utility.GamePreferences;
import utility.GameUtils;
import utility.Player;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class PlayingTest {

    @Before
    public void cardSize() {
        GameUtils.baseWidth = GameUtils.getInstance().getDialogWidth(); // as Splash does
        GameUtils.cardWidth = 58;
        GameUtils.cardHeight = 80;
        // meldWithPure and limitJokers are statics that meldValidityFollowsTheMeldCode turns on,
        // so they are cleared before every test.
        GameUtils.meldWithPure = false;
        GameUtils.limitJokers = false;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The home's button for players, then the table it starts, dealt. */
    static HomeScreen_new home;

    static Playing openTable(int button) {
        home = Robolectric.buildActivity(HomeScreen_new.class).setup().get();
        // Drops anything the home started while being set up, so the next intent is the one the
        // button sent.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Playing.class.getName(), intent.getComponent().getClassName());
        Playing table = Robolectric.buildActivity(Playing.class, intent).setup().get();
        // Five seconds of looper time lets the deal finish before the table is returned.
        idle(5000);
        return table;
    }

    static Card card(Playing table, String name) {
        Card card = new Card(table);
        card.setCardsParam(name);
        table.cardLayer.addView(card, new android.widget.FrameLayout.LayoutParams(GameUtils.cardWidth, GameUtils.cardHeight));
        return card;
    }

    /** Gives the user these cards, face up, as the hand. */
    static void hand(Playing table, String... names) {
        // Seat 0 is the user. The old cards leave the layer first so no stray views remain, and
        // dealCards lays the new hand out.
        ArrayList<Card> hand = Playing.players.get(0).getCards();
        for (Card card : hand) {
            table.cardLayer.removeView(card);
        }
        hand.clear();
        for (String name : names) {
            hand.add(card(table, name));
        }
        table.dealCards();
    }

    static void select(Playing table, String... names) {
        for (String name : names) {
            for (Card card : Playing.players.get(0).getCards()) {
                // Skipping cards already selected lets a repeated name pick a second copy. A name
                // not in the hand selects nothing.
                if (card.toString().equals(name) && !card.isSelected()) {
                    card.performClick();
                    break;
                }
            }
        }
    }

    @Test
    public void tableFromHomeDealsThirteenCardsToEverySeatAndShowsThePiles() {
        long coins = GamePreferences.getCoins();
        Playing table = openTable(R.id.homePlay3);
        assertEquals(3, Playing.players.size());
        for (int seat = 0; seat < 3; seat++) {
            assertEquals(13, Playing.players.get(seat).getCards().size());
        }
        assertEquals(1, table.discardPile.size());
        assertTrue(table.discardPile.get(0).isFaceUp());
        // 108 cards, less 13 for each of three seats and the one discard, leave 68 in the closed
        // pile.
        assertEquals(108 - 39 - 1, table.closedPile.size());
        assertEquals(coins - GameUtils.bootValue, GamePreferences.getCoins());
        assertEquals(0, table.turnIndex);
    }

    @Test
    public void scriptedTurnDrawsMeldsDiscardsAndPassesPlayOn() {
        Playing table = openTable(R.id.homePlay2);
        hand(table, "s-13", "s-12", "s-11", "h-5", "d-9");
        table.findViewById(app.guess.ResourceIds.closedPile).performClick();
        assertEquals(6, Playing.players.get(0).getCards().size());
        // The cards are tapped out of order, yet the meld still forms one frame of three cards.
        select(table, "s-12", "s-13", "s-11");
        table.findViewById(R.id.btnMeld).performClick();
        idle(500);
        assertEquals(1, table.frames.size());
        assertEquals(3, table.frames.get(0).getCards().size());
        assertEquals("30/30", table.statusText.getText().toString());

        select(table, "d-9");
        table.findViewById(app.guess.ResourceIds.userDiscardView).performClick();
        idle(450);
        assertEquals("d-9", table.discardPile.get(table.discardPile.size() - 1).toString());
        // 6 cards less 3 melded and 1 discarded leaves 2, and the turn passes to seat 1.
        assertEquals(2, Playing.players.get(0).getCards().size());
        assertTrue(Playing.players.get(0).isInitMeld());
        assertEquals(1, table.turnIndex);
    }

    @Test
    public void openingUnderTheSettingsPointsIsRefusedUntilUndone() {
        Playing table = openTable(R.id.homePlay2);
        hand(table, "c-2", "c-3", "c-4", "h-5");
        table.findViewById(app.guess.ResourceIds.closedPile).performClick();
        select(table, "c-2", "c-3", "c-4");
        table.findViewById(R.id.btnMeld).performClick();
        idle(500);
        select(table, "h-5");
        table.findViewById(app.guess.ResourceIds.userDiscardView).performClick();
        idle(1000);
        // The low meld is refused at discard time: the turn stays with seat 0 and the points
        // notice shows.
        assertEquals(0, table.turnIndex);
        assertFalse(table.initMeldFinal);
        assertEquals(android.view.View.VISIBLE, table.findViewById(app.guess.ResourceIds.meldPointsNotice).getVisibility());

        table.findViewById(R.id.btnUndo).performClick();
        assertEquals(0, table.frames.size());
        // Undo returns the three melded cards, so 4 dealt plus 1 drawn gives 5 again. The same
        // discard tap now passes the turn.
        assertEquals(5, Playing.players.get(0).getCards().size());
        table.findViewById(app.guess.ResourceIds.userDiscardView).performClick();
        idle(1000);
        assertEquals(1, table.turnIndex);
    }

    @Test
    public void meldValidityFollowsTheMeldCode() {
        Playing table = Robolectric.buildActivity(Playing.class).setup().get();
        Player user = Playing.players.get(0);
        // validMeld gives the meld list or null. Three sevens of different suits pass, and a
        // repeated club 7 fails.
        assertNotNull(Playing.validMeld(cards(table, "c-7", "d-7", "s-7"), 0));
        assertNull(Playing.validMeld(cards(table, "c-7", "c-7", "s-7"), 0));
        // The ace follows the king at the top of a run, but a run may not wrap from king through
        // ace to 2.
        assertNotNull(Playing.validMeld(cards(table, "h-12", "h-13", "h-1"), 0));
        assertNull(Playing.validMeld(cards(table, "h-13", "h-1", "h-2"), 0));
        ArrayList<Card> run = Playing.validMeld(cards(table, "d-4", "z-20", "d-6"), 0);
        // The joker z-20 stands in for d-5, keeps its place and takes that card's 5 points.
        assertEquals("[d-4, z-20, d-6]", run.toString());
        assertEquals(5, run.get(1).getPoint());

        GameUtils.limitJokers = true;
        // With limitJokers set, two jokers in one run are refused. With meldWithPure set, a joker
        // run fails until seat 0 has made its opening meld.
        assertNull(Playing.validMeld(cards(table, "d-4", "z-20", "y-20", "d-7"), 0));
        GameUtils.meldWithPure = true;
        assertNull(Playing.validMeld(cards(table, "d-4", "z-20", "d-6"), 0));
        user.setInitMeld(true);
        assertNotNull(Playing.validMeld(cards(table, "d-4", "z-20", "d-6"), 0));
    }

    @Test
    public void aComputerHandFindsItsJokerRunPastAGapAndRanksEachCardOnce() {
        Playing table = Robolectric.buildActivity(Playing.class).setup().get();
        GameUtils.meldWithPure = false;
        // findMelds leaves h-13 out and builds the joker run from the 9 and 8. Likewise it builds
        // one from the 2 and ace, leaving h-6 out.
        assertEquals("[[[h-9, h-8, z-20]]]", String.valueOf(MeldFinder.findMelds(cards(table, "h-13", "h-9", "h-8", "z-20"), 1).values()));
        assertEquals("[[[h-2, h-1, z-20]]]", String.valueOf(MeldFinder.findMelds(cards(table, "h-6", "h-2", "h-1", "z-20"), 1).values()));
        assertEquals(3, MeldFinder.arrangeForThrees(cards(table, "c-9", "d-9", "d-8")).size());
    }

    static ArrayList<Card> cards(Playing table, String... names) {
        ArrayList<Card> cards = new ArrayList<>();
        for (String name : names) {
            cards.add(card(table, name));
        }
        return cards;
    }

    @Test
    public void tooFewCoinsForTheBootShowsOutOfCoinsAndOpensNoTable() {
        // 10 coins is too few for the four-player table, so no table is started and an AdDialog
        // opens. After 1 s, z0 leads to the market.
        GamePreferences.setCoins(10);
        HomeScreen_new home = Robolectric.buildActivity(HomeScreen_new.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.homePlay4).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdDialog);
        idle(1000);
        ShadowDialog.getLatestDialog().findViewById(app.guess.ResourceIds.z0).performClick();
        assertEquals(CoinMarket.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
