/*
 * Collects Android raw resource IDs as static ints. The named fields copy R.raw values at class
 * initialization. The RESOURCE_LOWER_ fields hold fixed literals that resource changes do not
 * update.
 */
package app.guess;

public abstract class ResourceIdsFourth {
	public static int deal = com.dorlario.rummygold.R.raw.deal;
	public static int discard = com.dorlario.rummygold.R.raw.discard;
	public static int meld = com.dorlario.rummygold.R.raw.meld;
	public static int shuffle = com.dorlario.rummygold.R.raw.shuffle;
	public static int lose = com.dorlario.rummygold.R.raw.lose;
	public static int win = com.dorlario.rummygold.R.raw.win;
	public static int chip = com.dorlario.rummygold.R.raw.chip;
	public static int tick = com.dorlario.rummygold.R.raw.tick;
	public static int flip = com.dorlario.rummygold.R.raw.flip;
	public static int alert = com.dorlario.rummygold.R.raw.alert;
	public static int click = com.dorlario.rummygold.R.raw.click;

	
	/**
	 * These eleven literals are consecutive: they count down by one from RESOURCE_LOWER_K to
	 * RESOURCE_LOWER_A.
	 */
	public static int RESOURCE_LOWER_K = 2131820558;
	public static int RESOURCE_LOWER_J = 2131820557;
	public static int RESOURCE_LOWER_I = 2131820556;
	public static int RESOURCE_LOWER_H = 2131820555;
	public static int RESOURCE_LOWER_G = 2131820554;
	public static int RESOURCE_LOWER_F = 2131820553;
	public static int RESOURCE_LOWER_E = 2131820552;
	public static int RESOURCE_LOWER_D = 2131820551;
	public static int RESOURCE_LOWER_C = 2131820550;
	public static int RESOURCE_LOWER_B = 2131820549;
	public static int RESOURCE_LOWER_A = 2131820548;
	
}
