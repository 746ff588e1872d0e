/*
 * Holds Android layout IDs as reassignable static ints, mixing values read from R.layout with
 * hard-coded RESOURCE_ literals. A few short-named fields and nativeAdLayout take their values
 * from those literals. Because static fields initialize top to bottom, these aliases come after
 * the fields they read.
 */
package app.guess;

public abstract class ResourceIdsSecond {
	public static int unlockBanner = com.dorlario.rummygold.R.layout.unlock_banner;
	public static int shopDialog = com.dorlario.rummygold.R.layout.shop_dialog;
	public static int shopItem = com.dorlario.rummygold.R.layout.shop_item;
	public static int confirmPopup = com.dorlario.rummygold.R.layout.confirm_popup;
	public static int userProfileLayout = com.dorlario.rummygold.R.layout.user_profile_layout;
	public static int collectionItemLayout = com.dorlario.rummygold.R.layout.collection_item_layout;


	/**
	 * These are fixed literals, not read from R.layout, so a change to the layout set does not
	 * change them.
	 */
	public static int RESOURCE_S = 2131558562;
	public static int RESOURCE_R = 2131558557;
	public static int RESOURCE_Q = 2131558556;
	public static int RESOURCE_P = 2131558554;
	public static int RESOURCE_O = 2131558553;
	public static int RESOURCE_N = 2131558546;
	public static int RESOURCE_M = 2131558544;
	/**
	 * O and M copy the current values of RESOURCE_O and RESOURCE_M at initialization; later
	 * reassigning either source does not update the copy. Moving an alias above its source would
	 * be an illegal forward reference and would fail to compile.
	 */
	public static int O = RESOURCE_O;
	public static int M = RESOURCE_M;
	public static int removeAdsPopup = com.dorlario.rummygold.R.layout.remove_ads_popup;
	public static int popup_chip_reward = com.dorlario.rummygold.R.layout.popup_chip_reward;
	public static int activityAchievements = com.dorlario.rummygold.R.layout.activity_achievements;
	public static int achievementItem = com.dorlario.rummygold.R.layout.achievement_item;
	/**
	 * This holds the same number as M, because both are copied from RESOURCE_M.
	 */
	public static int nativeAdLayout = RESOURCE_M;
	/**
	 * The literals continue in descending order, but with gaps; for example, RESOURCE_K to
	 * RESOURCE_J skips one number.
	 */
	public static int RESOURCE_L = 2131558492;
	public static int RESOURCE_K = 2131558491;
	public static int RESOURCE_J = 2131558489;
	public static int RESOURCE_I = 2131558488;
	public static int RESOURCE_H = 2131558487;
	public static int RESOURCE_G = 2131558486;
	public static int RESOURCE_F = 2131558484;
	public static int RESOURCE_E = 2131558483;
	public static int RESOURCE_D = 2131558482;
	public static int RESOURCE_C = 2131558481;
	public static int RESOURCE_B = 2131558480;
	public static int RESOURCE_A = 2131558479;
	public static int RESOURCE_LOWER_Z = 2131558478;
	public static int RESOURCE_LOWER_Y = 2131558477;
	public static int RESOURCE_LOWER_X = 2131558476;
	public static int RESOURCE_LOWER_W = 2131558475;
	public static int RESOURCE_LOWER_V = 2131558474;
	public static int RESOURCE_LOWER_U = 2131558473;
	public static int RESOURCE_LOWER_T = 2131558472;
	public static int RESOURCE_LOWER_S = 2131558471;
	public static int RESOURCE_LOWER_R = 2131558470;
	public static int RESOURCE_LOWER_Q = 2131558469;
	public static int RESOURCE_LOWER_P = 2131558468;
	public static int RESOURCE_LOWER_O = 2131558467;
	public static int RESOURCE_LOWER_N = 2131558466;
	public static int RESOURCE_LOWER_M = 2131558465;
	public static int RESOURCE_LOWER_L = 2131558464;
	public static int RESOURCE_LOWER_K = 2131558463;
	public static int RESOURCE_LOWER_J = 2131558462;
	public static int RESOURCE_LOWER_I = 2131558461;
	public static int RESOURCE_LOWER_H = 2131558460;
	public static int RESOURCE_LOWER_G = 2131558459;
	public static int RESOURCE_LOWER_F = 2131558433;
	public static int RESOURCE_LOWER_E = 2131558432;
	public static int RESOURCE_LOWER_D = 2131558431;
	public static int RESOURCE_LOWER_C = 2131558430;
	public static int RESOURCE_LOWER_B = 2131558429;
	public static int RESOURCE_LOWER_A = 2131558428;
	/**
	 * This reads popup_daily_reward2, so the field name does not match the resource name.
	 */
	public static int popupDailyReward = com.dorlario.rummygold.R.layout.popup_daily_reward2;
	public static int itemDailyReward = com.dorlario.rummygold.R.layout.item_daily_reward;
	public static int popupFollowUs = com.dorlario.rummygold.R.layout.popup_follow_us;
	public static int invitePopup = com.dorlario.rummygold.R.layout.invite_popup;
	/**
	 * v is copied from RESOURCE_LOWER_V once, at initialization, so it keeps that value unless v
	 * itself is reassigned.
	 */
	public static int v = RESOURCE_LOWER_V;
}
