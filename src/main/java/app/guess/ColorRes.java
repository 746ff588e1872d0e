package app.guess;

/**
 * Colour resource ids, read by name.
 */
public abstract class ColorRes {

	public static int bannerTextColor = com.dorlario.rummygold.R.color.bannerTextColor;
	public static int noteTextColor = com.dorlario.rummygold.R.color.noteTextColor;
	public static int noteHeading = com.dorlario.rummygold.R.color.noteHeading;
}
