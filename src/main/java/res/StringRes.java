/*
 * Copies string ids from the generated R class into non-final static ints: two settings labels,
 * the text of three help tabs and four gift-note lines. Field names match the resource names,
 * except confirm and cancel, which drop the settings_ prefix. Values are read once at class
 * initialisation, and writing a field changes the id seen by every reader.
 */
package res;

/**
 * String resource ids, read by name.
 */
public abstract class StringRes {

	/**
	 * confirm and cancel point at settings_confirm and settings_cancel, so renaming those
	 * resources means editing these initialisers.
	 */
	public static int confirm = com.dorlario.rummygold.R.string.settings_confirm;
	public static int cancel = com.dorlario.rummygold.R.string.settings_cancel;
	/**
	 * Tab 1 has one title and a single text id.
	 */
	public static int help_tab1_title = com.dorlario.rummygold.R.string.help_tab1_title;
	public static int help_tab1_text = com.dorlario.rummygold.R.string.help_tab1_text;
	public static int help_tab2_title = com.dorlario.rummygold.R.string.help_tab2_title;
	/**
	 * Tab 2 text runs from text1 to text23 without gaps. As separate fields they cannot be looped
	 * over, so a screen that shows them must list each one.
	 */
	public static int help_tab2_text1 = com.dorlario.rummygold.R.string.help_tab2_text1;
	public static int help_tab2_text2 = com.dorlario.rummygold.R.string.help_tab2_text2;
	public static int help_tab2_text3 = com.dorlario.rummygold.R.string.help_tab2_text3;
	public static int help_tab2_text4 = com.dorlario.rummygold.R.string.help_tab2_text4;
	public static int help_tab2_text5 = com.dorlario.rummygold.R.string.help_tab2_text5;
	public static int help_tab2_text6 = com.dorlario.rummygold.R.string.help_tab2_text6;
	public static int help_tab2_text7 = com.dorlario.rummygold.R.string.help_tab2_text7;
	public static int help_tab2_text8 = com.dorlario.rummygold.R.string.help_tab2_text8;
	public static int help_tab2_text9 = com.dorlario.rummygold.R.string.help_tab2_text9;
	public static int help_tab2_text10 = com.dorlario.rummygold.R.string.help_tab2_text10;
	public static int help_tab2_text11 = com.dorlario.rummygold.R.string.help_tab2_text11;
	public static int help_tab2_text12 = com.dorlario.rummygold.R.string.help_tab2_text12;
	public static int help_tab2_text13 = com.dorlario.rummygold.R.string.help_tab2_text13;
	public static int help_tab2_text14 = com.dorlario.rummygold.R.string.help_tab2_text14;
	public static int help_tab2_text15 = com.dorlario.rummygold.R.string.help_tab2_text15;
	public static int help_tab2_text16 = com.dorlario.rummygold.R.string.help_tab2_text16;
	public static int help_tab2_text17 = com.dorlario.rummygold.R.string.help_tab2_text17;
	public static int help_tab2_text18 = com.dorlario.rummygold.R.string.help_tab2_text18;
	public static int help_tab2_text19 = com.dorlario.rummygold.R.string.help_tab2_text19;
	public static int help_tab2_text20 = com.dorlario.rummygold.R.string.help_tab2_text20;
	public static int help_tab2_text21 = com.dorlario.rummygold.R.string.help_tab2_text21;
	public static int help_tab2_text22 = com.dorlario.rummygold.R.string.help_tab2_text22;
	public static int help_tab2_text23 = com.dorlario.rummygold.R.string.help_tab2_text23;
	/**
	 * The four tab 2 headings have their own numbering, apart from the text run.
	 */
	public static int help_tab2_heading1 = com.dorlario.rummygold.R.string.help_tab2_heading1;
	public static int help_tab2_heading2 = com.dorlario.rummygold.R.string.help_tab2_heading2;
	public static int help_tab2_heading3 = com.dorlario.rummygold.R.string.help_tab2_heading3;
	public static int help_tab2_heading4 = com.dorlario.rummygold.R.string.help_tab2_heading4;
	/**
	 * Tab 3 has a title and two text ids.
	 */
	public static int help_tab3_title = com.dorlario.rummygold.R.string.help_tab3_title;
	public static int help_tab3_text1 = com.dorlario.rummygold.R.string.help_tab3_text1;
	public static int help_tab3_text2 = com.dorlario.rummygold.R.string.help_tab3_text2;
	/**
	 * The gift-note lines run from 1 to 4, each in its own field.
	 */
	public static int giftNoteLine1 = com.dorlario.rummygold.R.string.giftNoteLine1;
	public static int giftNoteLine2 = com.dorlario.rummygold.R.string.giftNoteLine2;
	public static int giftNoteLine3 = com.dorlario.rummygold.R.string.giftNoteLine3;
	public static int giftNoteLine4 = com.dorlario.rummygold.R.string.giftNoteLine4;
}
