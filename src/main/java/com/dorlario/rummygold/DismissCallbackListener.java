/*
 * When the dialog closes, resumes playing.handler2 and the shared Playing.messageHandler so queued
 * game steps continue.
 */
package com.dorlario.rummygold;

import android.content.DialogInterface;

class DismissCallbackListener implements DialogInterface.OnDismissListener {

    final DismissDialogRunnable task;

    DismissCallbackListener(DismissDialogRunnable task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        task.listener.parent.playing.handler2.resume();
        Playing.messageHandler.resume();
    }
}
