package res;

/**
 * Drawable resource ids, read by name.
 */
public abstract class DrawableRes {

	public static int betSelected = com.dorlario.rummygold.R.drawable.bet_selected;
	public static int betUnselected = com.dorlario.rummygold.R.drawable.bet_unselected;
	public static int btnConfirm = com.dorlario.rummygold.R.drawable.settings_btn_confirm;
	public static int btnCancel = com.dorlario.rummygold.R.drawable.settings_btn_cancel;
	public static int help_cards_1 = com.dorlario.rummygold.R.drawable.help_cards_1;
	public static int help_cards_2 = com.dorlario.rummygold.R.drawable.help_cards_2;
	public static int help_cards_3 = com.dorlario.rummygold.R.drawable.help_cards_3;
}
