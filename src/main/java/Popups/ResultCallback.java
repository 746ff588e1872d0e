/*
 * One-method interface, so the chip reward popup's button handler can be written as a lambda.
 */
package Popups;

/**
 * Called when a button of the chip reward popup is pressed, with that popup.
 */
public interface ResultCallback {
    void onResult(ChipRewardDialog dialog);
}
