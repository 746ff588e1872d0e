/*
 * Copies layout ids from the generated R class, plus one value taken from ResourceIdsSecond, into
 * non-final static fields that are set at class load.
 */
package res;

import app.guess.ResourceIdsSecond;

/**
 * Layout resource ids, read by name.
 */
public abstract class LayoutRes {

	public static int activitySetting = com.dorlario.rummygold.R.layout.activity_setting;
	public static int activity_help = com.dorlario.rummygold.R.layout.activity_help;
	public static int item_help = com.dorlario.rummygold.R.layout.item_help;
    public static int R = ResourceIdsSecond.RESOURCE_R;
	public static int noteGift = com.dorlario.rummygold.R.layout.note_gift;
	public static int noteRow = com.dorlario.rummygold.R.layout.note_row;
}
