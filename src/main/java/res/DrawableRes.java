/*
 * Holds drawable ids as public static ints. Seven are copied from the app's generated R class, and
 * the rest are copied from ResourceIdsFirst constants. The fields are not final, so each is set
 * once when the class initialises, and code that assigns one changes it for every later reader.
 * Because they are not constants, they also cannot serve as switch case labels.
 */
package res;

import app.guess.ResourceIdsFirst;

/**
 * Drawable resource ids, read by name.
 */
public abstract class DrawableRes {

	public static int betSelected = com.dorlario.rummygold.R.drawable.bet_selected;
	public static int betUnselected = com.dorlario.rummygold.R.drawable.bet_unselected;
	/**
	 * The field names drop the settings_ prefix of the resource names they copy.
	 */
	public static int btnConfirm = com.dorlario.rummygold.R.drawable.settings_btn_confirm;
	public static int btnCancel = com.dorlario.rummygold.R.drawable.settings_btn_cancel;
	public static int help_cards_1 = com.dorlario.rummygold.R.drawable.help_cards_1;
	public static int help_cards_2 = com.dorlario.rummygold.R.drawable.help_cards_2;
	public static int help_cards_3 = com.dorlario.rummygold.R.drawable.help_cards_3;
    /**
     * These fields take their values from ResourceIdsFirst as they stand; nothing here changes or
     * checks them.
     */
    public static int b0 = ResourceIdsFirst.RESOURCE_LOWER_B_0;
    public static int c0 = ResourceIdsFirst.RESOURCE_LOWER_C_0;
    public static int d0 = ResourceIdsFirst.RESOURCE_LOWER_D_0;
    public static int e0 = ResourceIdsFirst.RESOURCE_LOWER_E_0;
    public static int f0 = ResourceIdsFirst.RESOURCE_LOWER_F_0;
    public static int g0 = ResourceIdsFirst.RESOURCE_LOWER_G_0;
    public static int h0 = ResourceIdsFirst.RESOURCE_LOWER_H_0;
    public static int i0 = ResourceIdsFirst.RESOURCE_LOWER_I_0;
    public static int j0 = ResourceIdsFirst.RESOURCE_LOWER_J_0;
    public static int k0 = ResourceIdsFirst.RESOURCE_LOWER_K_0;
    public static int U0 = ResourceIdsFirst.RESOURCE_U_0;
    public static int V0 = ResourceIdsFirst.RESOURCE_V_0;
    public static int W0 = ResourceIdsFirst.RESOURCE_W_0;
    public static int X0 = ResourceIdsFirst.RESOURCE_X_0;
    public static int l4 = ResourceIdsFirst.RESOURCE_LOWER_L_4;
    public static int z4 = ResourceIdsFirst.RESOURCE_LOWER_Z_4;
}
