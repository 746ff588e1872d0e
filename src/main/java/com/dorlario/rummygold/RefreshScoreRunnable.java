/*
 * Shows the win dialog for the seat whose coin animation finished, with playing.dragOffset as the
 * second argument.
 */
package com.dorlario.rummygold;

class RefreshScoreRunnable implements Runnable {

    final ScoreAnimListener listener;

    RefreshScoreRunnable(ScoreAnimListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.playing.showWinDialog(listener.seat, listener.playing.dragOffset);
    }
}
