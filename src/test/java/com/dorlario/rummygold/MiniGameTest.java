/*
 * Checks the three mini games and how the home reaches them. MiniGame picks its game from the imgt
 * extra: 0 is high-low, 1 scratch and 2 seven up-down, as the home's buttons show. Games that cost
 * a diamond send the player to CoinMarket when none is left. Card state is seeded through
 * GamePreferences and Card views built on the shared home, results are read back from preferences,
 * and each step idles the paused looper so delayed reveals and payouts run.
 */
package com.dorlario.rummygold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import Popups.DiamondConvertDialog;
import app.guess.ResourceIds;
import utility.Card;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w470dp-h320dp-land")
public class MiniGameTest {
    /**
     * Built the way CoinMarketTest builds it, so the screen sizes and base width are already set.
     * It also serves as the Context for test cards.
     */
    private final HomeScreen_new home = CoinMarketTest.newHome();

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static MiniGame start(int game) {
        return Robolectric.buildActivity(MiniGame.class, new Intent().putExtra("imgt", game)).setup().get();
    }

    private static void assertMarket(MiniGame game, boolean store) {
        Intent market = shadowOf(game).getNextStartedActivity();
        assertEquals(CoinMarket.class.getName(), market.getComponent().getClassName());
        // The default is the opposite of the expected value, so an intent without the store extra
        // fails either way.
        assertEquals(store, market.getBooleanExtra("store", !store));
    }

    private ArrayList<Card> cards(String... params) {
        ArrayList<Card> cards = new ArrayList<>();
        for (String param : params) {
            Card card = new Card(home);
            card.setCardsParam(param);
            cards.add(card);
        }
        return cards;
    }

