package res;

/**
 * String resource ids, read by name.
 */
public abstract class StringRes {

	public static int giftNoteLine1 = com.dorlario.rummygold.R.string.giftNoteLine1;
	public static int giftNoteLine2 = com.dorlario.rummygold.R.string.giftNoteLine2;
	public static int giftNoteLine3 = com.dorlario.rummygold.R.string.giftNoteLine3;
	public static int giftNoteLine4 = com.dorlario.rummygold.R.string.giftNoteLine4;
}
