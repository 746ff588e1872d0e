/*
 * Copies three string ids from the generated R class, with field names equal to resource names: a
 * video label and a confirm dialog's title and message.
 */
package resources;

/**
 * String resource ids, read by name.
 */
public abstract class Strings {

	public static int watch_video_label = com.dorlario.rummygold.R.string.watch_video_label;
	public static int confirm_dialog_title = com.dorlario.rummygold.R.string.confirm_dialog_title;
	public static int confirm_dialog_message = com.dorlario.rummygold.R.string.confirm_dialog_message;
}
