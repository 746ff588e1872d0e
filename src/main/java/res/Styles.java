/*
 * Holds one style id; oreo_theme is the AppTheme2 id, not a separate style.
 */
package res;

/**
 * Style resource ids, read by name.
 */
public abstract class Styles {

	public static int oreo_theme = com.dorlario.rummygold.R.style.AppTheme2;
}
