/*
 * Opens the trick score screen with true and the seat whose coins were just raised.
 */
package com.dorlario.rummygold;

class ResetScoreRunnable implements Runnable {

    final ScoreAnimListener listener;

    ResetScoreRunnable(ScoreAnimListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.playing.openTrickScoreScreen(true, listener.seat);
    }
}
