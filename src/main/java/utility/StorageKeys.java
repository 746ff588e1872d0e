/*
 * Collects named string constants in one abstract class, grouped by the prefix of their values:
 * short codes such as sd, crd, dr, ac, a, q, as and us, a few single codes, and some plain words.
 * Each field is a public static non-final String, so any code can read it and also reassign it.
 * Every value in the class is distinct, and a new constant should keep it so, since two names
 * sharing one value cannot be told apart wherever the strings are compared.
 */
package utility;

/**
 * Abstract and holding only static members, so it is used through the class name and cannot be
 * instantiated directly.
 */
public abstract class StorageKeys {
	public static String STAT_ONE = "sd1";
	public static String STAT_TWO = "sd2";
	public static String STAT_THREE = "sd3";

	public static String HINTS = "crd1";
	public static String HEALTH = "crd2";
	public static String LEVEL = "crd3";

	/**
	 * PLAYER_NAME's value is avatar and GUEST's is isAvatar; AVATAR further down is the separate
	 * code us1.
	 */
	public static String PLAYER_NAME = "avatar";
	public static String GUEST = "isAvatar";

	public static String DEFAULT_AVATAR = "GUEST";
	public static String DEFAULT_NAME = "deafaultuser";
	

	/**
	 * The numbering skips dr6.
	 */
	public static String SOUND_FX = "dr1";
	public static String RATE_SHOWN = "dr2";
	public static String SMS_ENABLED = "dr3";
	public static String SPEAKER_ON = "dr4";
	public static String SOUND_ON = "dr5";
	public static String LEVEL_CAP = "dr7";
	public static String CHIPS = "dr8";
	public static String SELECTED_MODE = "dr9";

	public static String BONUS_COUNTER = "re1";

	/**
	 * For MISSION_FIVE, MISSION_TWO, STAKES, RETRIES, MISSION_ONE and MISSION_FOUR, the ac, a and
	 * as constants share a suffix number, such as ac1, a1 and as1; the later numbers do not line
	 * up this way.
	 */
	public static String MISSION_FIVE_DONE = "ac1";
	public static String LAST_ROUND = "ac2";
	public static String MISSION_TWO_DONE = "ac3";
	public static String BONUS_THREE = "ac4";
	public static String STAKES_DONE = "ac5";
	public static String RETRIES_DONE = "ac6";
	public static String MISSION_ONE_DONE = "ac7";
	public static String ROUND_DONE = "ac8";
	public static String MISSION_FOUR_DONE = "ac9";
	public static String DAILY_BONUS = "ac10";
	public static String STARTUP_DONE = "ac11";
	public static String BONUS_CLAIMED = "ac12";
	public static String TUTORIAL_DONE = "ac13";
	public static String PREMIUM = "ac14";
	public static String MISSION_SIX_DONE = "ac15";
	public static String MISSION_THREE_DONE = "ac16";
	public static String HINT_SHOWN = "ac17";
	public static String BONUS_ONE = "ac18";
	
	/**
	 * The numbering skips a13: STAGE_TWO_COUNT is a12 and STAGE_THREE_COUNT is a14.
	 */
	public static String MISSION_FIVE_PROGRESS = "a1";
	public static String RATING= "a2";
	public static String MISSION_TWO_PROGRESS = "a3";
	public static String SPIN_COUNT = "a4";
	public static String STAKES = "a5";
	public static String RETRIES = "a6";
	public static String MISSION_ONE_PROGRESS = "a7";
	public static String ROUNDS_WON = "a8";
	public static String MISSION_FOUR_PROGRESS = "a9";
	public static String WINS = "a10";
	public static String STAGE_ONE_COUNT = "a11";
	public static String STAGE_TWO_COUNT = "a12";
	public static String STAGE_THREE_COUNT = "a14";
	public static String GOLD = "a15";
	public static String MISSION_SIX_PROGRESS = "a16";
	public static String MISSION_THREE_PROGRESS = "a17";
	public static String SCORE = "a18";
	public static String XP = "a19";
	
