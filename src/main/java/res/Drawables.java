/*
 * Exposes drawable ids from the app's generated R class under field names equal to the resource
 * names: one gallery image, two runs of 24 numbered images, and two keyboard states. Every field
 * is a non-final public static int, so its value is copied once when the class initialises, and
 * code that writes a field changes it for all readers. Each initialiser names an R field directly,
 * so a missing resource fails the build rather than failing at run time.
 */
package res;

/**
 * Drawable resource ids, read by name.
 */
public abstract class Drawables {

	/**
	 * The field keeps the resource's own spelling, so renaming the resource means editing this
	 * initialiser too.
	 */
	public static int img_gallary = com.dorlario.rummygold.R.drawable.img_gallary;
	/**
	 * The a_man_ ids run from 1 to 24 with no gap. Being separate fields rather than an array,
	 * they cannot be indexed by number here, so code that picks the n-th image must map n to a
	 * field itself.
	 */
	public static int a_man_1 = com.dorlario.rummygold.R.drawable.a_man_1;
	public static int a_man_2 = com.dorlario.rummygold.R.drawable.a_man_2;
	public static int a_man_3 = com.dorlario.rummygold.R.drawable.a_man_3;
	public static int a_man_4 = com.dorlario.rummygold.R.drawable.a_man_4;
	public static int a_man_5 = com.dorlario.rummygold.R.drawable.a_man_5;
	public static int a_man_6 = com.dorlario.rummygold.R.drawable.a_man_6;
	public static int a_man_7 = com.dorlario.rummygold.R.drawable.a_man_7;
	public static int a_man_8 = com.dorlario.rummygold.R.drawable.a_man_8;
	public static int a_man_9 = com.dorlario.rummygold.R.drawable.a_man_9;
	public static int a_man_10 = com.dorlario.rummygold.R.drawable.a_man_10;
	public static int a_man_11 = com.dorlario.rummygold.R.drawable.a_man_11;
	public static int a_man_12 = com.dorlario.rummygold.R.drawable.a_man_12;
	public static int a_man_13 = com.dorlario.rummygold.R.drawable.a_man_13;
	public static int a_man_14 = com.dorlario.rummygold.R.drawable.a_man_14;
	public static int a_man_15 = com.dorlario.rummygold.R.drawable.a_man_15;
	public static int a_man_16 = com.dorlario.rummygold.R.drawable.a_man_16;
	public static int a_man_17 = com.dorlario.rummygold.R.drawable.a_man_17;
	public static int a_man_18 = com.dorlario.rummygold.R.drawable.a_man_18;
	public static int a_man_19 = com.dorlario.rummygold.R.drawable.a_man_19;
	public static int a_man_20 = com.dorlario.rummygold.R.drawable.a_man_20;
	public static int a_man_21 = com.dorlario.rummygold.R.drawable.a_man_21;
	public static int a_man_22 = com.dorlario.rummygold.R.drawable.a_man_22;
	public static int a_man_23 = com.dorlario.rummygold.R.drawable.a_man_23;
	public static int a_man_24 = com.dorlario.rummygold.R.drawable.a_man_24;
	/**
	 * The a_female_ ids mirror the a_man_ run from 1 to 24, so a number that is valid for one list
	 * is valid for the other.
	 */
	public static int a_female_1 = com.dorlario.rummygold.R.drawable.a_female_1;
	public static int a_female_2 = com.dorlario.rummygold.R.drawable.a_female_2;
	public static int a_female_3 = com.dorlario.rummygold.R.drawable.a_female_3;
	public static int a_female_4 = com.dorlario.rummygold.R.drawable.a_female_4;
	public static int a_female_5 = com.dorlario.rummygold.R.drawable.a_female_5;
	public static int a_female_6 = com.dorlario.rummygold.R.drawable.a_female_6;
	public static int a_female_7 = com.dorlario.rummygold.R.drawable.a_female_7;
	public static int a_female_8 = com.dorlario.rummygold.R.drawable.a_female_8;
	public static int a_female_9 = com.dorlario.rummygold.R.drawable.a_female_9;
	public static int a_female_10 = com.dorlario.rummygold.R.drawable.a_female_10;
	public static int a_female_11 = com.dorlario.rummygold.R.drawable.a_female_11;
	public static int a_female_12 = com.dorlario.rummygold.R.drawable.a_female_12;
	public static int a_female_13 = com.dorlario.rummygold.R.drawable.a_female_13;
	public static int a_female_14 = com.dorlario.rummygold.R.drawable.a_female_14;
	public static int a_female_15 = com.dorlario.rummygold.R.drawable.a_female_15;
	public static int a_female_16 = com.dorlario.rummygold.R.drawable.a_female_16;
	public static int a_female_17 = com.dorlario.rummygold.R.drawable.a_female_17;
	public static int a_female_18 = com.dorlario.rummygold.R.drawable.a_female_18;
	public static int a_female_19 = com.dorlario.rummygold.R.drawable.a_female_19;
	public static int a_female_20 = com.dorlario.rummygold.R.drawable.a_female_20;
	public static int a_female_21 = com.dorlario.rummygold.R.drawable.a_female_21;
	public static int a_female_22 = com.dorlario.rummygold.R.drawable.a_female_22;
	public static int a_female_23 = com.dorlario.rummygold.R.drawable.a_female_23;
	public static int a_female_24 = com.dorlario.rummygold.R.drawable.a_female_24;
	/**
	 * The normal and pressed ids sit side by side, and code that swaps between them reads both
	 * from here.
	 */
	public static int keyboard_normal = com.dorlario.rummygold.R.drawable.keyboard_normal;
	public static int keyboard_pressed = com.dorlario.rummygold.R.drawable.keyboard_pressed;
}
