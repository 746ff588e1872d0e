/*
 * Copies the given cutout mode into a window's layout parameters; it does not apply them to any
 * window.
 */
package Popups;

import android.view.WindowManager;

/**
 * Sets how a window lays out around the display cutout.
 */
public class CutoutHelper {
    public static void setDisplayCutoutMode(WindowManager.LayoutParams params, int mode) {
        params.layoutInDisplayCutoutMode = mode;
    }
}
