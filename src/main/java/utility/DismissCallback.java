/*
 * Subclasses supply onDismiss, the hook run when a popup closes.
 */
package utility;

/**
 * Called when a popup is closed.
 */
public abstract class DismissCallback {
    public abstract void onDismiss();
}
