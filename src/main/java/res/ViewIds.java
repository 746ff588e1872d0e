package res;

/**
 * View ids, read by name.
 */
public abstract class ViewIds {

	public static int edt_name = com.dorlario.rummygold.R.id.edt_name;
	public static int header = com.dorlario.rummygold.R.id.header;
	public static int main_panel = com.dorlario.rummygold.R.id.main_panel;
	public static int inner_panel = com.dorlario.rummygold.R.id.inner_panel;
	public static int btn_keyboard = com.dorlario.rummygold.R.id.btn_keyboard;
	public static int avatar_container = com.dorlario.rummygold.R.id.avatar_container;
	public static int rb_male = com.dorlario.rummygold.R.id.rb_male;
	public static int rb_female = com.dorlario.rummygold.R.id.rb_female;
	public static int btn_save = com.dorlario.rummygold.R.id.btn_save;
	public static int tv_title = com.dorlario.rummygold.R.id.tv_title;
	public static int tv_heading = com.dorlario.rummygold.R.id.tv_heading;
	public static int rg_gender = com.dorlario.rummygold.R.id.rg_gender;
	public static int rv_avatars = com.dorlario.rummygold.R.id.rv_avatars;
	public static int iv_avatar = com.dorlario.rummygold.R.id.iv_avatar;
	public static int fl_avatar = com.dorlario.rummygold.R.id.fl_avatar;
	public static int iv_frame = com.dorlario.rummygold.R.id.iv_frame;
	public static int tv_price = com.dorlario.rummygold.R.id.tv_price;
	public static int fl_price = com.dorlario.rummygold.R.id.fl_price;
	public static int iv_coin = com.dorlario.rummygold.R.id.iv_coin;
	public static int iv_selected = com.dorlario.rummygold.R.id.iv_selected;
}
