/*
 * Holds the launcher icon's id, which comes from the mipmap resources rather than the drawable
 * ones.
 */
package resources;

/**
 * Icon ids, read by name.
 */
public abstract class IconRes {
    public static int appIcon = com.dorlario.rummygold.R.mipmap.ic_launcher;
}
