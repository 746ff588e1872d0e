/*
 * Holds Android style IDs, some read from R.style and some as literals, with short aliases copied
 * from literals.
 */
package app.guess;

public abstract class ResourceIdsSixth {
	
	public static int RESOURCE_LOWER_E = 2131952376;
	public static int popupTheme = com.dorlario.rummygold.R.style.PopupTheme;
	public static int popupAnimation = com.dorlario.rummygold.R.style.PopupAnimation;
	public static int RESOURCE_LOWER_D = 2131952261;
	public static int RESOURCE_LOWER_C = 2131952260;
	public static int RESOURCE_LOWER_B = 2131952034;
	public static int RESOURCE_LOWER_A = 2131951966;
	/**
	 * The aliases copy their sources once and must stay below them.
	 */
	public static int b = RESOURCE_LOWER_B;
	public static int c = RESOURCE_LOWER_C;
	public static int d = RESOURCE_LOWER_D;
	/**
	 * This reads the same R.style.PopupTheme as popupTheme, so both fields start equal.
	 */
	public static int popup_theme = com.dorlario.rummygold.R.style.PopupTheme;
	public static int sdk26Theme = com.dorlario.rummygold.R.style.AppTheme2;

}