	/**
	 * The q codes are not contiguous, with q5, q6, q8, q9 and q12 absent; GOAL_TWO and GOAL_THREE
	 * each take three consecutive codes for progress, done and rewarded.
	 */
	public static String GOAL_FOUR_PROGRESS= "q2";
	public static String AUTO_PLAY = "q3";
	public static String FAST_MODE = "q4";
	public static String DAILY_GIFT = "q7";
	public static String FIRST_BET = "q10";
	public static String REWARD_FLAG = "q11";
	public static String GOAL_TWO_PROGRESS = "q13";
	public static String GOAL_TWO_DONE= "q14";
	public static String GOAL_TWO_REWARDED = "q15";
	public static String GOAL_THREE_PROGRESS = "q16";
	public static String GOAL_THREE_DONE = "q17";
	public static String GOAL_THREE_REWARDED = "q18";
	public static String ROUNDS_PLAYED = "q19";
	public static String REWARD_ONE = "q20";
	public static String BONUS_TWO = "q21";
	public static String ROUND = "q22";
	public static String DOUBLE_REWARD = "q23";
	public static String LUCKY_MODE= "q24";
	public static String LIMIT = "q25";
	public static String AD_WATCHED = "q26";
	public static String PROMO_SHOWN = "q27";
	public static String RANK = "q28";
	public static String EXTRA_TURN = "q29";
	public static String QUICK_PLAY = "q30";
	public static String GOALS_COMPLETED= "q31";
	public static String ALL_GOALS_DONE = "q32";
	public static String ALL_GOALS_REWARDED = "q33";

	public static String MISSION_FIVE_REWARDED = "as1";
	public static String BONUS_FIVE = "as2";
	public static String MISSION_TWO_REWARDED = "as3";
	public static String BONUS_FOUR = "as4";
	public static String STAKES_REWARDED = "as5";
	public static String RETRIES_REWARDED = "as6";
	public static String MISSION_ONE_REWARDED = "as7";
	public static String ROUND_REWARDED = "as8";
	public static String MISSION_FOUR_REWARDED = "as9";
	/**
	 * The value is asss10, not as10, and as10 is not used in this group.
	 */
	public static String STARTUP_REWARDED = "asss10";
	public static String BONUS_REWARDED = "as11";
	public static String TUTORIAL_REWARDED = "as12";
	public static String MISSION_SIX_REWARDED = "as13";
	public static String MUSIC_ON = "as14";
	public static String VIBRATION = "as15";
	public static String EXTRA_LIFE = "as16";

	/**
	 * The us numbering has gaps, with no us6, us10 or us12 to us15.
	 */
	public static String AVATAR = "us1";
	public static String VOLUME = "us2";
	public static String TOKENS = "us3";
	public static String LIVES = "us4";
	public static String COINS = "us5";
	public static String TIMER_INTERVAL = "us7";
	public static String TIMER_END = "us8";
	public static String NOTIFICATION_ON = "us9";
	public static String BONUS_TWO_ON = "us11";
	public static String SPIN_ENABLED = "us16";
	public static String SELECTED_THEME = "us17";
	public static String SELECTED_CARD_BACK = "us18";
	public static String SELECTED_TABLE = "us19";
	public static String SELECTED_COUNT = "us20";
	public static String EXTRA_OPTION = "us21";
	public static String UNLOCKED = "us22";
	public static String GIFT_COUNTER = "us23";
	
	/**
	 * Plain word values rather than short codes.
	 */
	public static String SCREEN_WIDTH="gameWidth";
	public static String SCREEN_HEIGHT="gameHeight";
	
	public static String DAILY_COUNTER="fs1";
	
	public static String REWARD_COUNTER="mg2";
	public static String LAST_DAY="sa1";
	public static String FIRST_RUN="sad1";
	/**
	 * The values are case-sensitive as strings, so Sc1 and SB1 differ from sc1 and sb1.
	 */
	public static String PROMPT_ENABLED="Sc1";
	public static String TIP_ENABLED="SB1";
	public static String STORED_INDEX="WV1";
	public static String SAVED_TIME="fu1";
	public static String SYNC_DONE="sh1";

	/**
	 * camelCase word values that match their constant names.
	 */
	public static String DIAMONDS = "diamonds";
	public static String TOTAL_WINNINGS = "totalWinnings";
	public static String ENERGY = "energy";
	public static String DEPTH = "depth";
	public static String DEALT_COUNT = "dealtCount";
	public static String SPECIAL_OFFER = "specialOffer";
	public static String REWARD_ENABLED = "rewardEnabled";
	public static String DOUBLE_WIN = "doubleWin";
	public static String NIGHT_MODE = "nightMode";
	public static String STARTED = "started";
	public static String SCRATCH_IN_PROGRESS = "scratchInProgress";
	public static String SCRATCH_IN_PROGRESS_SAVED = "scratchInProgressSaved";
}
