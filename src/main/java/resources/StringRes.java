/*
 * Copies six string ids from the generated R class. Four hold a rating prompt's title, message and
 * two choices, and two hold a double-reward title and message.
 */
package resources;

/**
 * Strings of the score board, read by name.
 */
public abstract class StringRes {
    public static int rateTitle = com.dorlario.rummygold.R.string.rateTitle;
    public static int rateMessage = com.dorlario.rummygold.R.string.rateMessage;
    public static int rateNow = com.dorlario.rummygold.R.string.rateNow;
    public static int rateLater = com.dorlario.rummygold.R.string.rateLater;
    public static int doubleRewardTitle = com.dorlario.rummygold.R.string.doubleRewardTitle;
    public static int doubleRewardMessage = com.dorlario.rummygold.R.string.doubleRewardMessage;
}
