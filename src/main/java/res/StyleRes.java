package res;

/**
 * Style resource ids, read by name.
 */
public abstract class StyleRes {

	public static int fullscreenTheme = com.dorlario.rummygold.R.style.AppTheme2;
}
