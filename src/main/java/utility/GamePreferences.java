/*
 * Keeps the player's saved state in the app's default SharedPreferences and exposes it through
 * static getters and setters, along with progress updaters that report when a threshold is
 * reached. This Application subclass assigns the static prefs and editor in onCreate, so every
 * static accessor relies on onCreate having run first. Most setters put one value and commit at
 * once through the single shared editor; three only put their value and are written by whichever
 * commit comes next. Each update method stores progress up to a cap, tests it against a target
 * (most targets come from HomeScreen_new), and most then set a flag so the true result is returned
 * only once. The eight goal updaters also add one to a completed-goals total, and while no total
 * is stored that total is derived from eight flag pairs.
 */
package utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dorlario.rummygold.HomeScreen_new;

import ads.AdManager;
import support.BaseApplication;
import support.DexSupport;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class GamePreferences extends BaseApplication {
    /**
     * A single editor is shared by every setter. Puts pile up in it until some method commits, so
     * a value that one setter only puts is written out by the next setter that commits, whatever
     * key that setter touches.
     */
    static SharedPreferences.Editor editor;
    /**
     * Stays null until onCreate assigns it; getInstance only returns this field and never creates
     * an instance.
     */
    private static GamePreferences instance = null;
    /**
     * Loaded once in onCreate and shared by all callers; it is null before then.
     */
    public static Typeface font;
    /**
     * Holds the default shared preferences of the application context, assigned in onCreate. Every
     * getter reads through it, so calling one before onCreate throws a NullPointerException.
     */
    static SharedPreferences prefs;
    public AdManager adManager;

    public static GamePreferences getInstance() {
        return instance;
    }

    /**
     * Guests may have a default name assigned here: one of the eight names is picked with Random
     * and committed as DEFAULT_NAME, so the read at the end sees it. The result is PLAYER_NAME if
     * setPlayerName has stored one, otherwise DEFAULT_NAME, otherwise the literal fallback.
     */
    public static String getPlayerName() {
        if (isGuest()) {
            if (prefs.getString(StorageKeys.DEFAULT_NAME, "deafaultuser") == "deafaultuser") {
                String[] avatarname = {"a_man_1", "a_man_2", "a_man_3", "a_man_4", "a_female_1", "a_female_2", "a_female_3", "a_female_4"};
                // nextInt over the array length returns 0 to 7, so each of the eight names is
                // equally likely; for example, 5 picks the second female entry.
                String str = avatarname[new Random().nextInt(avatarname.length)];
                editor.putString(StorageKeys.DEFAULT_NAME, str);
                editor.commit();
            }
        }
        // The inner getString is evaluated first and becomes the default of the outer one, so
        // DEFAULT_NAME matters only while PLAYER_NAME has never been stored.
        return prefs.getString(StorageKeys.PLAYER_NAME, prefs.getString(StorageKeys.DEFAULT_NAME, "deafaultuser"));
    }

    public static String getAvatar() {
        return prefs.getString(StorageKeys.AVATAR, StorageKeys.DEFAULT_AVATAR);
    }

    public static boolean isMusicOn() {
        return prefs.getBoolean(StorageKeys.MUSIC_ON, false);
    }

    public static boolean isSoundFx() {
        return prefs.getBoolean(StorageKeys.SOUND_FX, true);
    }

    /**
     * Uses a raw key shared only with setSwipeEnabled. setVolume turns it on whenever the
     * whole-number part rises.
     */
    public static boolean isSwipeEnabled() {
        return prefs.getBoolean("swp", false);
    }

    public static boolean isVibration() {
        return prefs.getBoolean(StorageKeys.VIBRATION, false);
    }

    public static boolean isNotificationOn() {
        return prefs.getBoolean(StorageKeys.NOTIFICATION_ON, false);
    }

    public static boolean isSmsEnabled() {
        return prefs.getBoolean(StorageKeys.SMS_ENABLED, true);
    }

    public static boolean isRateShown() {
        return prefs.getBoolean(StorageKeys.RATE_SHOWN, true);
    }

    public static boolean isSpeakerOn() {
        return prefs.getBoolean(StorageKeys.SPEAKER_ON, false);
    }

    public static boolean isSoundOn() {
        return prefs.getBoolean(StorageKeys.SOUND_ON, false);
    }

    public static int getScore() {
        return prefs.getInt(StorageKeys.SCORE, 0);
    }

    public static int getLevelCap() {
        return prefs.getInt(StorageKeys.LEVEL_CAP, 0);
    }

    /**
     * Falls back to GameUtils.ratioMid, read at the moment of the call, until setSpeed has stored
     * a value.
     */
    public static float getSpeed() {
        return prefs.getFloat("speed", GameUtils.ratioMid);
    }

    /**
     * setVolume uses this for its level-up test. Cast to int, it is also the default for the three
     * stage counters, so a stored 3.8 gives them 3.
     */
    public static float getVolume() {
        return prefs.getFloat(StorageKeys.VOLUME, 1.0f);
    }

    public static boolean isTutorialDone() {
        return prefs.getBoolean(StorageKeys.TUTORIAL_DONE, false);
    }

    public static boolean isHintShown() {
        return prefs.getBoolean(StorageKeys.HINT_SHOWN, false);
    }

    public static boolean isBonusClaimed() {
        return prefs.getBoolean(StorageKeys.BONUS_CLAIMED, false);
    }

    public static boolean isStartupDone() {
        return prefs.getBoolean(StorageKeys.STARTUP_DONE, false);
    }

    public static boolean isDailyBonus() {
        return prefs.getBoolean(StorageKeys.DAILY_BONUS, false);
    }

    public static boolean isPremium() {
        return prefs.getBoolean(StorageKeys.PREMIUM, false);
    }

    public static boolean isBonusOne() {
        return prefs.getBoolean(StorageKeys.BONUS_ONE, false);
    }

    public static boolean isBonusTwo() {
        return prefs.getBoolean(StorageKeys.BONUS_TWO, false);
    }

    public static boolean isBonusThree() {
        return prefs.getBoolean(StorageKeys.BONUS_THREE, false);
    }

    public static boolean isBonusFour() {
        return prefs.getBoolean(StorageKeys.BONUS_FOUR, false);
    }

    public static boolean isBonusFive() {
        return prefs.getBoolean(StorageKeys.BONUS_FIVE, false);
    }

    public static boolean isLastRound() {
        return prefs.getBoolean(StorageKeys.LAST_ROUND, false);
    }

    public static boolean isLuckyMode() {
        return prefs.getBoolean(StorageKeys.LUCKY_MODE, false);
    }

    public static boolean isFastMode() {
        return prefs.getBoolean(StorageKeys.FAST_MODE, false);
    }

    public static boolean isQuickPlay() {
        return prefs.getBoolean(StorageKeys.QUICK_PLAY, false);
    }

    public static boolean isAutoPlay() {
        return prefs.getBoolean(StorageKeys.AUTO_PLAY, false);
    }

    public static boolean isDoubleReward() {
        return prefs.getBoolean(StorageKeys.DOUBLE_REWARD, false);
    }

    public static boolean isExtraTurn() {
        return prefs.getBoolean(StorageKeys.EXTRA_TURN, false);
    }

    public static boolean isRewardOne() {
        return prefs.getBoolean(StorageKeys.REWARD_ONE, false);
    }

    public static boolean isRewardFlag() {
        return prefs.getBoolean(StorageKeys.REWARD_FLAG, false);
    }

    public static boolean isPromoShown() {
        return prefs.getBoolean(StorageKeys.PROMO_SHOWN, false);
    }

    public static boolean isExtraLife() {
        return prefs.getBoolean(StorageKeys.EXTRA_LIFE, false);
    }

    public static boolean isFirstBet() {
        return prefs.getBoolean(StorageKeys.FIRST_BET, false);
    }

    public static boolean isStakesDone() {
        return prefs.getBoolean(StorageKeys.STAKES_DONE, false);
    }

    public static boolean isDiamAd() {
        return prefs.getBoolean("IsDiamAD", true);
    }

    public static boolean isCoinAd() {
        return prefs.getBoolean("IsCoinAD", true);
    }

    public static boolean isAdWatched() {
        return prefs.getBoolean(StorageKeys.AD_WATCHED, false);
    }

    public static boolean isBonusRewarded() {
        return prefs.getBoolean(StorageKeys.BONUS_REWARDED, false);
    }

    public static int getPid() {
        return prefs.getInt("Pid", 0);
    }

    public static int getRank() {
        return prefs.getInt(StorageKeys.RANK, 0);
    }

    public static int getRound() {
        return prefs.getInt(StorageKeys.ROUND, 0);
    }

    public static int getRoundsPlayed() {
        return prefs.getInt(StorageKeys.ROUNDS_PLAYED, 0);
    }

    public static int getSpinCount() {
        return prefs.getInt(StorageKeys.SPIN_COUNT, 0);
    }

    public static int getLimit() {
        return prefs.getInt(StorageKeys.LIMIT, 0);
    }

    public static int getLevel() {
        return prefs.getInt(StorageKeys.LEVEL, 0);
    }

    public static int getHealth() {
        return prefs.getInt(StorageKeys.HEALTH, 0);
    }

    public static int getStatTwo() {
        return prefs.getInt(StorageKeys.STAT_TWO, 0);
    }

    public static int getTokens() {
        return prefs.getInt(StorageKeys.TOKENS, 1);
    }

    public static int getHints() {
        return prefs.getInt(StorageKeys.HINTS, 0);
    }

    public static int getLives() {
        return prefs.getInt(StorageKeys.LIVES, 0);
    }

    public static int getWins() {
        return prefs.getInt(StorageKeys.WINS, 0);
    }

    public static int getStakes() {
        return prefs.getInt(StorageKeys.STAKES, 0);
    }

    public static int getXp() {
        return prefs.getInt(StorageKeys.XP, 0);
    }

    public static int getChips() {
        return prefs.getInt(StorageKeys.CHIPS, 0);
    }

    public static int getGold() {
        return prefs.getInt(StorageKeys.GOLD, 0);
    }

    public static int getRating() {
        return prefs.getInt(StorageKeys.RATING, 0);
    }

    public static long getTimerEnd() {
        return prefs.getLong(StorageKeys.TIMER_END, 0L);
    }

    public static int getAdCount() {
        return prefs.getInt("ADCOUNT", 1);
    }

    public static void setNotificationOn(boolean notificationOn) {
        editor.putBoolean(StorageKeys.NOTIFICATION_ON, notificationOn);
        editor.commit();
    }

    public static void setSmsEnabled(boolean smsEnabled) {
        editor.putBoolean(StorageKeys.SMS_ENABLED, smsEnabled);
        editor.commit();
    }

    public static void setMusicOn(boolean musicOn) {
        editor.putBoolean(StorageKeys.SOUND_ON, musicOn);
        editor.commit();
    }

    /**
     * Values above HomeScreen_new.baseCoinsE are not stored, so the saved count stops at the
     * target. With a target T: T-1 is stored and returns false; T is stored, sets RETRIES_REWARDED
     * and returns true; T again returns false because that flag is now set; T+1 stores nothing and
     * returns false.
     */
    public static boolean updateRetries(int retries) {
        if (retries <= HomeScreen_new.baseCoinsE) {
            editor.putInt(StorageKeys.RETRIES, retries);
            editor.commit();
        }
        // The ternary yields false as soon as any guard holds. It is the same as retries == target
        // && !done && !rewarded, and every updater below follows this shape.
        boolean bonusLimit = (retries != HomeScreen_new.baseCoinsE || isRetriesDone() || isRetriesRewarded()) ? false : true;
        if (bonusLimit) {
            setRetriesRewarded(true);
        }
        return bonusLimit;
    }

    /**
     * Follows the updateRetries scheme on the STAKES counter. isStakesDone reads committed
     * storage, so a put from setStakesDone blocks this only after some later commit.
     */
    public static boolean updateStakes(int stakes) {
        if (stakes <= HomeScreen_new.baseCoinsE) {
            editor.putInt(StorageKeys.STAKES, stakes);
            editor.commit();
        }
        boolean bonusLimit = (stakes != HomeScreen_new.baseCoinsE || isStakesDone() || isStakesRewarded()) ? false : true;
        if (bonusLimit) {
            setStakesRewarded(true);
        }
        return bonusLimit;
    }

    /**
     * The cap and target are HomeScreen_new.baseCoinsG. No flag is written here, so every call
     * with exactly that count returns true until setDailyBonus(true) has been committed.
     */
    public static boolean updateWins(int wins) {
        if (wins <= HomeScreen_new.baseCoinsG) {
            editor.putInt(StorageKeys.WINS, wins);
            editor.commit();
        }
        boolean bonusLimit = (wins != HomeScreen_new.baseCoinsG || isDailyBonus()) ? false : true;
        return bonusLimit;
    }

    /**
     * The target is HomeScreen_new.maxSpinStep. On the first hit it calls setGifted, which writes
     * the BONUS_FOUR key that isBonusFour reads, so later hits return false. A set BONUS_THREE
     * also blocks the result.
     */
    public static boolean updateSpinCount(int spin_count) {

        if (spin_count <= HomeScreen_new.maxSpinStep) {
            editor.putInt(StorageKeys.SPIN_COUNT, spin_count);
            editor.commit();
        }
        boolean bonusLimit = (spin_count != HomeScreen_new.maxSpinStep || isBonusThree() || isBonusFour()) ? false : true;
        if (bonusLimit) {
            setGifted(true);
        }
        return bonusLimit;
    }

    /**
     * The target is HomeScreen_new.minLevelStep. The first hit sets BONUS_FIVE, which is the
     * guard's own flag, and a committed LAST_ROUND blocks the result in advance.
     */
    public static boolean updateRating(int rating) {
        if (rating <= HomeScreen_new.minLevelStep) {
            editor.putInt(StorageKeys.RATING, rating);
            editor.commit();
        }
        boolean bonusLimit = (rating != HomeScreen_new.minLevelStep || isLastRound() || isBonusFive()) ? false : true;
        if (bonusLimit) {
            setBonusFive(true);
        }
        return bonusLimit;
    }

    /**
     * The target is HomeScreen_new.minSpinStep. The first hit sets EXTRA_LIFE, the guard's second
     * flag, and a BONUS_ONE set through setBonusOne also suppresses it.
     */
    public static boolean updateXp(int xp) {
        if (xp <= HomeScreen_new.minSpinStep) {
            editor.putInt(StorageKeys.XP, xp);
            editor.commit();
        }
        boolean bonusLimit = (xp != HomeScreen_new.minSpinStep || isBonusOne() || isExtraLife()) ? false : true;
        if (bonusLimit) {
            setExtraLife(true);
        }
        return bonusLimit;
    }

    /**
     * Stores gold up to HomeScreen_new.defaultStepK. It returns true whenever gold equals that cap
     * and PREMIUM is unset. Because no flag is written, repeated calls at the cap keep returning
     * true.
     */
    public static boolean update(int gold) {
        if (gold <= HomeScreen_new.defaultStepK) {
            editor.putInt(StorageKeys.GOLD, gold);
            editor.commit();
        }
        boolean bonusLimit = (gold != HomeScreen_new.defaultStepK || isPremium()) ? false : true;
        return bonusLimit;
    }

    /**
     * Writes the ROUNDS_WON key that getRoundsWon reads, not the ROUND key behind getRound.
     * ROUND_REWARDED makes it fire once, and setRoundDone(true) blocks it in advance.
     */
    public static boolean updateRound(int round_Won) {
        if (round_Won <= HomeScreen_new.baseCoinsE) {
            editor.putInt(StorageKeys.ROUNDS_WON, round_Won);
            editor.commit();
        }
        boolean bonusLimit = (round_Won != HomeScreen_new.baseCoinsE || isRoundDone() || isRoundRewarded()) ? false : true;
        if (bonusLimit) {
            setRoundRewarded(true);
        }
        return bonusLimit;
    }

    /**
     * The first of the eight goal updaters. On the first hit at HomeScreen_new.defaultStepK it
     * calls setRoundWon, which writes REWARD_FLAG so that isRewardFlag blocks repeats, and then
     * adds one to the completed-goals total. FIRST_BET or REWARD_FLAG is also the pair that
     * countCompletedGoals checks for this goal.
     */
    public static boolean updateDailyGift(int dailyGift) {
        if (dailyGift <= HomeScreen_new.defaultStepK) {
            editor.putInt(StorageKeys.DAILY_GIFT, dailyGift);
            editor.commit();
        }
        boolean bonusLimit = (dailyGift != HomeScreen_new.defaultStepK || isFirstBet() || isRewardFlag()) ? false : true;
        if (bonusLimit) {
            setRoundWon(true);
            // Passing false stores only the new total and discards the reached result. The
            // all-goals rewarded flag is set only by a call that passes true.
            updateGoalsCompleted(getGoalsCompleted() + 1, false);
        }

        return bonusLimit;
    }

    public static void setBonusClaimed(boolean bonusClaimed) {
        editor.putBoolean(StorageKeys.BONUS_CLAIMED, bonusClaimed);
        editor.commit();
    }

    public static void setTutorialDone(boolean tutorialDone) {
        editor.putBoolean(StorageKeys.TUTORIAL_DONE, tutorialDone);
        editor.commit();
    }

    public static void setHintShown(boolean hintShown) {
        editor.putBoolean(StorageKeys.HINT_SHOWN, hintShown);
        editor.commit();
    }

    public static void setStartupDone(boolean startupDone) {
        editor.putBoolean(StorageKeys.STARTUP_DONE, startupDone);
        editor.commit();
    }

    public static void setPremium(boolean premium) {
        editor.putBoolean(StorageKeys.PREMIUM, premium);
        editor.commit();
    }

    public static void setBonusTwo(boolean bonusOne) {
        editor.putBoolean(StorageKeys.BONUS_TWO_ON, bonusOne);
        editor.commit();
    }

    public static void setExtraLife(boolean bonusOne) {
        editor.putBoolean(StorageKeys.EXTRA_LIFE, bonusOne);
        editor.commit();
    }

    public static void setBonusThree(boolean bonusOne) {
        editor.putBoolean(StorageKeys.BONUS_THREE, bonusOne);
        editor.commit();
    }

    /**
     * Writes BONUS_FOUR, the key isBonusFour reads; updateSpinCount depends on this to fire only
     * once.
     */
    public static void setGifted(boolean bonusOne) {
        editor.putBoolean(StorageKeys.BONUS_FOUR, bonusOne);
        editor.commit();
    }

    public static void setBonusFive(boolean bonusFive) {
        editor.putBoolean(StorageKeys.BONUS_FIVE, bonusFive);
        editor.commit();
    }

    public static void setLastRound(boolean bonusFive) {
        editor.putBoolean(StorageKeys.LAST_ROUND, bonusFive);
        editor.commit();
    }

    public static void setDailyBonus(boolean dailyBonus) {
        editor.putBoolean(StorageKeys.DAILY_BONUS, dailyBonus);
        editor.commit();
    }

    public static void setBonusOne(boolean bonusOne) {
        editor.putBoolean(StorageKeys.BONUS_ONE, bonusOne);
        editor.commit();
    }

    /**
     * Writes REWARD_FLAG, the key isRewardFlag reads; updateDailyGift and countCompletedGoals both
     * test it.
     */
    public static void setRoundWon(boolean roundWon) {
        editor.putBoolean(StorageKeys.REWARD_FLAG, roundWon);
        editor.commit();
    }

    public static void setTokens(int tokens) {
        editor.putInt(StorageKeys.TOKENS, tokens);
        editor.commit();
    }

    public static void setVibration(boolean vibration) {
        editor.putBoolean(StorageKeys.VIBRATION, vibration);
        editor.commit();
    }

    public static void setHealth(int health) {
        editor.putInt(StorageKeys.HEALTH, health);
        editor.commit();
    }

    public static void setHints(int hints) {
        editor.putInt(StorageKeys.HINTS, hints);
        editor.commit();
    }

    public static void setLives(int lives) {
        editor.putInt(StorageKeys.LIVES, lives);
        editor.commit();
    }

    public static void setLevel(int level) {
        editor.putInt(StorageKeys.LEVEL, level);
        editor.commit();
    }

    public static void setChips(int chips) {
        editor.putInt(StorageKeys.CHIPS, chips);
        editor.commit();
    }

    public static void setFirstBet(boolean firstBet) {
        editor.putBoolean(StorageKeys.FIRST_BET, firstBet);
        editor.commit();
    }

    public static void setDiamAd(boolean diamAd) {
        editor.putBoolean("IsDiamAD", diamAd);
        editor.commit();
    }

    public static void setCoinAd(boolean coinAd) {
        editor.putBoolean("IsCoinAD", coinAd);
        editor.commit();
    }

    /**
     * Commits before posting, so anything the UI handler reads from preferences while handling the
     * message already sees the new interval. The message is posted only while
     * HomeScreen_new.uiHandler is set; otherwise the value is just saved. sendMessage only queues
     * the message, so it is handled later on the handler's thread, after this call returns.
     */
    public static void setTimerInterval(long timerInterval) {
        editor.putLong(StorageKeys.TIMER_INTERVAL, timerInterval);
        editor.commit();
        Log.d("INFO. ", "Handler in DASHBOARD 11");
        if (HomeScreen_new.uiHandler != null) {
            Log.d("INFO. ", "Handler in DASHBOARD 12");
            // The receiver can tell this event apart only by what = 7; no arguments or object are
            // attached.
            Message msg = new Message();
            msg.what = 7;
            HomeScreen_new.uiHandler.sendMessage(msg);

        }
    }

    /**
     * A general writer for keys that have no dedicated setter; it pairs with getIntPref.
     */
    public static void setIntPref(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
        editor.apply();
    }

    /**
     * A general writer for boolean keys; it pairs with getBoolPref, whose default is false.
     */
    public static void setBoolPref(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
        editor.apply();
    }

    public static void setScreenWidth(int width) {
        editor.putInt(StorageKeys.SCREEN_WIDTH, width);
        editor.commit();
    }

    public static void setSpinEnabled(boolean spinEnabled) {
        editor.putBoolean(StorageKeys.SPIN_ENABLED, spinEnabled);
        editor.commit();
    }

    public static void setScreenHeight(int height) {
        editor.putInt(StorageKeys.SCREEN_HEIGHT, height);
        editor.commit();
    }

    public static int getSelectedTheme() {
        return prefs.getInt(StorageKeys.SELECTED_THEME, 1);
    }

    public static int getMissionFourProgress() {
        return prefs.getInt(StorageKeys.MISSION_FOUR_PROGRESS, 0);
    }

    /**
     * Mission four follows the updateRetries scheme with target HomeScreen_new.baseCoinsE and its
     * own progress, done and rewarded keys.
     */
    public static boolean updateMissionFour(int progress) {
        if (progress <= HomeScreen_new.baseCoinsE) {
            editor.putInt(StorageKeys.MISSION_FOUR_PROGRESS, progress);
            editor.commit();
        }
        boolean reached = (progress != HomeScreen_new.baseCoinsE || isMissionFourDone() || isMissionFourRewarded()) ? false : true;
        if (reached) {
            setMissionFourRewarded(true);
        }
        return reached;
    }

    public static boolean isExtraOption() {
        return prefs.getBoolean(StorageKeys.EXTRA_OPTION, false);
    }

    /**
     * Goal two fires once through GOAL_TWO_REWARDED, which countCompletedGoals also counts as
     * completion. Each first hit adds one to the completed-goals total.
     */
    public static boolean updateGoalTwo(int progress) {
        if (progress <= HomeScreen_new.defaultStepK) {
            editor.putInt(StorageKeys.GOAL_TWO_PROGRESS, progress);
            editor.commit();
        }
        boolean reached = (progress != HomeScreen_new.defaultStepK || isGoalTwoDone() || isGoalTwoRewarded()) ? false : true;
        if (reached) {
            setGoalTwoRewarded(true);
            updateGoalsCompleted(getGoalsCompleted() + 1, false);
        }
        return reached;
    }

    public static boolean setVolume(float volume) {
        // Passing a whole number counts as a level up
        if ((int) volume > (int) getVolume()) {
            // Sets a static flag on HomeScreen_new and adds one to each stage counter. While a
            // counter is unstored, its getter starts from the old whole volume, because the new
            // volume has not been put yet. For example, going from 3.8 to 4.1 with no stage-one
            // count stored reads 3 and stores 4.
            HomeScreen_new.showLevelUp = true;
            setSwipeEnabled(true);
            setStageOneCount(getStageOneCount() + 1);
            setStageTwoCount(getStageTwoCount() + 1);
            setStageThreeCount(getStageThreeCount() + 1);
        }
        // Committed before the threshold checks, which compare the raw float, so a level of
        // exactly 7.0 already qualifies for the first reward.
        editor.putFloat(StorageKeys.VOLUME, volume);
        editor.commit();
        double level = volume;
        // Thresholds are tested in rising order, and the method returns after granting one, so a
        // single call grants at most one reward. Jumping from 6.5 straight to 30.0 grants only the
        // 7 reward; the 25 reward then comes on the next call at 25 or more, because the first
        // tier is now rewarded.
        boolean startupReached = (level < 7.0 || isStartupDone() || isStartupRewarded()) ? false : true;
        if (startupReached) {
            setStartupRewarded(true);
            return startupReached;
        }
        boolean bonusReached = (level < 25.0 || isBonusClaimed() || isBonusRewarded()) ? false : true;
        if (bonusReached) {
            setBonusRewarded(true);
            return bonusReached;
        }
        boolean tutorialReached = (level < 50.0 || isTutorialDone() || isTutorialRewarded()) ? false : true;
        if (tutorialReached) {
            setTutorialRewarded(true);
            return tutorialReached;
        }
        // Reached when the level is below 7, or when every tier already reached is done or
        // rewarded.
        return false;
    }

    public static boolean isMissionFourDone() {
        return prefs.getBoolean(StorageKeys.MISSION_FOUR_DONE, false);
    }

    public static void setMissionFourDone(boolean done) {
        editor.putBoolean(StorageKeys.MISSION_FOUR_DONE, done);
        editor.commit();
    }

    public static void setGoalTwoDone(boolean done) {
        editor.putBoolean(StorageKeys.GOAL_TWO_DONE, done);
        editor.commit();
    }

    public static boolean isMissionFourRewarded() {
        return prefs.getBoolean(StorageKeys.MISSION_FOUR_REWARDED, false);
    }

    public static void setMissionFourRewarded(boolean rewarded) {
        editor.putBoolean(StorageKeys.MISSION_FOUR_REWARDED, rewarded);
        editor.commit();
    }

    public static int getSelectedCardBack() {
        return prefs.getInt(StorageKeys.SELECTED_CARD_BACK, 0);
    }

    public static void setGoalTwoRewarded(boolean rewarded) {
        editor.putBoolean(StorageKeys.GOAL_TWO_REWARDED, rewarded);
        editor.commit();
    }

    public static void setSpeakerOn(boolean speakerOn) {
        editor.putBoolean(StorageKeys.SPEAKER_ON, speakerOn);
        editor.commit();
    }

    public static int getMissionFiveProgress() {
        return prefs.getInt(StorageKeys.MISSION_FIVE_PROGRESS, 0);
    }

    /**
     * The target is fixed at 1. A value of 0 is stored and returns false, 1 returns true once, and
     * anything above 1 is ignored.
     */
    public static boolean updateMissionFive(int progress) {
        if (progress <= 1) {
            editor.putInt(StorageKeys.MISSION_FIVE_PROGRESS, progress);
            editor.commit();
        }
        boolean reached = (progress != 1 || isMissionFiveDone() || isMissionFiveRewarded()) ? false : true;
        if (reached) {
            setMissionFiveRewarded(true);
        }
        return reached;
    }

    public static int getSelectedTable() {
        return prefs.getInt(StorageKeys.SELECTED_TABLE, 1);
    }

    /**
     * Goal three uses the goal-two pattern: the target is HomeScreen_new.defaultStepK and it fires
     * once through GOAL_THREE_REWARDED, adding one to the completed-goals total.
     */
    public static boolean updateGoalThree(int progress) {
        if (progress <= HomeScreen_new.defaultStepK) {
            editor.putInt(StorageKeys.GOAL_THREE_PROGRESS, progress);
            editor.commit();
        }
        boolean reached = (progress != HomeScreen_new.defaultStepK || isGoalThreeDone() || isGoalThreeRewarded()) ? false : true;
        if (reached) {
            setGoalThreeRewarded(true);
            updateGoalsCompleted(getGoalsCompleted() + 1, false);
        }
        return reached;
    }

    public static void setUnlocked(boolean unlocked) {
        editor.putBoolean(StorageKeys.UNLOCKED, unlocked);
        editor.commit();
    }

    public static boolean isMissionFiveDone() {
        return prefs.getBoolean(StorageKeys.MISSION_FIVE_DONE, false);
    }

    public static void setMissionFiveDone(boolean done) {
        editor.putBoolean(StorageKeys.MISSION_FIVE_DONE, done);
        editor.commit();
    }

    public static int getGiftCounter() {
        return prefs.getInt(StorageKeys.GIFT_COUNTER, 0);
    }

    public static void setGoalThreeDone(boolean done) {
        editor.putBoolean(StorageKeys.GOAL_THREE_DONE, done);
        editor.commit();
    }

    public static boolean isMissionFiveRewarded() {
        return prefs.getBoolean(StorageKeys.MISSION_FIVE_REWARDED, false);
    }

    public static void setMissionFiveRewarded(boolean rewarded) {
        editor.putBoolean(StorageKeys.MISSION_FIVE_REWARDED, rewarded);
        editor.commit();
    }

    /**
     * Until setLastDay runs, the default is today's DAY_OF_YEAR from the device calendar, so a
     * first comparison with today sees the same day. Values run from 1 to 365, or 366 in a leap
     * year, and start again each January.
     */
    public static int getLastDay() {
        return prefs.getInt(StorageKeys.LAST_DAY, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
    }

    public static void setGoalThreeRewarded(boolean rewarded) {
        editor.putBoolean(StorageKeys.GOAL_THREE_REWARDED, rewarded);
        editor.commit();
    }

    public static void setPid(int pid) {
        editor.putInt("Pid", pid);
        editor.commit();
    }

    public static int getMissionSixProgress() {
        return prefs.getInt(StorageKeys.MISSION_SIX_PROGRESS, 0);
    }

    /**
     * Mission six follows the updateRetries scheme with target HomeScreen_new.baseCoinsE and its
     * own progress, done and rewarded keys.
     */
    public static boolean updateMissionSix(int progress) {
        if (progress <= HomeScreen_new.baseCoinsE) {
            editor.putInt(StorageKeys.MISSION_SIX_PROGRESS, progress);
            editor.commit();
        }
        boolean reached = (progress != HomeScreen_new.baseCoinsE || isMissionSixDone() || isMissionSixRewarded()) ? false : true;
        if (reached) {
            setMissionSixRewarded(true);
        }
        return reached;
    }

    public static boolean isFirstRun() {
        return prefs.getBoolean(StorageKeys.FIRST_RUN, true);
    }

    /**
     * Stores the total up to HomeScreen_new.goalsTarget. It reports true when the total equals the
     * target and neither ALL_GOALS_DONE nor ALL_GOALS_REWARDED is set. It becomes one-shot only
     * when a caller passes markRewarded true; with false, which all eight goal updaters pass, the
     * same total keeps reporting true. A total above the target is neither stored nor reported.
     */
    public static boolean updateGoalsCompleted(int completed, boolean markRewarded) {
        if (completed <= HomeScreen_new.goalsTarget) {
            editor.putInt(StorageKeys.GOALS_COMPLETED, completed);
            editor.commit();
        }
        boolean reached = (completed != HomeScreen_new.goalsTarget || isAllGoalsDone() || isAllGoalsRewarded()) ? false : true;
        if (reached && markRewarded) {
            setAllGoalsRewarded(true);
        }
        return reached;
    }

    public static void setSwipeEnabled(boolean swipeEnabled) {
        editor.putBoolean("swp", swipeEnabled);
        editor.commit();
    }

    public static boolean isMissionSixDone() {
        return prefs.getBoolean(StorageKeys.MISSION_SIX_DONE, false);
    }

    public static void setMissionSixDone(boolean done) {
        editor.putBoolean(StorageKeys.MISSION_SIX_DONE, done);
        editor.commit();
    }

    public static boolean isPromptEnabled() {
        return prefs.getBoolean(StorageKeys.PROMPT_ENABLED, true);
    }

    public static void setAllGoalsDone(boolean done) {
        editor.putBoolean(StorageKeys.ALL_GOALS_DONE, done);
        editor.commit();
    }

    public static void setRateShown(boolean rateShown) {
        editor.putBoolean(StorageKeys.RATE_SHOWN, rateShown);
        editor.commit();
    }

    public static boolean isMissionSixRewarded() {
        return prefs.getBoolean(StorageKeys.MISSION_SIX_REWARDED, false);
    }

    public static void setMissionSixRewarded(boolean rewarded) {
        editor.putBoolean(StorageKeys.MISSION_SIX_REWARDED, rewarded);
        editor.commit();
    }

    public static boolean isTipEnabled() {
        return prefs.getBoolean(StorageKeys.TIP_ENABLED, true);
    }

    public static void setAllGoalsRewarded(boolean rewarded) {
        editor.putBoolean(StorageKeys.ALL_GOALS_REWARDED, rewarded);
        editor.commit();
    }

    /**
     * The guest flag and the name go into one commit, so they are written together. Passing guest
     * false also stops getPlayerName from assigning a random default.
     */
    public static void setPlayerName(String name, boolean guest) {
        editor.putBoolean(StorageKeys.GUEST, guest);
        editor.putString(StorageKeys.PLAYER_NAME, name);
        editor.commit();
    }

    public static void setBonusRewarded(boolean rewarded) {
        editor.putBoolean(StorageKeys.BONUS_REWARDED, rewarded);
        editor.commit();
    }

    public static int getFourPlayerGame() {
        return prefs.getInt("4PlayGameSelect", 0);
    }

    public static int getBonusCounter() {
        return prefs.getInt(StorageKeys.BONUS_COUNTER, 0);
    }

    /**
     * Guards on AUTO_PLAY and FAST_MODE and sets FAST_MODE on the first hit, the same pair that
     * countCompletedGoals checks for this goal.
     */
    public static boolean updateGoalFour(int progress) {
        if (progress <= HomeScreen_new.defaultStepK) {
            editor.putInt(StorageKeys.GOAL_FOUR_PROGRESS, progress);
            editor.commit();
        }
        boolean reached = (progress != HomeScreen_new.defaultStepK || isAutoPlay() || isFastMode()) ? false : true;
        if (reached) {
            setFastMode(true);
            updateGoalsCompleted(getGoalsCompleted() + 1, false);
        }
        return reached;
    }

    public static void setAvatar(String avatar) {
        editor.putString(StorageKeys.AVATAR, avatar);
        editor.commit();
    }

    /**
     * Counts above 25 are dropped, not clamped, so the stored value stays at 25 once setVolume
     * pushes past it. 25 is also the second threshold in setVolume.
     */
    public static void setStageTwoCount(int count) {
        if (count <= 25) {
            editor.putInt(StorageKeys.STAGE_TWO_COUNT, count);
            editor.commit();
        }
    }

    /**
     * A fresh install counts as a guest until setPlayerName stores false.
     */
    public static boolean isGuest() {
        return prefs.getBoolean(StorageKeys.GUEST, true);
    }

    public static int getStoredIndex() {
        return prefs.getInt(StorageKeys.STORED_INDEX, 0);
    }

    public static void setAutoPlay(boolean autoPlay) {
        editor.putBoolean(StorageKeys.AUTO_PLAY, autoPlay);
        editor.commit();
    }

    public static void setSoundFx(boolean soundFx) {
        editor.putBoolean(StorageKeys.SOUND_FX, soundFx);
        editor.commit();
    }

    /**
     * While unstored, this follows the current whole volume; once setVolume has stored a count,
     * the stored value is used instead.
     */
    public static int getStageTwoCount() {
        return prefs.getInt(StorageKeys.STAGE_TWO_COUNT, (int) getVolume());
    }

    public static void setStatOne(int value) {
        editor.putInt(StorageKeys.STAT_ONE, value);
        editor.commit();
    }

    public static long getSavedTime() {
        return prefs.getLong(StorageKeys.SAVED_TIME, 0L);
    }

    public static long getTimer() {
        return prefs.getLong("timer", 0L);
    }

    public static void setFastMode(boolean fastMode) {
        editor.putBoolean(StorageKeys.FAST_MODE, fastMode);
        editor.commit();
    }

    public static void setTimerEnd(long timerEnd) {
        editor.putLong(StorageKeys.TIMER_END, timerEnd);
        editor.commit();
    }

    public static int getStatOne() {
        return prefs.getInt(StorageKeys.STAT_ONE, 0);
    }

    // Not committed here; written out with the next commit
    public static void setStakesDone(boolean done) {
        // isStakesDone reads committed storage, so until a commit follows this put, updateStakes
        // still sees the old flag.
        editor.putBoolean(StorageKeys.STAKES_DONE, done);
    }

    public static long getCoins() {
        return prefs.getLong(StorageKeys.COINS, 50000L);
    }

    public static long getTimerD() {
        return prefs.getLong("timerD", 0L);
    }

    /**
     * Progress goes to the ROUND key that getRound reads. The first hit at
     * HomeScreen_new.roundGoalTarget sets LUCKY_MODE and counts one goal; a set DOUBLE_REWARD
     * blocks it.
     */
    public static boolean updateRoundGoal(int progress) {
        if (progress <= HomeScreen_new.roundGoalTarget) {
            editor.putInt(StorageKeys.ROUND, progress);
            editor.commit();
        }
        boolean reached = (progress != HomeScreen_new.roundGoalTarget || isDoubleReward() || isLuckyMode()) ? false : true;
        if (reached) {
            setLuckyMode(true);
            updateGoalsCompleted(getGoalsCompleted() + 1, false);
        }
        return reached;
    }

    public static void setAdCount(int adCount) {
        editor.putInt("ADCOUNT", adCount);
        editor.commit();
    }

    public static void setStakesRewarded(boolean rewarded) {
        editor.putBoolean(StorageKeys.STAKES_REWARDED, rewarded);
        editor.commit();
    }

    public static int getCurrentVersion() {
        return prefs.getInt("currentversion", 3);
    }

    public static int getDailyCounter() {
        return prefs.getInt(StorageKeys.DAILY_COUNTER, 0);
    }

    public static void setDoubleReward(boolean doubleReward) {
        editor.putBoolean(StorageKeys.DOUBLE_REWARD, doubleReward);
        editor.commit();
    }

    public static void setSelectedTheme(int theme) {
        editor.putInt(StorageKeys.SELECTED_THEME, theme);
        editor.commit();
    }

    public static boolean isStakesRewarded() {
        return prefs.getBoolean(StorageKeys.STAKES_REWARDED, false);
    }

    public static void setStatTwo(int value) {
        editor.putInt(StorageKeys.STAT_TWO, value);
        editor.commit();
    }

    public static boolean isGdr() {
        return prefs.getBoolean("gdr", false);
    }

    public static int getRewardCounter() {
        return prefs.getInt(StorageKeys.REWARD_COUNTER, 0);
    }

    public static void setLuckyMode(boolean luckyMode) {
        editor.putBoolean(StorageKeys.LUCKY_MODE, luckyMode);
        editor.commit();
    }

    public static void setSpeed(float speed) {
        editor.putFloat("speed", speed);
        editor.commit();
    }

    // Not committed here; written out with the next commit
    public static void setRetriesDone(boolean done) {
        // isRetriesDone sees this value only after a commit. Any later setter that commits
        // performs it, because all setters share the editor.
        editor.putBoolean(StorageKeys.RETRIES_DONE, done);
    }

    public static int getSelectedMode() {
        return prefs.getInt(StorageKeys.SELECTED_MODE, 2);
    }

    public static int getSelectedCount() {
        return prefs.getInt(StorageKeys.SELECTED_COUNT, 5);
    }

    /**
     * The target is fixed at 3. Values 1 and 2 are stored quietly, 3 returns true once, and 4 or
     * more is ignored. setBonusTwoEnabled writes BONUS_TWO, the key that isBonusTwo reads in the
     * guard.
     */
    public static boolean updateRoundsPlayed(int roundsPlayed) {
        if (roundsPlayed <= 3) {
            editor.putInt(StorageKeys.ROUNDS_PLAYED, roundsPlayed);
            editor.commit();
        }
        boolean reached = (roundsPlayed != 3 || isRewardOne() || isBonusTwo()) ? false : true;
        if (reached) {
            setBonusTwoEnabled(true);
            updateGoalsCompleted(getGoalsCompleted() + 1, false);
        }
        return reached;
    }

    public static boolean isRetriesDone() {
        return prefs.getBoolean(StorageKeys.RETRIES_DONE, false);
    }

    public static void setRetriesRewarded(boolean rewarded) {
        editor.putBoolean(StorageKeys.RETRIES_REWARDED, rewarded);
        editor.commit();
    }

    public static boolean isSyncDone() {
        return prefs.getBoolean(StorageKeys.SYNC_DONE, false);
    }

    /**
     * Walks every network the ConnectivityManager reports and returns true at the first one in
     * state CONNECTED. A null manager, a null array, no connected entry, or any exception during
     * the query all give false. The literal "connectivity" is the value of
     * Context.CONNECTIVITY_SERVICE.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager != null) {
                NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
                if (allNetworkInfo != null) {
                    for (NetworkInfo info : allNetworkInfo) {
                        if (info.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void setRewardOne(boolean rewardOne) {
        editor.putBoolean(StorageKeys.REWARD_ONE, rewardOne);
        editor.commit();
    }

    public static boolean isRetriesRewarded() {
        return prefs.getBoolean(StorageKeys.RETRIES_REWARDED, false);
    }

    public static void setStatThree(int value) {
        editor.putInt(StorageKeys.STAT_THREE, value);
        editor.commit();
    }

    public static ArrayList getStringList(String key, Context context) {
        // Reads the layout that saveStringList writes: key_size holds the count and key_0 through
        // key_(size-1) hold the items. An absent size gives an empty list, and entries past the
        // stored size are never read, so leftovers from an earlier, longer list stay hidden.
        int size = prefs.getInt(key + "_size", 0);
        ArrayList list = new ArrayList<>();
        for (int index = 0; index < size; index++) {
            // A missing index comes back as null through the default, so a gap produces a null
            // element rather than a shorter list.
            list.add(prefs.getString(key + "_" + index, null));
        }
        return list;
    }

    /**
     * Writes BONUS_TWO, the key that isBonusTwo reads and that updateRoundsPlayed and
     * countCompletedGoals test; isBonusTwoOn reads a different key.
     */
    public static void setBonusTwoEnabled(boolean enabled) {
        editor.putBoolean(StorageKeys.BONUS_TWO, enabled);
        editor.commit();
    }

    public static void setExtraOption(boolean extraOption) {
        editor.putBoolean(StorageKeys.EXTRA_OPTION, extraOption);
        editor.commit();
    }

    public static int getStatThree() {
        return prefs.getInt(StorageKeys.STAT_THREE, 0);
    }

    public static void setRoundDone(boolean done) {
        editor.putBoolean(StorageKeys.ROUND_DONE, done);
        editor.commit();
    }

    public static int getScreenWidth() {
        return prefs.getInt(StorageKeys.SCREEN_WIDTH, 720);
    }

    /**
     * Uses the same size-plus-index layout as getStringList, but each string is handed to a new
     * Card built with the given context. A missing entry becomes an empty string rather than null,
     * so setCardsParam always receives a non-null argument. Only the cards list is returned.
     */
    public static ArrayList getCardList(String key, Context context) {
        int size = prefs.getInt(key + "_size", 0);
        ArrayList params = new ArrayList<>();
        ArrayList cards = new ArrayList<>();
        for (int index = 0; index < size; index++) {
            params.add(prefs.getString(key + "_" + index, ""));
            Card card = new Card(context);
            card.setCardsParam((String) params.get(index));
            cards.add(card);
        }
        return cards;
    }

    public static void setAdWatched(boolean adWatched) {
        editor.putBoolean(StorageKeys.AD_WATCHED, adWatched);
        editor.commit();
    }

    public static void setLevelCap(int levelCap) {
        editor.putInt(StorageKeys.LEVEL_CAP, levelCap);
        editor.commit();
    }

    public static boolean isRoundDone() {
        return prefs.getBoolean(StorageKeys.ROUND_DONE, false);
    }

    public static void setRoundRewarded(boolean rewarded) {
        editor.putBoolean(StorageKeys.ROUND_REWARDED, rewarded);
        editor.commit();
    }

    public static boolean isGameSaved() {
        return prefs.getBoolean("save_Gamesaved", false);
    }

    public static void setPromoShown(boolean promoShown) {
        editor.putBoolean(StorageKeys.PROMO_SHOWN, promoShown);
        editor.commit();
    }

    public static void setSelectedCardBack(int cardBack) {
        editor.putInt(StorageKeys.SELECTED_CARD_BACK, cardBack);
        editor.commit();
    }

    public static boolean isRoundRewarded() {
        return prefs.getBoolean(StorageKeys.ROUND_REWARDED, false);
    }

    public static void setTutorialRewarded(boolean rewarded) {
        editor.putBoolean(StorageKeys.TUTORIAL_REWARDED, rewarded);
        editor.commit();
    }

    public static int getRoundsWon() {
        return prefs.getInt(StorageKeys.ROUNDS_WON, 0);
    }

    public static int getSavePos() {
        return prefs.getInt("savepos", 10);
    }

    /**
     * Stores up to HomeScreen_new.defaultStepK, but the goal fires at exactly 5. The first hit
     * sets PROMO_SHOWN, which blocks later hits along with AD_WATCHED, and adds one to the
     * completed-goals total.
     */
    public static boolean updateLimit(int limit) {
        if (limit <= HomeScreen_new.defaultStepK) {
            editor.putInt(StorageKeys.LIMIT, limit);
            editor.commit();
        }
        boolean reached = (limit != 5 || isAdWatched() || isPromoShown()) ? false : true;
        if (reached) {
            setPromoShown(true);
            updateGoalsCompleted(getGoalsCompleted() + 1, false);
        }
        return reached;
    }

    public static void setSelectedTable(int table) {
        editor.putInt(StorageKeys.SELECTED_TABLE, table);
        editor.commit();
    }

    public static void setStageThreeCount(int count) {
        if (count <= 50) {
            editor.putInt(StorageKeys.STAGE_THREE_COUNT, count);
            editor.commit();
        }
    }

    // Number of goals whose done or rewarded flag is set
    public static int countCompletedGoals() {
        // Eight flag pairs each add one, giving 0 to 8: FIRST_BET or REWARD_FLAG, goal two, goal
        // three, AUTO_PLAY or FAST_MODE, REWARD_ONE or BONUS_TWO, AD_WATCHED or PROMO_SHOWN,
        // DOUBLE_REWARD or LUCKY_MODE, and EXTRA_TURN or QUICK_PLAY. For example, goal two
        // rewarded plus LUCKY_MODE set gives 2.
        int count;
        if (!isFirstBet() && !isRewardFlag()) {
            count = 0;
        } else {
            count = 1;
        }
        if (isGoalTwoDone() || isGoalTwoRewarded()) {
            count++;
        }
        if (isGoalThreeDone() || isGoalThreeRewarded()) {
            count++;
        }
        if (isAutoPlay() || isFastMode()) {
            count++;
        }
        if (isRewardOne() || isBonusTwo()) {
            count++;
        }
        if (isAdWatched() || isPromoShown()) {
            count++;
        }
        if (isDoubleReward() || isLuckyMode()) {
            count++;
        }
        // The last pair is added in the return expression; the result matches what a separate if
        // would give.
        return isExtraTurn() || isQuickPlay() ? count + 1 : count;
    }

    /**
     * Like updateLimit, this stores up to HomeScreen_new.defaultStepK but fires at exactly 5. The
     * first hit sets QUICK_PLAY, which together with EXTRA_TURN forms this goal's pair in
     * countCompletedGoals.
     */
    public static boolean updateRank(int rank) {
        if (rank <= HomeScreen_new.defaultStepK) {
            editor.putInt(StorageKeys.RANK, rank);
            editor.commit();
        }
        boolean reached = (rank != 5 || isExtraTurn() || isQuickPlay()) ? false : true;
        if (reached) {
            setQuickPlay(true);
            updateGoalsCompleted(getGoalsCompleted() + 1, false);
        }
        return reached;
    }

    public static void setGiftCounter(int counter) {
        editor.putInt(StorageKeys.GIFT_COUNTER, counter);
        editor.commit();
    }

    public static boolean isTutorialRewarded() {
        return prefs.getBoolean(StorageKeys.TUTORIAL_REWARDED, false);
    }

    public static void setStartupRewarded(boolean rewarded) {
        editor.putBoolean(StorageKeys.STARTUP_REWARDED, rewarded);
        editor.commit();
    }

    public static int getRetries() {
        return prefs.getInt(StorageKeys.RETRIES, 0);
    }

    public static int getDailyGift() {
        return prefs.getInt(StorageKeys.DAILY_GIFT, 0);
    }

    public static void setExtraTurn(boolean extraTurn) {
        editor.putBoolean(StorageKeys.EXTRA_TURN, extraTurn);
        editor.commit();
    }

    public static void setLastDay(int day) {
        editor.putInt(StorageKeys.LAST_DAY, day);
        editor.commit();
    }

    public static int getStageThreeCount() {
        return prefs.getInt(StorageKeys.STAGE_THREE_COUNT, (int) getVolume());
    }

    public static void setStageOneCount(int count) {
        if (count <= 7) {
            editor.putInt(StorageKeys.STAGE_ONE_COUNT, count);
            editor.commit();
        }
    }

    public static void setQuickPlay(boolean quickPlay) {
        editor.putBoolean(StorageKeys.QUICK_PLAY, quickPlay);
        editor.commit();
    }

    public static void setFirstRun(boolean firstRun) {
        editor.putBoolean(StorageKeys.FIRST_RUN, firstRun);
        editor.commit();
    }

    /**
     * Mission one follows the updateRetries scheme with target HomeScreen_new.baseCoinsE and its
     * own progress, done and rewarded keys.
     */
    public static boolean updateMissionOne(int progress) {
        if (progress <= HomeScreen_new.baseCoinsE) {
            editor.putInt(StorageKeys.MISSION_ONE_PROGRESS, progress);
            editor.commit();
        }
        boolean reached = (progress != HomeScreen_new.baseCoinsE || isMissionOneDone() || isMissionOneRewarded()) ? false : true;
        if (reached) {
            setMissionOneRewarded(true);
        }
        return reached;
    }

    /**
     * Puts the count and every item through the shared editor and returns the result of commit,
     * which is false if writing to storage failed. Each element is cast to String, so a non-String
     * element throws ClassCastException while the earlier puts stay pending for the next commit.
     */
    public static boolean saveStringList(ArrayList list, String key, Context context) {
        editor.putInt(key + "_size", list.size());
        for (int index = 0; index < list.size(); index++) {
            editor.putString(key + "_" + index, (String) list.get(index));
        }
        return editor.commit();
    }

    public static void setPromptEnabled(boolean enabled) {
        editor.putBoolean(StorageKeys.PROMPT_ENABLED, enabled);
        editor.commit();
    }

    public static boolean isStartupRewarded() {
        return prefs.getBoolean(StorageKeys.STARTUP_REWARDED, false);
    }

    public static void setMissionOneDone(boolean done) {
        editor.putBoolean(StorageKeys.MISSION_ONE_DONE, done);
        editor.commit();
    }

    public static boolean isBonusTwoOn() {
        return prefs.getBoolean(StorageKeys.BONUS_TWO_ON, false);
    }

    public static int getGoalTwoProgress() {
        return prefs.getInt(StorageKeys.GOAL_TWO_PROGRESS, 0);
    }

    /**
     * Stores each Card as its getCardsParam string in the indexed layout that getCardList reads
     * back. Any other puts pending in the shared editor are committed along with them.
     */
    public static boolean saveCardList(ArrayList list, String key) {
        editor.putInt(key + "_size", list.size());
        for (int index = 0; index < list.size(); index++) {
            editor.putString(key + "_" + index, ((Card) list.get(index)).getCardsParam());
        }
        return editor.commit();
    }

    public static void setTipEnabled(boolean enabled) {
        editor.putBoolean(StorageKeys.TIP_ENABLED, enabled);
        editor.commit();
    }

    public static int getStageOneCount() {
        return prefs.getInt(StorageKeys.STAGE_ONE_COUNT, (int) getVolume());
    }

    public static void setMissionOneRewarded(boolean rewarded) {
        editor.putBoolean(StorageKeys.MISSION_ONE_REWARDED, rewarded);
        editor.commit();
    }

    public static int getScreenHeight() {
        return prefs.getInt(StorageKeys.SCREEN_HEIGHT, 1280);
    }

    public static boolean isGoalTwoDone() {
        return prefs.getBoolean(StorageKeys.GOAL_TWO_DONE, false);
    }

    public static void setGameSaved(boolean saved) {
        editor.putBoolean("save_Gamesaved", saved);
        editor.commit();
    }

    public static void setBonusCounter(int counter) {
        editor.putInt(StorageKeys.BONUS_COUNTER, counter);
        editor.commit();
    }

    public static int getMissionOneProgress() {
        return prefs.getInt(StorageKeys.MISSION_ONE_PROGRESS, 0);
    }

    /**
     * Mission two follows the same one-shot scheme with target HomeScreen_new.missionTwoTarget.
     */
    public static boolean updateMissionTwo(int progress) {
        if (progress <= HomeScreen_new.missionTwoTarget) {
            editor.putInt(StorageKeys.MISSION_TWO_PROGRESS, progress);
            editor.commit();
        }
        boolean reached = (progress != HomeScreen_new.missionTwoTarget || isMissionTwoDone() || isMissionTwoRewarded()) ? false : true;
        if (reached) {
            setMissionTwoRewarded(true);
        }
        return reached;
    }

    public static boolean isGoalTwoRewarded() {
        return prefs.getBoolean(StorageKeys.GOAL_TWO_REWARDED, false);
    }

    public static void setSavePos(int pos) {
        editor.putInt("savepos", pos);
        editor.commit();
    }

    public static void setStoredIndex(int index) {
        editor.putInt(StorageKeys.STORED_INDEX, index);
        editor.commit();
    }

    public static boolean isMissionOneDone() {
        return prefs.getBoolean(StorageKeys.MISSION_ONE_DONE, false);
    }

    public static void setMissionTwoDone(boolean done) {
        editor.putBoolean(StorageKeys.MISSION_TWO_DONE, done);
        editor.commit();
    }

    public static int getIntPref(String key) {
        // With a default of 0, an absent key and a stored 0 look the same to callers.
        return prefs.getInt(key, 0);
    }

    public static int getGoalThreeProgress() {
        return prefs.getInt(StorageKeys.GOAL_THREE_PROGRESS, 0);
    }

    public static void setFourPlayerGame(int game) {
        editor.putInt("4PlayGameSelect", game);
        editor.commit();
        editor.apply();
    }

    public static void setTimer(long timer) {
        editor.putLong("timer", timer);
        editor.commit();
    }

    public static boolean isMissionOneRewarded() {
        return prefs.getBoolean(StorageKeys.MISSION_ONE_REWARDED, false);
    }

    public static void setMissionTwoRewarded(boolean rewarded) {
        editor.putBoolean(StorageKeys.MISSION_TWO_REWARDED, rewarded);
        editor.commit();
    }

    public static boolean isSpinEnabled() {
        return prefs.getBoolean(StorageKeys.SPIN_ENABLED, true);
    }

    public static boolean isGoalThreeDone() {
        return prefs.getBoolean(StorageKeys.GOAL_THREE_DONE, false);
    }

    public static void setSavedTime(long time) {
        editor.putLong(StorageKeys.SAVED_TIME, time);
        editor.commit();
    }

    public static void setTimerD(long timer) {
        editor.putLong("timerD", timer);
        editor.commit();
    }

    public static int getMissionTwoProgress() {
        return prefs.getInt(StorageKeys.MISSION_TWO_PROGRESS, 0);
    }

    /**
     * The target is fixed at 100. The guard's second flag uses the same key that
     * setMissionThreeRewarded writes, so the true result comes only once. setMissionThreeDone only
     * puts its flag, so it blocks this check only after a later commit.
     */
    public static boolean updateMissionThree(int progress) {
        if (progress <= 100) {
            editor.putInt(StorageKeys.MISSION_THREE_PROGRESS, progress);
            editor.commit();
        }
        boolean reached = (progress != 100 || isMissionThreeDone() || isMusicOn()) ? false : true;
        if (reached) {
            setMissionThreeRewarded(true);
        }
        return reached;
    }

    /**
     * setCoins also compares against this value. Through setCoins the stored value only ever
     * rises, because it is replaced only by a larger coin amount.
     */
    public static long getTimerInterval() {
        return prefs.getLong(StorageKeys.TIMER_INTERVAL, 15000L);
    }

    public static boolean isGoalThreeRewarded() {
        return prefs.getBoolean(StorageKeys.GOAL_THREE_REWARDED, false);
    }

    // Negative amounts are stored as zero; a new high is passed on to setTimerInterval
    public static void setCoins(long coins) {
        // With nothing stored, the interval is 15000. setCoins(-5) saves 0. setCoins(20000) raises
        // the interval to 20000 in its own commit, posts the handler message, and then saves
        // 20000. A later setCoins(18000) saves 18000 and leaves the interval at 20000.
        if (coins < 0L) {
            coins = 0L;
        }
        if (coins > getTimerInterval()) {
            setTimerInterval(coins);
        }
        editor.putLong(StorageKeys.COINS, coins);
        editor.commit();
    }

    public static void setDailyCounter(int counter) {
        editor.putInt(StorageKeys.DAILY_COUNTER, counter);
        editor.commit();
    }

    public static boolean isMissionTwoDone() {
        return prefs.getBoolean(StorageKeys.MISSION_TWO_DONE, false);
    }

    // Not committed here; written out with the next commit
    public static void setMissionThreeDone(boolean done) {
        editor.putBoolean(StorageKeys.MISSION_THREE_DONE, done);
    }

    public static boolean isUnlocked() {
        return prefs.getBoolean(StorageKeys.UNLOCKED, false);
    }

    /**
     * countCompletedGoals runs on every call, because Java evaluates the default argument before
     * getInt. The derived count is used only until updateGoalsCompleted stores a total; after
     * that, the stored total is returned even if the flags change.
     */
    public static int getGoalsCompleted() {
        return prefs.getInt(StorageKeys.GOALS_COMPLETED, countCompletedGoals());
    }

    public static void setCurrentVersion(int version) {
        editor.putInt("currentversion", version);
        editor.commit();
        editor.apply();
    }

    public static void setRewardCounter(int counter) {
        editor.putInt(StorageKeys.REWARD_COUNTER, counter);
        editor.commit();
    }

    public static boolean isMissionTwoRewarded() {
        return prefs.getBoolean(StorageKeys.MISSION_TWO_REWARDED, false);
    }

    public static void setMissionThreeRewarded(boolean rewarded) {
        editor.putBoolean(StorageKeys.MUSIC_ON, rewarded);
        editor.commit();
    }

    public static boolean isAllGoalsDone() {
        return prefs.getBoolean(StorageKeys.ALL_GOALS_DONE, false);
    }

    public static void setGdr(boolean gdr) {
        editor.putBoolean("gdr", gdr);
        editor.commit();
    }

    public static void setSelectedCount(int count) {
        editor.putInt(StorageKeys.SELECTED_COUNT, count);
        editor.commit();
    }

    public static int getMissionThreeProgress() {
        return prefs.getInt(StorageKeys.MISSION_THREE_PROGRESS, 0);
    }

    /**
     * Stores up to HomeScreen_new.baseCoinsE, but the test uses exactly 100. The first hit sets
     * VIBRATION, so isVibration blocks later hits; a set HINT_SHOWN also blocks it.
     */
    public static boolean updateScore(int score) {
        if (score <= HomeScreen_new.baseCoinsE) {
            editor.putInt(StorageKeys.SCORE, score);
            editor.commit();
        }
        boolean reached = (score != 100 || isHintShown() || isVibration()) ? false : true;
        if (reached) {
            setVibration(true);
        }
        return reached;
    }

    public static boolean isAllGoalsRewarded() {
        return prefs.getBoolean(StorageKeys.ALL_GOALS_REWARDED, false);
    }

    public static void setSelectedMode(int mode) {
        editor.putInt(StorageKeys.SELECTED_MODE, mode);
        editor.commit();
    }

    public static boolean isMissionThreeDone() {
        return prefs.getBoolean(StorageKeys.MISSION_THREE_DONE, false);
    }

    public static boolean getBoolPref(String key) {
        // An absent key and a stored false both read as false.
        return prefs.getBoolean(key, false);
    }

    public static int getGoalFourProgress() {
        return prefs.getInt(StorageKeys.GOAL_FOUR_PROGRESS, 0);
    }

    public static void setSyncDone(boolean syncDone) {
        editor.putBoolean(StorageKeys.SYNC_DONE, syncDone);
        editor.commit();
    }

    public static int getDiamonds() {
        return prefs.getInt(StorageKeys.DIAMONDS, 0);
    }

    public static void setDiamonds(int diamonds) {
        editor.putInt(StorageKeys.DIAMONDS, diamonds);
        editor.commit();
    }

    public static long getTotalWinnings() {
        return prefs.getLong(StorageKeys.TOTAL_WINNINGS, 0L);
    }

    public static void setTotalWinnings(long totalWinnings) {
        editor.putLong(StorageKeys.TOTAL_WINNINGS, totalWinnings);
        editor.commit();
    }

    public static int getEnergy() {
        return prefs.getInt(StorageKeys.ENERGY, 0);
    }

    public static void setEnergy(int energy) {
        editor.putInt(StorageKeys.ENERGY, energy);
        editor.commit();
    }

    public static void setDepth(int depth) {
        editor.putInt(StorageKeys.DEPTH, depth);
        editor.commit();
    }

    public static int getDepth() {
        return prefs.getInt(StorageKeys.DEPTH, 0);
    }

    public static void setDealtCount(int count) {
        editor.putInt(StorageKeys.DEALT_COUNT, count);
        editor.commit();
    }

    public static boolean isSpecialOffer() {
        return prefs.getBoolean(StorageKeys.SPECIAL_OFFER, false);
    }

    public static void setSpecialOffer(boolean specialOffer) {
        editor.putBoolean(StorageKeys.SPECIAL_OFFER, specialOffer);
        editor.commit();
    }

    // The video reward is open unless its cooldown (setDiamAd(false)) runs.
    public static boolean isRewardEnabled() {
        return isDiamAd();
    }

    public static void setDoubleWin(boolean doubleWin) {
        editor.putBoolean(StorageKeys.DOUBLE_WIN, doubleWin);
        editor.commit();
    }

    /**
     * Only writes a debug log line; nothing is stored.
     */
    public static void trackPurchaseClick() {
        Log.d("GamePreferences", "trackPurchaseClick");
    }

    /** A rummy table was left in play and is saved (GameStateRestorer sets it). */
    public static boolean isNightMode() {
        return prefs.getBoolean(StorageKeys.NIGHT_MODE, false);
    }

    public static void setNightMode(boolean nightMode) {
        editor.putBoolean(StorageKeys.NIGHT_MODE, nightMode);
        editor.commit();
    }

    public static boolean isStartedFlag() {
        return prefs.getBoolean(StorageKeys.STARTED, false);
    }

    public static void setStarted(boolean started) {
        editor.putBoolean(StorageKeys.STARTED, started);
        editor.commit();
    }

    public static boolean isScratchInProgress() {
        return prefs.getBoolean(StorageKeys.SCRATCH_IN_PROGRESS, false);
    }

    public static void setScratchInProgress(boolean inProgress) {
        editor.putBoolean(StorageKeys.SCRATCH_IN_PROGRESS, inProgress);
        editor.commit();
    }

    public static boolean isScratchInProgressSaved() {
        return prefs.getBoolean(StorageKeys.SCRATCH_IN_PROGRESS_SAVED, false);
    }

    /**
     * Writes SCRATCH_IN_PROGRESS_SAVED, which isScratchInProgressSaved reads; setScratchInProgress
     * and isScratchInProgress use the separate SCRATCH_IN_PROGRESS key.
     */
    public static void saveScratchInProgress(boolean inProgress) {
        editor.putBoolean(StorageKeys.SCRATCH_IN_PROGRESS_SAVED, inProgress);
        editor.commit();
    }

    @Override
    protected void attachBaseContext(Context context) {
        // super runs first so the base context is attached before DexSupport.install receives this
        // application. This callback comes before onCreate, so prefs and editor are still null
        // here.
        super.attachBaseContext(context);
        DexSupport.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // prefs must be set before the editor, because the editor is created from prefs.edit().
        // All setters then share that one editor for the life of the process.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Log.d("GamePreferences", "onCreate: " + prefs.toString());
        editor = prefs.edit();
        // instance is set only after prefs and editor exist, so once getInstance returns non-null,
        // the static accessors can be used.
        instance = this;
        // GameUtils.appContext is also filled here, so it stays null until this Application's
        // onCreate has run.
        GameUtils.appContext = getApplicationContext();
        // font is assigned last, so anything that runs during the earlier steps of onCreate still
        // sees it as null.
        font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/FontNormal.ttf");
    }
}
