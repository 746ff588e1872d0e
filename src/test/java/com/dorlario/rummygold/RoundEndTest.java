/*
 * Plays rounds of Playing to their end and checks scoring, elimination, winners and the screens
 * that follow. The static Playing.players map holds each seat's hand and melds, and
 * Playing.allCards collects one PlayerScore per saved round, read at index 0 for the first.
 * leave() sets a seat's hand to named cards, so saveHandSnapshot can score known hands;
 * findGameWinner and advanceTurn are then checked against those totals. board() ends a round,
 * walks through the score card to the score board, and its buttons are tested for dealing again,
 * charging the boot and leaving to the home.
 */
package com.dorlario.rummygold;

import static com.dorlario.rummygold.PlayingTest.idle;
import static com.dorlario.rummygold.PlayingTest.openTable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import utility.Card;
import utility.GamePreferences;
import utility.GameUtils;
import utility.PlayerScore;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class RoundEndTest {

    @Before
    public void cardSize() {
        // The card-size setup lives in PlayingTest; this class does not extend it, so it calls
        // that method directly.
        new PlayingTest().cardSize();
    }

    /** Leaves these cards in the seat's hand. */
    static void leave(Playing table, int seat, String... names) {
        // The seat's own list is cleared and refilled in place, so the table sees the new cards;
        // no names leaves the hand empty.
        ArrayList<Card> hand = Playing.players.get(seat).getCards();
        hand.clear();
        for (String name : names) {
            hand.add(PlayingTest.card(table, name));
        }
    }

    @Test
    public void botsPlayWithTheScriptedUserUntilAHandIsEmptyThenTheScoreCardOpens() {
        // Opened computer seats only lay cards onto table melds: about one deal in a hundred leaves
        // them all holding cards that no table meld takes (all full sets), and then only the user,
        // who never melds here, could end the round. Such a deal is closed, as onDestroy closes a
        // table, and dealt again.
        Playing table = openTable(R.id.homePlay3);
        // Stops as soon as a round record exists; 1800 steps of 500 ms bound a deal that never
        // ends.
        for (int step = 1; step < 1800 && Playing.allCards.isEmpty(); step++) {
            // Every 600 steps, 300 simulated seconds, the table's handler2 is paused and dropped
            // and a new table opened.
            if (step % 600 == 0) {
                table.handler2.pause();
                table.handler2 = null;
                table = openTable(R.id.homePlay3);
            }
            // On its turn before drawing, the user draws from the closed pile and discards its
            // first card, keeping the hand size and never melding.
            if (table.turnIndex == 0 && table.userTurn && !table.hasDrawn) {
                table.findViewById(app.guess.ResourceIds.closedPile).performClick();
                Playing.players.get(0).getCards().get(0).performClick();
                table.findViewById(app.guess.ResourceIds.userDiscardView).performClick();
            }
            idle(500);
        }
        PlayerScore round = (PlayerScore) Playing.allCards.get(0);
        assertEquals(0, round.getCards(round.getWinSeat()).size());
        assertFalse(table.frames.isEmpty());
        // 15 simulated seconds lets the table start the score card.
        idle(15000);
        Intent card = shadowOf(table).getNextStartedActivity();
        assertEquals(scoreCardTrick.class.getName(), card.getComponent().getClassName());
    }

    @Test
    public void aComputerSeatLaysItsAceLowRunDownLowToHigh() {
        Playing table = openTable(R.id.homePlay3);
        // Seat 1's first three cards become its held meld; "h-9" stays outside it.
        leave(table, 1, "d-3", "z-20", "d-1", "h-9");
        ArrayList<Card> hand = Playing.players.get(1).getCards();
        // Marked as already opened, so the seat may lay its held meld this turn.
        Playing.players.get(1).setInitMeld(true);
        // The run as the meld finder gives it: high to low.
        Playing.players.get(1).getMelds().add(new ArrayList<>(hand.subList(0, 3)));
        new meld.TurnHandler(1, hand, table).takeTurn();
        idle(1500);
        // The first table meld must be a pure sequence, showing the run was laid out low to high.
        assertTrue(meld.MeldFinder.isPureSequence(table.frames.get(0)));
    }

    @Test
    public void roundScoresArePenaltyPointsAndTotalsAddUp() {
        Playing table = openTable(R.id.homePlay3);
        leave(table, 0);
        leave(table, 1, "s-1", "h-13", "z-20");
        leave(table, 2, "d-7", "c-2");
        // Round one: seat 0 empty scores 0, seat 1's three cards 11+10+20=41 and seat 2's two
        // cards 9.
        table.saveHandSnapshot(0, false);
        leave(table, 0, "h-10");
        leave(table, 1);
        leave(table, 2, "s-12", "s-12");
        // Round two, marked rummy: seat 0 adds 10, seat 1 empty adds 0, seat 2 adds 20, so totals
        // are 0+10=10, 41+0=41 and 9+20=29.
        table.saveHandSnapshot(1, true);
        PlayerScore first = (PlayerScore) Playing.allCards.get(0);
        PlayerScore second = (PlayerScore) Playing.allCards.get(1);
        assertEquals(0, first.getRoundScore(0));
        assertEquals(11 + 10 + 20, first.getRoundScore(1));
        assertEquals(9, first.getRoundScore(2));
        assertEquals(10, second.getTotalScore(0));
        assertEquals(41, second.getTotalScore(1));
        assertEquals(29, second.getTotalScore(2));
        assertTrue(second.isRummy());
        assertEquals(-1, table.findGameWinner());

        // With seat 1's 41 at or above 40, seat 0, lowest at 10, is returned; at the default end
        // points no seat is, so -1.
        GameUtils.endPoints = 40;
        assertEquals(0, table.findGameWinner());
    }

    @Test
    public void eliminationPutsOutEverySeatAtTheEndPointsUntilOneIsLeft() {
        Playing table = openTable(R.id.homePlayElimination);
        // Three cards ranked 13 put seat 1 over 30 and out, while seat 2's single card keeps it
        // in, so two rivals remain and no winner yet.
        GameUtils.endPoints = 30;
        leave(table, 0);
        leave(table, 1, "s-13", "h-13", "d-13");
        leave(table, 2, "c-2");
        leave(table, 3, "c-3");
        table.saveHandSnapshot(0, false);
        assertTrue(Playing.players.get(1).isEliminated());
        assertFalse(Playing.players.get(2).isEliminated());
        assertEquals(-1, table.findGameWinner());
        leave(table, 1);
        leave(table, 2, "s-13", "h-13", "d-13");
        leave(table, 3, "s-12", "h-12", "d-12");
        table.saveHandSnapshot(0, false);
        // Seats 2 and 3 now also pass 30, leaving seat 0 alone as winner.
        assertEquals(0, table.findGameWinner());

        table.advanceTurn(0);
        // With every other seat out, the turn stays at seat 0.
        assertEquals(0, table.turnIndex);
    }

    /** The score board of a finished round, opened as the score card opens it. */
    static ScoreBoard board(Playing table, int winnerSeat) {
        // Seat 0 is emptied before the snapshot, so a round record exists; a negative winnerSeat
        // opens the screen without a game winner.
        leave(table, 0);
        table.saveHandSnapshot(0, false);
        table.openTrickScoreScreen(winnerSeat >= 0, winnerSeat);
        scoreCardTrick card = Robolectric.buildActivity(scoreCardTrick.class, shadowOf(table).getNextStartedActivity()).setup().get();
        idle(1500);
        // The score card's N1 button starts the score board, built from that intent the same way.
        card.findViewById(app.guess.ResourceIds.N1).performClick();
        ScoreBoard board = Robolectric.buildActivity(ScoreBoard.class, shadowOf(card).getNextStartedActivity()).setup().get();
        idle(1500);
        return board;
    }

    @Test
    public void scoreBoardContinueDealsTheNextRoundPlayAgainChargesTheBootExitLeaves() {
        Playing table = openTable(R.id.homePlay2);
        ScoreBoard board = board(table, -1);
        // With no game winner, the round column shows "0" and Continue deals round 2 with 13 cards
        // to seat 1.
        assertEquals("0", ((TextView) board.findViewById(R.id.tvRoundColumn)).getText().toString());
        board.findViewById(R.id.btnContinue).performClick();
        idle(6000);
        assertEquals(2, table.roundNumber);
        assertEquals(13, Playing.players.get(1).getCards().size());

        long coins = GamePreferences.getCoins();
        // With seat 0 as winner, lives and the first stat go to 1; Play Again charges
        // GameUtils.bootValue, restarts at round 1 and deals 13 again.
        board = board(table, 0);
        assertEquals(1, GamePreferences.getLives());
        assertEquals(1, GamePreferences.getStatOne());
        board.findViewById(R.id.btnPlayAgain).performClick();
        idle(6000);
        assertEquals(coins - GameUtils.bootValue, GamePreferences.getCoins());
        assertEquals(1, table.roundNumber);
        assertEquals(13, Playing.players.get(0).getCards().size());

        // Set so the test can see that Exit clears it as it finishes the table.
        GamePreferences.setNightMode(true);
        board = board(table, -1);
        board.findViewById(R.id.btnExit).performClick();
        idle(100);
        assertTrue(table.isFinishing());
        assertFalse(GamePreferences.isNightMode());
        // The home gets a cancelled result for the table, after which homePlay2 stays disabled
        // while a popup is showing.
        shadowOf(PlayingTest.home).receiveResult(new Intent(PlayingTest.home, Playing.class), Activity.RESULT_CANCELED, null);
        idle(100);
        assertFalse(PlayingTest.home.findViewById(R.id.homePlay2).isEnabled());
        // The shop's result popup, or one time in three after a skippable ad the remove-ads popup
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof Popups.ShopDialog || shown.findViewById(app.guess.ResourceIds.buyButton) != null);
        if (!(shown instanceof Popups.ShopDialog)) {
            idle(1000);
            shown.findViewById(app.guess.ResourceIds.closeButton).performClick();
        }
        // Leaving the shop otherwise than by its close (back, or an option to another screen) frees the home too.
        ShadowDialog.getLatestDialog().cancel();
        idle(100);
        // Cancelling the shop dialog re-enables the home's homePlay2 button.
        assertTrue(PlayingTest.home.findViewById(R.id.homePlay2).isEnabled());
    }
}
