package res;

/**
 * Style ids, read by name.
 */
public abstract class StyleIds {
    public static int api26Theme = com.dorlario.rummygold.R.style.AppTheme2;
}
