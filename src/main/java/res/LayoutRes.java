package res;

/**
 * Layout resource ids, read by name.
 */
public abstract class LayoutRes {

	public static int noteGift = com.dorlario.rummygold.R.layout.note_gift;
	public static int noteRow = com.dorlario.rummygold.R.layout.note_row;
}
