/*
 * Declares a one-method callback interface whose onConfirm takes no arguments.
 */
package Popups;

public interface OnConfirmListener {
    void onConfirm();
}
