/*
 * Holds the convertSuccessMessage string id under its resource name.
 */
package resources;

/**
 * String resource ids, read by name.
 */
public abstract class StringIds {

	public static int convertSuccessMessage = com.dorlario.rummygold.R.string.convertSuccessMessage;
}