    private Intent fromHome(int button) {
        home.findViewById(button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // If the first started intent names no component, the next started intent is taken
        // instead.
        return intent.getComponent() == null ? shadowOf(home).getNextStartedActivity() : intent;
    }

    @Test
    public void theHomeOpensEachGameAndTheDiamondGamesNeedADiamond() throws Exception {
        assertEquals(2, fromHome(R.id.homeSevenUpDown).getIntExtra("imgt", -1));
        // With no diamond, the scratch button goes to the market rather than the game.
        assertEquals(CoinMarket.class.getName(), fromHome(R.id.homeScratch).getComponent().getClassName());
        GamePreferences.setDiamonds(1);
        assertEquals(1, fromHome(R.id.homeScratch).getIntExtra("imgt", -1));
        assertEquals(0, fromHome(R.id.homeHighLow).getIntExtra("imgt", -1));

        // GO on the "play mini games" achievement (row 10)
        Message.obtain(HomeScreen_new.uiHandler, 46, new JSONObject().put("QG", false).put("QN", 10)).sendToTarget();
        idle(10);
        assertEquals(2, shadowOf(home).getNextStartedActivity().getIntExtra("imgt", -1));
    }

    @Test
    public void highLowResumesItsRoundPaysItsRungOnAGoodGuessAndANewRoundCostsADiamond() {
        // Saved round: user card h-5, remaining cards s-9 then c-2, position 1. With started and
        // saved set, start(0) resumes it without charging a diamond.
        GamePreferences.saveCardList(cards("h-5"), "Usercards");
        GamePreferences.saveCardList(cards("s-9", "c-2"), "distributeCards");
        GamePreferences.setStarted(true);
        GamePreferences.setGameSaved(true);
        GamePreferences.setSavePos(1);
        GamePreferences.setCoins(1000);
        GamePreferences.setDiamonds(1);
        MiniGame game = start(0);
        assertEquals(1, GamePreferences.getDiamonds());

        game.findViewById(R.id.P1).performClick();
        idle(3000);
        // The first P1 guess pays 500, taking 1000 to 1500. The second P1 pays nothing and shows
        // S3.
        assertEquals(1500, GamePreferences.getCoins());
        game.findViewById(R.id.P1).performClick();
        idle(3000);
        assertEquals(1500, GamePreferences.getCoins());
        assertEquals(View.VISIBLE, game.findViewById(R.id.S3).getVisibility());

        game.findViewById(R.id.V1).performClick();
        // V1 starts a new round for a diamond and hides S3. With no diamond left, it opens the
        // market with store false.
        assertEquals(0, GamePreferences.getDiamonds());
        assertEquals(View.INVISIBLE, game.findViewById(R.id.S3).getVisibility());
        game.findViewById(R.id.V1).performClick();
        assertMarket(game, false);
    }

    @Test
    public void aScratchRoundChargesOneDiamondAndCreditsTheFirstScratchedCardOnce() {
        GamePreferences.setCoins(1000);
        GamePreferences.setDiamonds(1);
        MiniGame game = start(1);
        idle(100);
        // The first card touched is the one paid; the first past 70 % uncovers all.
        int prize = (Integer) ((Map.Entry) ScratchCardScreen.shuffledEntries.get(1)).getKey();
        ScratchImageView first = game.findViewById(ResourceIds.scratchCard2);
        // A single ACTION_DOWN at (5, 5) makes card 2 the first one touched, before card 1 is
        // fully scratched.
        first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        scratch(game.findViewById(ResourceIds.scratchCard1));
        assertEquals(0, GamePreferences.getDiamonds());
        assertEquals(1000 + prize, GamePreferences.getCoins());

        // After 2 s the reveal has finished and play again is offered. With the diamond spent,
        // play again leads to the market.
        idle(2000);
        assertEquals(View.VISIBLE, game.findViewById(ResourceIds.playAgainButton).getVisibility());
        game.findViewById(ResourceIds.playAgainButton).performClick();
        assertMarket(game, false);
    }

    private static void scratch(ScratchImageView card) {
        // All hundred moves share one timestamp and no ACTION_DOWN is sent. They land at the
        // centres of a 10 by 10 grid, so on a 200-pixel-wide card x takes 10, 30, …, 190.
        long time = SystemClock.uptimeMillis();
        for (int row = 0; row < 10; row++) {
            for (int col = 0; col < 10; col++) {
                card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE,
                        (col + 0.5f) * card.getWidth() / 10, (row + 0.5f) * card.getHeight() / 10, 0));
            }
        }
    }

    @Test
    public void theScratchScreenChargesItsDiamondOnceAndCreditsTheRevealedCard() {
        GamePreferences.setCoins(1000);
        GamePreferences.setDiamonds(2);
        // Playing_MiniGame2 takes its diamond during setup, 2 down to 1. The last assertion shows
        // it takes no second one.
        Playing_MiniGame2 screen = Robolectric.buildActivity(Playing_MiniGame2.class).setup().get();
        idle(100);
        assertEquals(1, GamePreferences.getDiamonds());
        scratch(screen.findViewById(R.id.sc3));
        scratch(screen.findViewById(R.id.sc1));
        // sc3 was scratched first, so the credit is index 2 of shuffledPrizes, the third card's
        // prize.
        assertEquals(1000 + Playing_MiniGame2.shuffledPrizes.get(2).getKey(), GamePreferences.getCoins());
        idle(2000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.play_scratch).getVisibility());
        assertEquals(1, GamePreferences.getDiamonds());
    }

    @Test
    public void theSevenUpDownScreenShortOfCoinsOffersTheDiamondConversion() {
        GamePreferences.setCoins(50);
        GamePreferences.setDiamonds(1);
        Playing_MiniGame3 screen = Robolectric.buildActivity(Playing_MiniGame3.class).setup().get();
        // With 50 coins and a diamond on hand, the conversion dialog opens instead of a deal.
        screen.findViewById(R.id.rdbSeven).performClick();
        screen.findViewById(R.id.imgBunch).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DiamondConvertDialog);
    }

    /** Bets 100 below seven: the bet is taken, a card of rank 1..6 pays 200. */
    @Test
    public void sevenUpDownTakesTheBetAndPaysDoubleBelowSeven() {
        GamePreferences.setCoins(1000);
        MiniGame game = start(2);
        boolean won = false;
        boolean lost = false;
        // Loops until both outcomes have been seen, capped at 30 rounds. If all 30 rounds give the
        // same outcome, the last assertion fails.
        for (int round = 0; round < 30 && !(won && lost); round++) {
            long before = GamePreferences.getCoins();
            game.findViewById(ResourceIds.optionDown).performClick();
            game.findViewById(ResourceIds.deckCard).performClick();
            assertEquals(before - 100, GamePreferences.getCoins());
            idle(4000);
            ImageView open = game.findViewById(ResourceIds.openCard);
            // The open card's face is recovered from the drawable's resource id. Its index in
            // Card.cardImages picks the matching Card.cardParams string, which a fresh Card parses
            // for its rank.
            int face = shadowOf(open.getDrawable()).getCreatedFromResId();
            Card drawn = new Card(game);
            drawn.setCardsParam(Card.cardParams[Arrays.stream(Card.cardImages).boxed().toList().indexOf(face)]);
            boolean win = drawn.getRank() <= 6;
            // Worked round from 1000: the tap takes 100, leaving 900. A win returns 200 for 1100,
            // a loss leaves 900.
            assertEquals(before + (win ? 100 : -100), GamePreferences.getCoins());
            won |= win;
            lost |= !win;
        }
        assertTrue(won && lost);
    }

    @Test
    public void sevenUpDownShortOfCoinsOffersDiamondsThenTheCoinMarket() {
        GamePreferences.setCoins(50);
        GamePreferences.setDiamonds(1);
        MiniGame game = start(2);
        game.findViewById(ResourceIds.optionSeven).performClick();
        game.findViewById(ResourceIds.deckCard).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DiamondConvertDialog);
        assertEquals("1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.diamondCountText)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        GamePreferences.setDiamonds(0);
        // Without diamonds the deck tap opens the market with store true, and the 50 coins are
        // untouched.
        game.findViewById(ResourceIds.deckCard).performClick();
        assertMarket(game, true);
        assertEquals(50, GamePreferences.getCoins());
    }
}
