/*
 * Calls the first-button callback with the dialog once FirstButtonClickListener's 1100 ms intro
 * delay has passed.
 */
package Popups;

class ActionAfterIntroRunnable implements Runnable {

    final FirstButtonClickListener parent;

    ActionAfterIntroRunnable(FirstButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.callback.onResult(parent.dialog);
    }
}
