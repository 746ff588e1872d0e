/*
 * Holds the same PopupTheme and PopupAnimation ids as resources.StyleIds, under snake-case names.
 */
package resources;

/**
 * Style resource ids, read by name.
 */
public abstract class Styles {

	public static int popup_dialog_theme = com.dorlario.rummygold.R.style.PopupTheme;
	public static int popup_dialog_animation = com.dorlario.rummygold.R.style.PopupAnimation;
}
