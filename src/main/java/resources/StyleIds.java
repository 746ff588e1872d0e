/*
 * Holds the PopupTheme and PopupAnimation style ids under camel-case names.
 */
package resources;

/**
 * Style resource ids, read by name.
 */
public abstract class StyleIds {

	public static int popupDialogTheme = com.dorlario.rummygold.R.style.PopupTheme;
	public static int popupAnimation = com.dorlario.rummygold.R.style.PopupAnimation;
}
