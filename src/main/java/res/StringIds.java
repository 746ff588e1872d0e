package res;

/**
 * String resource ids, read by name.
 */
public abstract class StringIds {

	public static int popupButtonLabel = com.dorlario.rummygold.R.string.popupButtonLabel;
}
