package storage;

/**
 * Shared static string constants for all JSON keys used when serialising
 * and deserialising game state to/from disk.
 *
 * The class is package-private (no modifier on abstract) — only classes inside
 * {@code storage} may reference it.
 */
abstract class JsonKeys {
    // ── Game configuration ────────────────────────────────────────────────
    static String initMPointKey        = "InitMPoint";
    /**
     * These strings are field names in the saved files. Renaming one leaves older saves without
     * that field. The fields are not final, so reassigning one changes both reading and writing.
     */
    static String limitJokersKey       = "limitJokers";
    static String meldWithPureKey      = "meldWithPure";
    
    // ── Card state keys ───────────────────────────────────────────────────
    static String openedAKey           = "opendA";
    /**
     * The spellings are part of the stored format. Keep them exactly as written.
     */
    static String blindedAKey          = "blinddA";
    
    // ── Score history keys ────────────────────────────────────────────────
    static String wholeScoreKey        = "S_wholeScore";
    /**
     * Score layout: scoreMain holds one object per round. Each round has S_wholeScore (one entry
     * per seat holding S_UserCards), S_winSeat and S_isRummy.
     */
    static String scoreMainKey         = "scoreMain";
    static String winSeatKey           = "S_winSeat";
    static String isRummyKey           = "S_isRummy";
    static String userCardsKey         = "S_UserCards";
    
    // ── Game phase / turn keys ────────────────────────────────────────────
    static String gamePhaseKey         = "gamePhase";
    
    // ── Card deck type keys ───────────────────────────────────────────────
    static String cardsArrayTypeKey      = "CardsarrayType";
    /**
     * Each type array runs parallel to its card-name array, with the same length and order.
     */
    static String openArrayCardTypeKey   = "openarraycardType";
    static String blindArrayCardTypeKey  = "blindarraycardType";
    static String saveUserCardsTypeKey   = "Save_UserCardsType";
    static String frameCardsTypeKey      = "frmcardstype";
    
    // ── Player keys ───────────────────────────────────────────────────────
    public static String eliminateKey  = "eliminate";
    /**
     * eliminateKey above is public, but the class is package-private, so it still cannot be named
     * outside storage.
     */
    static String playerCardsKey       = "usercards";
    
    // ── Game / round state keys ───────────────────────────────────────────
    static String allCardsKey          = "allcards";
    static String currentTurnKey       = "currentturn";
    static String roundNoKey           = "roundno";
    static String bootValKey           = "bootval";
    static String isDealingOverKey     = "isDealingOver";
    static String resumeGameKeysKey    = "ResumeGameKeys";
    static String finalInitMeldFlagKey = "finalInitMeldFlag";
    static String bottomInitialMeldPointsKey = "bottomInitialMeldPoins";
    static String cardPickedKey        = "cardPicked";
    static String cardThrownKey        = "cardThrown";
    static String isBottomUserTurnKey  = "isBottomUserTurn";
    static String coinsStartedKey      = "CoinsStarted";
    
    // ── In-game player detail keys ────────────────────────────────────────
    static String userNameKey          = "U_name";
    static String userCoinsKey         = "U_coins";
    static String userImageKey         = "U_image";
    static String userPickCountKey     = "U_pickCount";
    static String userInitMeldKey      = "U_InitM";
    static String userRummyCardsKey    = "U_rummyC";
    static String userMakeRummyKey     = "U_makerummy";
    static String userTryRummyKey      = "U_tryrummy";
    static String userDetailsMainKey   = "UserDetailsmain";
    
    // ── Meld / frame keys ─────────────────────────────────────────────────
    static String frameCardsKey        = "frmcards";
    static String centerFrameKey       = "centerFrm";
    
    // ── High-level game keys ──────────────────────────────────────────────
    static String playerKey            = "Player";
    static String endPointKey          = "EndPoint";
}
