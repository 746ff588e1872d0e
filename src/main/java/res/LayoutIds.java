package res;

/**
 * Layout ids, read by name.
 */
public abstract class LayoutIds {
    public static int activitySpinner = com.dorlario.rummygold.R.layout.activity_spinner;
}
