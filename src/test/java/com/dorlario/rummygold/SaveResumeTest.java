/*
 * Checks that a table left mid-round is saved and rebuilt from the home, and that a finished game
 * removes what was saved. launch() opens a table through a home button and returns the controller,
 * so a test can pause, stop and destroy it. table() renders the turn, hands, held melds, table
 * melds, running totals and piles into one string; comparing that string before destroy and after
 * relaunch checks the restore. GamePreferences.isNightMode serves as the saved-game flag the tests
 * read, and Playing.players and Playing.allCards are static, so a test clears allCards to prove
 * data came back from the save.
 */
package com.dorlario.rummygold;

import static com.dorlario.rummygold.PlayingTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;

import app.guess.ResourceIds;
import utility.GamePreferences;
import utility.GameUtils;
import utility.Player;
import utility.PlayerScore;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class SaveResumeTest {

    @Before
    public void cardSize() {
        new PlayingTest().cardSize();
    }

    /** The table a home button opens, with its lifecycle in hand. */
    static ActivityController<Playing> launch(int button) {
        HomeScreen_new home = Robolectric.buildActivity(HomeScreen_new.class).setup().get();
        home.findViewById(button).performClick();
        // The table is built from the intent the home started, so its extras are those of a real
        // launch.
        return Robolectric.buildActivity(Playing.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    /** Hands, the melds try-rummy seats hold (the only ones saved), table melds, piles, round scores and turn, as text. */
    static String table(Playing table) {
        String text = "turn " + table.turnIndex + " melds " + table.frames.size();
        for (Player player : Playing.players.values()) {
            text += " hand " + player.getCards() + " held " + (player.isTryRummy() ? player.getMelds() : "");
        }
        for (int i = 0; i < table.frames.size(); i++) {
            text += " frame " + table.frames.get(i).getCards();
        }
        // Reads the first round record, so a round must already be saved before this is called.
        PlayerScore round = (PlayerScore) Playing.allCards.get(0);
        for (int seat = 0; seat < Playing.players.size(); seat++) {
            text += " total " + round.getTotalScore(seat);
        }
        return text + " open " + table.discardPile + " closed " + table.closedPile + " " + round.isRummy();
    }

    @Test
    public void aTableLeftMidRoundComesBackFromTheHomeAsItWasAndPlayGoesOn() {
        ActivityController<Playing> first = launch(R.id.homePlay3);
        Playing table = first.get();
        idle(5000);
        // Saves a round so table() has a record to read.
        table.saveHandSnapshot(1, true);
        // Four cards, plus one drawn, less three melded and one discarded, leave one card; drawing
        // after the restore makes it two.
        PlayingTest.hand(table, "s-13", "s-12", "s-11", "h-5");
        table.findViewById(ResourceIds.closedPile).performClick();
        PlayingTest.select(table, "s-13", "s-12", "s-11");
        table.findViewById(R.id.btnMeld).performClick();
        PlayingTest.select(table, "h-5");
        table.findViewById(ResourceIds.userDiscardView).performClick();
        // Waits up to 60 steps of 500 ms for the bots to hand the turn back to the user.
        for (int step = 0; step < 60 && !(table.turnIndex == 0 && table.userTurn); step++) {
            idle(500);
        }
        Player bot = Playing.players.get(2);
        // Makes bot seat 2 hold a three-card meld as a try-rummy seat, so held melds are part of
        // the saved and compared state.
        bot.setTryRummy(true);
        bot.getMelds().clear();
        bot.getMelds().add(new ArrayList<>(bot.getCards().subList(0, 3)));
        String left = table(table);
        // Destroying the table mid-round must save it and raise the flag.
        first.pause().stop().destroy();
        assertTrue(GamePreferences.isNightMode());

        // Dropping the static records means the compared totals can only come from the save.
        Playing.allCards = new ArrayList();
        // Launched from homePlay2, yet the three seats return, so the saved table takes precedence
        // over the button.
        Playing resumed = launch(R.id.homePlay2).get();
        idle(300);
        assertEquals(left, table(resumed));
        assertEquals(3, Playing.players.size());
        assertTrue(Playing.players.get(0).getCards().get(0).isFaceUp());
        resumed.findViewById(ResourceIds.closedPile).performClick();
        assertEquals(2, Playing.players.get(0).getCards().size());
    }

    @Test
    public void aComputerSeatLeftAfterItsDrawGoesOnWithItsDiscard() {
        ActivityController<Playing> first = launch(R.id.homePlay2);
        Playing table = first.get();
        idle(5000);
        table.findViewById(ResourceIds.closedPile).performClick();
        Playing.players.get(0).getCards().get(0).performClick();
        table.findViewById(ResourceIds.userDiscardView).performClick();
        // Polls in 20 ms steps, up to 200, until seat 1 has drawn its fourteenth card, and
        // destroys the table before it discards.
        for (int step = 0; step < 200 && Playing.players.get(1).getCards().size() < 14; step++) {
            idle(20);
        }
        assertEquals(14, Playing.players.get(1).getCards().size());
        first.pause().stop().destroy();
        Playing resumed = launch(R.id.homePlay2).get();
        idle(300);
        // After the restore the seat must go on from its draw and discard, so its hand is back to
        // 13 when the turn reaches seat 0.
        for (int step = 0; step < 60 && resumed.turnIndex != 0; step++) {
            idle(200);
        }
        assertEquals(13, Playing.players.get(1).getCards().size());
    }

    @Test
    public void aFinishedGameClearsTheSavedFlagAndTable() {
        ActivityController<Playing> controller = launch(R.id.homePlay2);
        Playing table = controller.get();
        idle(5000);
        // Pausing mid-round saves and raises the flag; resuming keeps playing.
        controller.pause();
        assertTrue(GamePreferences.isNightMode());
        controller.resume();

        // End points of 1 make any penalty end the game once this round closes.
        GameUtils.endPoints = 1;
        PlayingTest.hand(table, "s-13", "s-12", "s-11");
        table.findViewById(ResourceIds.closedPile).performClick();
        PlayingTest.select(table, "s-13", "s-12", "s-11");
        table.findViewById(R.id.btnMeld).performClick();
        // One card drawn, three melded and the last discarded leave the user's hand empty, a rummy
        // that ends the round.
        Playing.players.get(0).getCards().get(0).performClick();
        table.findViewById(ResourceIds.userDiscardView).performClick();
        idle(15000);
        assertEquals(scoreCardTrick.class.getName(), shadowOf(table).getNextStartedActivity().getComponent().getClassName());
        assertTrue(((PlayerScore) Playing.allCards.get(0)).isRummy());
        controller.pause();
        assertFalse(GamePreferences.isNightMode());
        // Pausing after the game ended clears the flag and leaves no save file under dataFileKey
        // in the files directory.
        assertFalse(new File(table.getFilesDir(), GameUtils.dataFileKey + ".json").exists());
    }
}
