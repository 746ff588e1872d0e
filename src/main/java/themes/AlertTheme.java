/*
 * Holds the ScoreAlertTheme style id in a mutable static int.
 */
package themes;

/**
 * Theme of the score board's rate dialog.
 */
public abstract class AlertTheme {
    public static int dialog = com.dorlario.rummygold.R.style.ScoreAlertTheme;
}
