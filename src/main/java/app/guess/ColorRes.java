/*
 * Gives readable names to colour resource ids from the app's R class. Like the animation table,
 * these are mutable statics and not compile-time constants.
 */
package app.guess;

/**
 * Colour resource ids, read by name.
 */
public abstract class ColorRes {

	public static int bannerTextColor = com.dorlario.rummygold.R.color.bannerTextColor;
	public static int k = com.dorlario.rummygold.R.color.scoreMessage;
	public static int lowestScore = com.dorlario.rummygold.R.color.lowestScore;
	public static int pressedTint = com.dorlario.rummygold.R.color.pressedTint;
	public static int noteText = com.dorlario.rummygold.R.color.noteText;
	public static int textOutline = com.dorlario.rummygold.R.color.textOutline;
	/**
	 * A separate resource from noteText above, not an alias of it, so the two colours can be set
	 * apart in resources.
	 */
	public static int noteTextColor = com.dorlario.rummygold.R.color.noteTextColor;
	public static int noteHeading = com.dorlario.rummygold.R.color.noteHeading;
}
