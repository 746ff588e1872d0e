package app.guess;

/**
 * Animation resource ids, read by name.
 */
public abstract class AnimRes {

	public static int dialogEnter = com.dorlario.rummygold.R.anim.dialog_enter;
	public static int popupEnter = com.dorlario.rummygold.R.anim.dialog_enter;
}
