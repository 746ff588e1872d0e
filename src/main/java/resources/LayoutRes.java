/*
 * Copies the activity_score_board and item_score_row layout ids into non-final static ints.
 */
package resources;

/**
 * Layout ids of the score board, read by name.
 */
public abstract class LayoutRes {
    public static int activityScoreBoard = com.dorlario.rummygold.R.layout.activity_score_board;
    public static int itemScoreRow = com.dorlario.rummygold.R.layout.item_score_row;
}
