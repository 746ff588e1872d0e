/*
 * Holds one style id. Here oreoTheme is ScoreBoardTheme26, unlike res.StyleIds.oreoTheme.
 */
package resources;

/**
 * Styles of the score board, read by name.
 */
public abstract class StyleRes {
    public static int oreoTheme = com.dorlario.rummygold.R.style.ScoreBoardTheme26;
}
