package res;

/**
 * Drawable resource ids, read by name.
 */
public abstract class DrawableIds {

	public static int buttonBackground = com.dorlario.rummygold.R.drawable.button_ok;
}
