/*
 * Starts the dialog's exit animations, then posts ActionAfterCloseRunnable 600 ms later to deliver
 * the first-button callback.
 */
package Popups;

import android.os.Handler;

class CloseAndActionRunnable implements Runnable {

    final FirstButtonClickListener parent;

    CloseAndActionRunnable(FirstButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.dialog.playEntryAnimation();
        new Handler().postDelayed(new ActionAfterCloseRunnable(this), 600);
    }
}
