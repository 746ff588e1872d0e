/*
 * Copies five drawable ids from the generated R class. The field names drop the board_ prefix of
 * the resource names, so board_cell_user becomes cellUser.
 */
package resources;

/**
 * Drawable ids of the score board, read by name.
 */
public abstract class DrawableRes {
    public static int avatarFrame = com.dorlario.rummygold.R.drawable.board_avatar_frame;
    public static int headerTwoPlayers = com.dorlario.rummygold.R.drawable.board_header_two;
    public static int cellUser = com.dorlario.rummygold.R.drawable.board_cell_user;
    public static int cellRound = com.dorlario.rummygold.R.drawable.board_cell_round;
    public static int winnerCrown = com.dorlario.rummygold.R.drawable.board_winner_crown;
}
