/*
 * Copies style ids from the generated R class, plus e from ResourceIdsSixth; fullscreenTheme holds
 * the AppTheme2 id.
 */
package res;

import app.guess.ResourceIdsSixth;

/**
 * Style resource ids, read by name.
 */
public abstract class StyleRes {

	public static int sdk26Theme = com.dorlario.rummygold.R.style.sdk26Theme;
	public static int theme_oreo = com.dorlario.rummygold.R.style.theme_oreo;
    public static int e = ResourceIdsSixth.RESOURCE_LOWER_E;
	public static int fullscreenTheme = com.dorlario.rummygold.R.style.AppTheme2;
}
