package utility;

/**
 * Placement names for rewarded videos.
 */
public class AdPlacement {
    /**
     * The mediation SDK's default rewarded-video placement.
     */
    public static String defaultPlacement = "DefaultRewardedVideo";
}
