/*
 * Calls the first-button callback with the dialog, reached through CloseAndActionRunnable's parent
 * FirstButtonClickListener.
 */
package Popups;

class ActionAfterCloseRunnable implements Runnable {

    final CloseAndActionRunnable parent;

    ActionAfterCloseRunnable(CloseAndActionRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.callback.onResult(parent.parent.dialog);
    }
}
