/*
 * Copies the single enter_name string id into a mutable static int.
 */
package res;

/**
 * String resource ids, read by name.
 */
public abstract class Strings {

	public static int enter_name = com.dorlario.rummygold.R.string.enter_name;
}
