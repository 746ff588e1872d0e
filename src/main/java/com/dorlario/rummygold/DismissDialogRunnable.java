/*
 * Closes the card animation dialog. The dismiss listener is set before dismiss() so the handlers
 * resume, and the dialog leaves playing.dialogs first.
 */
package com.dorlario.rummygold;

class DismissDialogRunnable implements Runnable {

    final MoveCardAnimListener listener;

    DismissDialogRunnable(MoveCardAnimListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.parent.dialog.setOnDismissListener(new DismissCallbackListener(this));
        listener.parent.playing.dialogs.remove(listener.parent.dialog);
        listener.parent.playing.pauseAd();
        listener.parent.dialog.dismiss();
    }
}
