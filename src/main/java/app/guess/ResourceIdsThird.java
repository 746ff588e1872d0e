/*
 * Keeps one mipmap ID read from R and two literal resource IDs.
 */
package app.guess;

public abstract class ResourceIdsThird {
	public static int dialogIcon = com.dorlario.rummygold.R.mipmap.ic_launcher;

	
	public static int RESOURCE_LOWER_B = 2131689476;
	public static int RESOURCE_LOWER_A = 2131689473;

}
