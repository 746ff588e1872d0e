/*
 * Checks GamePreferences counters, assuming fresh game data at the start of each test. Most update
 * methods return true once, when a counter reaches its target. updateWins keeps returning true
 * until setDailyBonus(true). A finished daily quest also raises the all-quests count. Coins floor
 * at zero while the best balance only rises.
 */
package utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamePreferencesTest {

    @Test
    public void achievementCounterReportsOnceAtItsTargetAndNotAfterClaim() {
        // With a target of 5: 4 reports nothing, reaching 5 reports true, and a repeat of 5 stays
        // false.
        assertFalse(GamePreferences.updateMissionTwo(4));
        assertTrue(GamePreferences.updateMissionTwo(5));
        assertFalse(GamePreferences.updateMissionTwo(5));
        assertEquals(5, GamePreferences.getMissionTwoProgress());

        GamePreferences.setMissionOneDone(true);
        assertTrue(GamePreferences.isMissionOneDone());
        assertFalse(GamePreferences.isRewardFlag());
        // Once mission one is marked done, even a large value reports nothing.
        assertFalse(GamePreferences.updateMissionOne(100));
    }

    @Test
    public void counterWithoutNoticeFlagRepeatsUntilClaimed() {
        assertTrue(GamePreferences.updateWins(100));
        assertTrue(GamePreferences.updateWins(100));
        GamePreferences.setDailyBonus(true);
        // After setDailyBonus(true), the same value no longer reports.
        assertFalse(GamePreferences.updateWins(100));
    }

    @Test
    public void dailyQuestReportsOnceAndCountsTowardAllQuests() {
        GamePreferences.updateGoalsCompleted(0, false);
        // Reaching the target raises getGoalsCompleted from the reset 0 to 1.
        assertTrue(GamePreferences.updateDailyGift(5));
        assertFalse(GamePreferences.updateDailyGift(5));
        assertEquals(1, GamePreferences.getGoalsCompleted());

        assertTrue(GamePreferences.updateGoalsCompleted(8, true));
        assertFalse(GamePreferences.updateGoalsCompleted(8, true));
    }

    @Test
    public void levelMilestoneReportsOncePerLevel() {
        assertTrue(GamePreferences.setVolume(7.0f));
        // 7 reports, 8 does not, and 25 reports again, so only some values count.
        assertFalse(GamePreferences.setVolume(8.0f));
        assertTrue(GamePreferences.setVolume(25.0f));
    }

    @Test
    public void coinsAndDiamondsAddAndSpendAndBestBalanceRises() {
        GamePreferences.setCoins(GamePreferences.getCoins() + 1000);
        // A starting balance of 50000 plus 1000 gives 51000, and the best balance follows it up.
        assertEquals(51000L, GamePreferences.getCoins());
        assertEquals(51000L, GamePreferences.getTimerInterval());
        // 51000 - 51500 would be -500; the stored coins floor at 0 while the best balance keeps
        // 51000.
        GamePreferences.setCoins(GamePreferences.getCoins() - 51500);
        assertEquals(0L, GamePreferences.getCoins());
        assertEquals(51000L, GamePreferences.getTimerInterval());

        GamePreferences.setDiamonds(GamePreferences.getDiamonds() + 3);
        GamePreferences.setDiamonds(GamePreferences.getDiamonds() - 1);
        assertEquals(2, GamePreferences.getDiamonds());
    }
}
