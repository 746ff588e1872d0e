/*
 * Holds the popup_daily_reward layout id under its resource name.
 */
package resources;

/**
 * Layout resource ids, read by name.
 */
public abstract class Layouts {

	public static int popup_daily_reward = com.dorlario.rummygold.R.layout.popup_daily_reward;
}
