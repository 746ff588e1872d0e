package app.guess;

/**
 * Animation resource ids, read by name.
 */
public abstract class AnimRes {

	public static int dialogEnter = com.dorlario.rummygold.R.anim.dialog_enter;
	public static int enter = com.dorlario.rummygold.R.anim.screen_enter;
	public static int exit = com.dorlario.rummygold.R.anim.screen_exit;
	public static int anim_out = com.dorlario.rummygold.R.anim.help_out;
}
