/*
 * Copies view ids from the generated R class into non-final static ints named after the resources.
 * The ids come in parallel sets for the user and three players: each has a frame, an avatar image,
 * a name text and a score column.
 */
package resources;

/**
 * View ids of the score board, read by name.
 */
public abstract class IdRes {
    public static int frmScorePanel = com.dorlario.rummygold.R.id.frmScorePanel;
    public static int imgTitle = com.dorlario.rummygold.R.id.imgTitle;
    public static int frmHeader = com.dorlario.rummygold.R.id.frmHeader;
    public static int tvHeaderTitle = com.dorlario.rummygold.R.id.tvHeaderTitle;
    /**
     * frmUser is followed by frmPlayer1 to frmPlayer3, and the same 1-to-3 numbering repeats for
     * the avatars, names and scores.
     */
    public static int frmUser = com.dorlario.rummygold.R.id.frmUser;
    public static int frmPlayer1 = com.dorlario.rummygold.R.id.frmPlayer1;
    public static int frmPlayer2 = com.dorlario.rummygold.R.id.frmPlayer2;
    public static int frmPlayer3 = com.dorlario.rummygold.R.id.frmPlayer3;
    public static int imgUserAvatar = com.dorlario.rummygold.R.id.imgUserAvatar;
    public static int imgPlayer1Avatar = com.dorlario.rummygold.R.id.imgPlayer1Avatar;
    public static int imgPlayer2Avatar = com.dorlario.rummygold.R.id.imgPlayer2Avatar;
    public static int imgPlayer3Avatar = com.dorlario.rummygold.R.id.imgPlayer3Avatar;
    public static int tvUserName = com.dorlario.rummygold.R.id.tvUserName;
    public static int tvPlayer1Name = com.dorlario.rummygold.R.id.tvPlayer1Name;
    public static int tvPlayer2Name = com.dorlario.rummygold.R.id.tvPlayer2Name;
    public static int tvPlayer3Name = com.dorlario.rummygold.R.id.tvPlayer3Name;
    /**
     * The score-table ids come next, then one id per column of a row: round, user and three
     * players.
     */
    public static int lnrScoreTable = com.dorlario.rummygold.R.id.lnrScoreTable;
    public static int lvScores = com.dorlario.rummygold.R.id.lvScores;
    public static int frmRow = com.dorlario.rummygold.R.id.frmRow;
    public static int tvRoundColumn = com.dorlario.rummygold.R.id.tvRoundColumn;
    /**
     * The user's column is tvUserColumn rather than a tvScore name, so it breaks the tvScorePlayer
     * pattern.
     */
    public static int tvUserColumn = com.dorlario.rummygold.R.id.tvUserColumn;
    public static int tvScorePlayer1 = com.dorlario.rummygold.R.id.tvScorePlayer1;
    public static int tvScorePlayer2 = com.dorlario.rummygold.R.id.tvScorePlayer2;
    public static int tvScorePlayer3 = com.dorlario.rummygold.R.id.tvScorePlayer3;
    public static int btnExit = com.dorlario.rummygold.R.id.btnExit;
    public static int btnPlayAgain = com.dorlario.rummygold.R.id.btnPlayAgain;
    public static int btnContinue = com.dorlario.rummygold.R.id.btnContinue;
}
