/*
 * Holds Android string resource IDs as public static ints, so other code can refer to them through
 * this class instead of through R. The named fields read their values from the generated R.string
 * class when this class is initialized. The RESOURCE_ fields carry literal numbers instead. There
 * are no methods, and no field is final, so any code can reassign one; every later read then sees
 * the new value.
 */
package app.guess;

public abstract class ResourceIdsFifth {
	/**
	 * Each R-backed field copies its R.string value once, during static initialization in textual
	 * order; later reads come from this field, not from R.
	 */
	public static int confirmButtonText = com.dorlario.rummygold.R.string.confirmButtonText;
	public static int cancelButtonText = com.dorlario.rummygold.R.string.cancelButtonText;
	public static int unavailableMessage = com.dorlario.rummygold.R.string.unavailableMessage;
	public static int noConnectionMessage = com.dorlario.rummygold.R.string.noConnectionMessage;
	public static int okText = com.dorlario.rummygold.R.string.okText;
	public static int buyCoinsText = com.dorlario.rummygold.R.string.buyCoinsText;
	public static int cancelText = com.dorlario.rummygold.R.string.cancelText;

	
	/**
	 * These literals are not read from R, so adding, removing or renaming resources leaves the
	 * numbers exactly as written here.
	 */
	public static int RESOURCE_Z = 2131886340;
	public static int RESOURCE_Y = 2131886339;
	public static int RESOURCE_X = 2131886337;
	public static int RESOURCE_W = 2131886278;
	public static int RESOURCE_V = 2131886245;
	public static int RESOURCE_U = 2131886237;
	public static int RESOURCE_T = 2131886235;
	public static int RESOURCE_S = 2131886234;
	public static int RESOURCE_R = 2131886232;
	public static int RESOURCE_Q = 2131886210;
	public static int RESOURCE_P = 2131886209;
	public static int RESOURCE_O = 2131886208;
	public static int RESOURCE_N = 2131886206;
	/**
	 * A name ending in _0 is a separate field with its own literal; it is not derived from the
	 * same-letter field below it. For example, RESOURCE_M_0 and RESOURCE_M hold distinct numbers.
	 */
	public static int RESOURCE_M_0 = 2131886546;
	public static int RESOURCE_M = 2131886200;
	public static int RESOURCE_L_0 = 2131886545;
	public static int RESOURCE_L = 2131886195;
	public static int RESOURCE_K_0 = 2131886544;
	public static int RESOURCE_K = 2131886191;
	public static int RESOURCE_J_0 = 2131886543;
	public static int RESOURCE_J = 2131886188;
	public static int RESOURCE_I_0 = 2131886542;
	public static int RESOURCE_I = 2131886185;
	public static int RESOURCE_H_0 = 2131886541;
	public static int RESOURCE_H = 2131886172;
	public static int RESOURCE_G_0 = 2131886537;
	public static int RESOURCE_G = 2131886169;
	public static int RESOURCE_F_0 = 2131886534;
	public static int RESOURCE_F = 2131886163;
	public static int RESOURCE_E_0 = 2131886520;
	public static int RESOURCE_E = 2131886154;
	public static int RESOURCE_D_0 = 2131886519;
	public static int RESOURCE_D = 2131886151;
	public static int RESOURCE_C_0 = 2131886518;
	public static int RESOURCE_C = 2131886145;
	public static int RESOURCE_B_0 = 2131886517;
	public static int RESOURCE_B = 2131886133;
	public static int RESOURCE_A_0 = 2131886508;
	public static int RESOURCE_A = 2131886112;
	/**
	 * The LOWER_ series follows the same literal pattern for lowercase letters, again pairing each
	 * letter with an _0 field.
	 */
	public static int RESOURCE_LOWER_Z_0 = 2131886507;
	public static int RESOURCE_LOWER_Z = 2131886111;
	public static int RESOURCE_LOWER_Y_0 = 2131886506;
	public static int RESOURCE_LOWER_Y = 2131886110;
	public static int RESOURCE_LOWER_X_0 = 2131886375;
	public static int RESOURCE_LOWER_X = 2131886109;
	public static int RESOURCE_LOWER_W_0 = 2131886374;
	public static int RESOURCE_LOWER_W = 2131886108;
	public static int RESOURCE_LOWER_V_0 = 2131886373;
	public static int RESOURCE_LOWER_V = 2131886107;
	public static int RESOURCE_LOWER_U_0 = 2131886367;
	public static int RESOURCE_LOWER_U = 2131886106;
	public static int RESOURCE_LOWER_T_0 = 2131886366;
	public static int RESOURCE_LOWER_T = 2131886105;
	public static int RESOURCE_LOWER_S_0 = 2131886362;
	public static int RESOURCE_LOWER_S = 2131886104;
	public static int RESOURCE_LOWER_R_0 = 2131886361;
	public static int RESOURCE_LOWER_R = 2131886103;
	public static int RESOURCE_LOWER_Q_0 = 2131886360;
	public static int RESOURCE_LOWER_Q = 2131886102;
	public static int RESOURCE_LOWER_P_0 = 2131886359;
	public static int RESOURCE_LOWER_P = 2131886101;
	public static int RESOURCE_LOWER_O_0 = 2131886358;
	public static int RESOURCE_LOWER_O = 2131886099;
	public static int RESOURCE_LOWER_N_0 = 2131886357;
	public static int RESOURCE_LOWER_N = 2131886098;
	public static int RESOURCE_LOWER_M_0 = 2131886356;
	public static int RESOURCE_LOWER_M = 2131886092;
	public static int RESOURCE_LOWER_L_0 = 2131886354;
	public static int RESOURCE_LOWER_L = 2131886091;
	public static int RESOURCE_LOWER_K_0 = 2131886353;
	public static int RESOURCE_LOWER_K = 2131886090;
	public static int RESOURCE_LOWER_J_0 = 2131886351;
	public static int RESOURCE_LOWER_J = 2131886089;
	public static int RESOURCE_LOWER_I_0 = 2131886350;
	public static int RESOURCE_LOWER_I = 2131886088;
	public static int RESOURCE_LOWER_H_0 = 2131886349;
	public static int RESOURCE_LOWER_H = 2131886087;
	public static int RESOURCE_LOWER_G_0 = 2131886348;
	public static int RESOURCE_LOWER_G = 2131886086;
	public static int RESOURCE_LOWER_F_0 = 2131886347;
	public static int RESOURCE_LOWER_F = 2131886085;
	public static int RESOURCE_LOWER_E_0 = 2131886345;
	public static int RESOURCE_LOWER_E = 2131886084;
	public static int RESOURCE_LOWER_D_0 = 2131886344;
	public static int RESOURCE_LOWER_D = 2131886083;
	public static int RESOURCE_LOWER_C_0 = 2131886343;
	public static int RESOURCE_LOWER_C = 2131886082;
	public static int RESOURCE_LOWER_B_0 = 2131886342;
	public static int RESOURCE_LOWER_B = 2131886081;
	public static int RESOURCE_LOWER_A_0 = 2131886341;
	public static int RESOURCE_LOWER_A = 2131886080;
	/**
	 * From here the fields are R-backed again, taking whatever IDs the generated R.string class
	 * holds for this build.
	 */
	public static int interstitialAdUnitId = com.dorlario.rummygold.R.string.interstitialAdUnitId;
	public static int rewardedAdUnitId = com.dorlario.rummygold.R.string.rewardedAdUnitId;
	public static int rewardedInterstitialAdUnitId = com.dorlario.rummygold.R.string.rewardedInterstitialAdUnitId;
	public static int nativeAdUnitId = com.dorlario.rummygold.R.string.nativeAdUnitId;
	public static int ironSourceAppKey = com.dorlario.rummygold.R.string.ironSourceAppKey;
	/**
	 * This holds the ID of a string resource, not the text itself; the text comes from resolving
	 * the ID, for example with getString.
	 */
	public static int defaultUserId = com.dorlario.rummygold.R.string.defaultUserId;
	public static int leaderboardId = com.dorlario.rummygold.R.string.leaderboardId;
	public static int noInternetMessage = com.dorlario.rummygold.R.string.noInternetMessage;
	public static int adNotAvailableMessage = com.dorlario.rummygold.R.string.adNotAvailableMessage;
	public static int signInFailed = com.dorlario.rummygold.R.string.signInFailed;
	/**
	 * ok reads R.string.ok, which is a different resource entry from okText above, so the two
	 * fields hold different IDs.
	 */
	public static int ok = com.dorlario.rummygold.R.string.ok;
	public static int productUnavailable = com.dorlario.rummygold.R.string.productUnavailable;
	public static int purchaseCanceled = com.dorlario.rummygold.R.string.purchaseCanceled;
	public static int removeAdsSuccess = com.dorlario.rummygold.R.string.removeAdsSuccess;
	public static int rewardAdTitle = com.dorlario.rummygold.R.string.rewardAdTitle;
	public static int rewardAdMessage = com.dorlario.rummygold.R.string.rewardAdMessage;
	public static int inviteMessage = com.dorlario.rummygold.R.string.inviteMessage;
	/**
	 * The field name differs from the resource name here, so search for app_name when tracing
	 * where this value comes from.
	 */
	public static int appName = com.dorlario.rummygold.R.string.app_name;
	public static int collectTitle = com.dorlario.rummygold.R.string.collectTitle;
	public static int achievementCollectMessage = com.dorlario.rummygold.R.string.achievementCollectMessage;
	public static int questCollectMessage = com.dorlario.rummygold.R.string.questCollectMessage;
}
