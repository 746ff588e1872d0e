package res;

/**
 * Drawable ids, read by name.
 */
public abstract class DrawableIds {
    public static int achievementsTitle = com.dorlario.rummygold.R.drawable.achievements_title;
    public static int questsTitle = com.dorlario.rummygold.R.drawable.quests_title;
}
