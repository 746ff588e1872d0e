package res;

import app.guess.ResourceIdsSixth;

/**
 * Style id of the score card's API-26 theme (pinned in public_score.xml).
 */
public abstract class StyleRes {
    public static int e = ResourceIdsSixth.RESOURCE_LOWER_E;
}
