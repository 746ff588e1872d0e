/*
 * Copies two layout ids from the generated R class into mutable static fields.
 */
package res;

/**
 * Layout resource ids, read by name.
 */
public abstract class Layouts {

	public static int activity_edit_profile = com.dorlario.rummygold.R.layout.activity_edit_profile;
	public static int item_avatar = com.dorlario.rummygold.R.layout.item_avatar;
}
