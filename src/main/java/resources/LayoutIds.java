/*
 * Copies two layout ids, for diamond_convert_popup and image_popup, into mutable static ints.
 */
package resources;

/**
 * Layout resource ids, read by name.
 */
public abstract class LayoutIds {

	public static int diamondConvertPopup = com.dorlario.rummygold.R.layout.diamond_convert_popup;
	public static int imagePopup = com.dorlario.rummygold.R.layout.image_popup;
}
