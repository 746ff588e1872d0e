/*
 * Copies view ids from the generated R class into non-final static ints, one field per id with the
 * same name as the resource. Two naming styles coexist: a camel-case group comes first, then a
 * snake-case group from edt_name on. The ids are copied at class initialisation and the fields are
 * writable, so code that assigns one changes the id that every later reader receives.
 */
package res;

/**
 * View ids, read by name.
 */
public abstract class ViewIds {
    /**
     * The camel-case group is in alphabetical order, from achievementGrid to titleText.
     */
    public static int achievementGrid = com.dorlario.rummygold.R.id.achievementGrid;
    /**
     * Nine ids begin with ad, running from adBadge to adStore.
     */
    public static int adBadge = com.dorlario.rummygold.R.id.adBadge;
    public static int adCallToAction = com.dorlario.rummygold.R.id.adCallToAction;
    public static int adContent = com.dorlario.rummygold.R.id.adContent;
    public static int adFrame = com.dorlario.rummygold.R.id.adFrame;
    public static int adHeadline = com.dorlario.rummygold.R.id.adHeadline;
    public static int adIcon = com.dorlario.rummygold.R.id.adIcon;
    public static int adPlaceholder = com.dorlario.rummygold.R.id.adPlaceholder;
    public static int adStars = com.dorlario.rummygold.R.id.adStars;
    public static int adStore = com.dorlario.rummygold.R.id.adStore;
    public static int boardFrame = com.dorlario.rummygold.R.id.boardFrame;
    public static int claimButton = com.dorlario.rummygold.R.id.claimButton;
    public static int claimDoubleButton = com.dorlario.rummygold.R.id.claimDoubleButton;
    public static int closeButton = com.dorlario.rummygold.R.id.closeButton;
    /**
     * Coin and diamond each have an icon, a layout and a text id, in the same three-part pattern.
     */
    public static int coinIcon = com.dorlario.rummygold.R.id.coinIcon;
    public static int coinLayout = com.dorlario.rummygold.R.id.coinLayout;
    public static int coinText = com.dorlario.rummygold.R.id.coinText;
    public static int completedText = com.dorlario.rummygold.R.id.completedText;
    public static int descriptionText = com.dorlario.rummygold.R.id.descriptionText;
    public static int diamondIcon = com.dorlario.rummygold.R.id.diamondIcon;
    public static int diamondLayout = com.dorlario.rummygold.R.id.diamondLayout;
    public static int diamondText = com.dorlario.rummygold.R.id.diamondText;
    public static int goButton = com.dorlario.rummygold.R.id.goButton;
    public static int itemFrame = com.dorlario.rummygold.R.id.itemFrame;
    public static int itemIcon = com.dorlario.rummygold.R.id.itemIcon;
    /**
     * mainPanel here and main_panel in the snake-case group are separate resources with separate
     * ids.
     */
    public static int mainPanel = com.dorlario.rummygold.R.id.mainPanel;
    public static int progressBar = com.dorlario.rummygold.R.id.progressBar;
    public static int progressLayout = com.dorlario.rummygold.R.id.progressLayout;
    public static int titleTab = com.dorlario.rummygold.R.id.titleTab;
    public static int titleText = com.dorlario.rummygold.R.id.titleText;
    /**
     * From here the fields use snake case and copy resource names such as edt_name, rb_male and
     * rv_avatars unchanged.
     */
    public static int edt_name = com.dorlario.rummygold.R.id.edt_name;
    public static int header = com.dorlario.rummygold.R.id.header;
    public static int main_panel = com.dorlario.rummygold.R.id.main_panel;
    public static int inner_panel = com.dorlario.rummygold.R.id.inner_panel;
    public static int btn_keyboard = com.dorlario.rummygold.R.id.btn_keyboard;
    public static int avatar_container = com.dorlario.rummygold.R.id.avatar_container;
    /**
     * rb_male and rb_female are ids of their own, separate from rg_gender further down.
     */
    public static int rb_male = com.dorlario.rummygold.R.id.rb_male;
    public static int rb_female = com.dorlario.rummygold.R.id.rb_female;
    public static int btn_save = com.dorlario.rummygold.R.id.btn_save;
    public static int tv_title = com.dorlario.rummygold.R.id.tv_title;
    public static int tv_heading = com.dorlario.rummygold.R.id.tv_heading;
    public static int rg_gender = com.dorlario.rummygold.R.id.rg_gender;
    public static int rv_avatars = com.dorlario.rummygold.R.id.rv_avatars;
    /**
     * iv_avatar, fl_avatar and iv_frame, then tv_price, fl_price, iv_coin and iv_selected, all
     * keep the iv_, fl_ and tv_ prefixes of their resources.
     */
    public static int iv_avatar = com.dorlario.rummygold.R.id.iv_avatar;
    public static int fl_avatar = com.dorlario.rummygold.R.id.fl_avatar;
    public static int iv_frame = com.dorlario.rummygold.R.id.iv_frame;
    public static int tv_price = com.dorlario.rummygold.R.id.tv_price;
    public static int fl_price = com.dorlario.rummygold.R.id.fl_price;
    public static int iv_coin = com.dorlario.rummygold.R.id.iv_coin;
    public static int iv_selected = com.dorlario.rummygold.R.id.iv_selected;
}
