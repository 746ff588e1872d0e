package res;

import app.guess.ResourceIdsSecond;

/**
 * Layout id of the round's score card (pinned in public_score.xml).
 */
public abstract class LayoutRes {
    public static int R = ResourceIdsSecond.RESOURCE_R;
}
