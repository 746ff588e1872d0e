/*
 * Copies style ids from the generated R class; api26Theme and oreoTheme both hold the same
 * AppTheme2 id.
 */
package res;

/**
 * Style ids, read by name.
 */
public abstract class StyleIds {
    public static int api26Theme = com.dorlario.rummygold.R.style.AppTheme2;
    public static int oreoTheme = com.dorlario.rummygold.R.style.AppTheme2;
    public static int dialogTheme = com.dorlario.rummygold.R.style.PopupTheme;
    public static int dialogAnimation = com.dorlario.rummygold.R.style.PopupAnimation;
}
