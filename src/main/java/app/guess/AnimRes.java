package app.guess;

/**
 * Animation resource ids, read by name.
 */
public abstract class AnimRes {

	public static int dialogEnter = com.dorlario.rummygold.R.anim.dialog_enter;
	public static int enterAnim = com.dorlario.rummygold.R.anim.profile_enter;
	public static int exitAnim = com.dorlario.rummygold.R.anim.profile_exit;
	public static int activity_enter = com.dorlario.rummygold.R.anim.profile_enter;
	public static int activity_exit = com.dorlario.rummygold.R.anim.profile_exit;
	public static int closeEnter = com.dorlario.rummygold.R.anim.dialog_enter;
	public static int closeExit = com.dorlario.rummygold.R.anim.profile_exit;
	public static int popupEnter = com.dorlario.rummygold.R.anim.dialog_enter;
}
