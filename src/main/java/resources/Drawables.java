/*
 * Copies drawable ids from the generated R class, with field names equal to the resource names:
 * eleven popup_ images, two coin_roatate frames and greenplay_round.
 */
package resources;

/**
 * Drawable resource ids, read by name.
 */
public abstract class Drawables {

	/**
	 * Each popup_ field is the id of one image; nothing here ties an image to a particular dialog.
	 */
	public static int popup_congrats = com.dorlario.rummygold.R.drawable.popup_congrats;
	public static int popup_alert = com.dorlario.rummygold.R.drawable.popup_alert;
	public static int popup_out_of_coins = com.dorlario.rummygold.R.drawable.popup_out_of_coins;
	public static int popup_enjoy = com.dorlario.rummygold.R.drawable.popup_enjoy;
	public static int popup_leave = com.dorlario.rummygold.R.drawable.popup_leave;
	public static int popup_purchase = com.dorlario.rummygold.R.drawable.popup_purchase;
	public static int popup_buy_or_sell = com.dorlario.rummygold.R.drawable.popup_buy_or_sell;
	public static int popup_purchase_failed = com.dorlario.rummygold.R.drawable.popup_purchase_failed;
	public static int popup_exit = com.dorlario.rummygold.R.drawable.popup_exit;
	public static int popup_oops = com.dorlario.rummygold.R.drawable.popup_oops;
	public static int popup_sell = com.dorlario.rummygold.R.drawable.popup_sell;
	/**
	 * The coin ids keep the resource spelling coin_roatate and are numbered 1 and 2. As separate
	 * fields, code that cycles through them must list both.
	 */
	public static int coin_roatate1 = com.dorlario.rummygold.R.drawable.coin_roatate1;
	public static int coin_roatate2 = com.dorlario.rummygold.R.drawable.coin_roatate2;
	public static int greenplay_round = com.dorlario.rummygold.R.drawable.greenplay_round;
}
