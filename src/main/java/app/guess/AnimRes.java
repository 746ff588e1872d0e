/*
 * Gives readable names to animation resource ids from the app's R class, so screens can choose
 * transitions by these fields. Many names point at the same resource. The fields are mutable
 * statics, not constants, so a write to one is seen by every reader, and none of them can be used
 * as a switch label.
 */
package app.guess;

/**
 * Animation resource ids, read by name.
 */
public abstract class AnimRes {

	/**
	 * closeEnter, popupEnter and enterPopup hold this same dialog_enter id. Each is assigned on
	 * its own, so changing this line moves only dialogEnter.
	 */
	public static int dialogEnter = com.dorlario.rummygold.R.anim.dialog_enter;
	/**
	 * screen_enter is also held by activity_enter, enterGame, enterSpinner, storeEnter, enter and
	 * one more field below. Retargeting one of them leaves the rest unchanged.
	 */
	public static int enterAnim = com.dorlario.rummygold.R.anim.screen_enter;
	public static int activity_enter = com.dorlario.rummygold.R.anim.screen_enter;
	/**
	 * screen_exit is shared with closeExit, exitStore and exit.
	 */
	public static int activity_exit = com.dorlario.rummygold.R.anim.screen_exit;
	public static int closeEnter = com.dorlario.rummygold.R.anim.dialog_enter;
	public static int closeExit = com.dorlario.rummygold.R.anim.screen_exit;
	public static int popupEnter = com.dorlario.rummygold.R.anim.dialog_enter;
	public static int enterPopup = com.dorlario.rummygold.R.anim.dialog_enter;
	/**
	 * The only field that points at shop_stay.
	 */
	public static int stay = com.dorlario.rummygold.R.anim.shop_stay;
	public static int enterGame = com.dorlario.rummygold.R.anim.screen_enter;
	public static int enterSpinner = com.dorlario.rummygold.R.anim.screen_enter;
	/**
	 * activityExit points at this same spinner_exit resource.
	 */
	public static int exitSpinner = com.dorlario.rummygold.R.anim.spinner_exit;
	public static int exitStore = com.dorlario.rummygold.R.anim.screen_exit;
	public static int n = com.dorlario.rummygold.R.anim.screen_enter;
	public static int storeEnter = com.dorlario.rummygold.R.anim.screen_enter;
	public static int enter = com.dorlario.rummygold.R.anim.screen_enter;
	public static int exit = com.dorlario.rummygold.R.anim.screen_exit;
	public static int anim_out = com.dorlario.rummygold.R.anim.help_out;
	public static int button_exit = com.dorlario.rummygold.R.anim.button_exit;
	public static int intro_exit = com.dorlario.rummygold.R.anim.intro_exit;
	public static int chest_exit_intro = com.dorlario.rummygold.R.anim.chest_exit_intro;
	public static int title_exit = com.dorlario.rummygold.R.anim.title_exit;
	/**
	 * chest_exit is separate from chest_exit_intro above. The same holds for chest_enter_intro,
	 * which has no plain chest_enter field here.
	 */
	public static int chest_exit = com.dorlario.rummygold.R.anim.chest_exit;
	public static int footer_enter = com.dorlario.rummygold.R.anim.footer_enter;
	public static int chest_enter_intro = com.dorlario.rummygold.R.anim.chest_enter_intro;
	public static int button_enter = com.dorlario.rummygold.R.anim.button_enter;
	public static int second_button_enter = com.dorlario.rummygold.R.anim.second_button_enter;
	public static int title_enter = com.dorlario.rummygold.R.anim.title_enter;
	public static int popup_enter = com.dorlario.rummygold.R.anim.popup_enter;
	/**
	 * Points at exit_anim, which is a separate resource from the screen_exit held by exit and
	 * closeExit.
	 */
	public static int exitAnim = com.dorlario.rummygold.R.anim.exit_anim;
	public static int gridLayoutAnim = com.dorlario.rummygold.R.anim.grid_layout_anim;
	public static int rowsOut = com.dorlario.rummygold.R.anim.rows_out;
	public static int headerOut = com.dorlario.rummygold.R.anim.header_out;
	public static int wheelOut = com.dorlario.rummygold.R.anim.wheel_out;
	public static int wheelIn = com.dorlario.rummygold.R.anim.wheel_in;
	public static int headerIn = com.dorlario.rummygold.R.anim.header_in;
	public static int activityExit = com.dorlario.rummygold.R.anim.spinner_exit;
	public static int k = com.dorlario.rummygold.R.anim.score_exit;
	/**
	 * score_exit can be reached through two fields, this one and the one on the line above.
	 */
	public static int exitAnimation = com.dorlario.rummygold.R.anim.score_exit;
}
