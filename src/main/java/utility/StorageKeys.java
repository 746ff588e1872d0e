package utility;

/**
 * String keys grouped by feature. Renaming a field is harmless, but changing a string value means
 * anything stored under the old string is no longer found by the new one. The fields are not
 * final, so any code can reassign them at runtime.
 */
public abstract class StorageKeys {
	public static String scoreDetailsKey1 = "sd1";
	public static String scoreDetailsKey2 = "sd2";
	public static String scoreDetailsKey3 = "sd3";

	public static String creditKey1 = "crd1";
	public static String creditKey2 = "crd2";
	public static String creditKey3 = "crd3";

	public static String avatarKey = "avatar";
	public static String isAvatarKey = "isAvatar";

	public static String guestUserKey = "GUEST";
	/**
	 * Matched as the exact string, spelling included, so editing it changes the key.
	 */
	public static String defaultUserKey = "deafaultuser";
	

	public static String drawerKey1 = "dr1";
	public static String drawerKey2 = "dr2";
	public static String drawerKey3 = "dr3";
	public static String drawerKey4 = "dr4";
	public static String drawerKey5 = "dr5";
	public static String drawerKey7 = "dr7";
	public static String drawerKey8 = "dr8";
	public static String drawerKey9 = "dr9";

	public static String replayKey1 = "re1";

	public static String accountKey1 = "ac1";
	public static String accountKey2 = "ac2";
	public static String accountKey3 = "ac3";
	public static String accountKey4 = "ac4";
	public static String accountKey5 = "ac5";
	public static String accountKey6 = "ac6";
	public static String accountKey7 = "ac7";
	public static String accountKey8 = "ac8";
	public static String accountKey9 = "ac9";
	public static String accountKey10 = "ac10";
	public static String accountKey11 = "ac11";
	public static String accountKey12 = "ac12";
	public static String accountKey13 = "ac13";
	public static String accountKey14 = "ac14";
	public static String accountKey15 = "ac15";
	public static String accountKey16 = "ac16";
	public static String accountKey17 = "ac17";
	public static String accountKey18 = "ac18";
	
	public static String achievementKey1 = "a1";
	public static String achievementKey2= "a2";
	public static String achievementKey3 = "a3";
	public static String achievementKey4 = "a4";
	public static String achievementKey5 = "a5";
	public static String achievementKey6 = "a6";
	public static String achievementKey7 = "a7";
	public static String achievementKey8 = "a8";
	public static String achievementKey9 = "a9";
	public static String achievementKey10 = "a10";
	public static String achievementKey11 = "a11";
	public static String achievementKey12 = "a12";
	public static String achievementKey14 = "a14";
	public static String achievementKey15 = "a15";
	public static String achievementKey16 = "a16";
	public static String achievementKey17 = "a17";
	public static String achievementKey18 = "a18";
	public static String achievementKey19 = "a19";
	
	public static String questKey2= "q2";
	public static String questKey3 = "q3";
	public static String questKey4 = "q4";
	public static String questKey7 = "q7";
	public static String questKey10 = "q10";
	public static String questKey11 = "q11";
	public static String questKey13 = "q13";
	public static String questKey14= "q14";
	public static String questKey15 = "q15";
	public static String questKey16 = "q16";
	public static String questKey17 = "q17";
	public static String questKey18 = "q18";
	public static String questKey19 = "q19";
	public static String questKey20 = "q20";
	public static String questKey21 = "q21";
	public static String questKey22 = "q22";
	public static String questKey23 = "q23";
	public static String questKey24= "q24";
	public static String questKey25 = "q25";
	public static String questKey26 = "q26";
	public static String questKey27 = "q27";
	public static String questKey28 = "q28";
	public static String questKey29 = "q29";
	public static String questKey30 = "q30";
	public static String questKey31= "q31";
	public static String questKey32 = "q32";
	public static String questKey33 = "q33";

	public static String achievementSlotKey1 = "as1";
	public static String achievementSlotKey2 = "as2";
	public static String achievementSlotKey3 = "as3";
	public static String achievementSlotKey4 = "as4";
	public static String achievementSlotKey5 = "as5";
	public static String achievementSlotKey6 = "as6";
	public static String achievementSlotKey7 = "as7";
	public static String achievementSlotKey8 = "as8";
	public static String achievementSlotKey9 = "as9";
	/**
	 * This value does not follow the pattern of its neighbours, so it cannot be rebuilt from "as"
	 * plus the number.
	 */
	public static String achievementSlotKey10 = "asss10";
	public static String achievementSlotKey11 = "as11";
	public static String achievementSlotKey12 = "as12";
	public static String achievementSlotKey13 = "as13";
	public static String achievementSlotKey14 = "as14";
	public static String achievementSlotKey15 = "as15";
	public static String achievementSlotKey16 = "as16";

	public static String userSettingKey1 = "us1";
	public static String userSettingKey2 = "us2";
	public static String userSettingKey3 = "us3";
	public static String userSettingKey4 = "us4";
	public static String userSettingKey5 = "us5";
	public static String userSettingKey7 = "us7";
	public static String userSettingKey8 = "us8";
	public static String userSettingKey9 = "us9";
	public static String userSettingKey11 = "us11";
	public static String userSettingKey16 = "us16";
	public static String userSettingKey17 = "us17";
	public static String userSettingKey18 = "us18";
	public static String userSettingKey19 = "us19";
	public static String userSettingKey20 = "us20";
	public static String userSettingKey21 = "us21";
	public static String userSettingKey22 = "us22";
	public static String userSettingKey23 = "us23";
	
	public static String gameWidthKey="gameWidth";
	public static String gameHeightKey="gameHeight";
	
	public static String flagSettingKey1="fs1";
	
	public static String messageKey2="mg2";
	public static String saveKey1="sa1";
	public static String saveDataKey1="sad1";
	/**
	 * Keys are case-sensitive, so "Sc1" and "sc1" would be different entries.
	 */
	public static String scoreKey1="Sc1";
	public static String scoreBoardKey1="SB1";
	public static String worldViewKey1="WV1";
	public static String funKey1="fu1";
	public static String shopKey1="sh1";
}
