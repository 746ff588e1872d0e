/*
 * Holds one style id, dialogTheme, which is a different resource from PopupTheme.
 */
package styles;

/**
 * Style resource ids, read by name.
 */
public abstract class StyleIds {

	public static int dialogTheme = com.dorlario.rummygold.R.style.dialogTheme;
}
