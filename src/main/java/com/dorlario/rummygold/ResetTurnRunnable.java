/*
 * Opens the trick score screen with false and seat -1; this runs when findGameWinner found no
 * winner.
 */
package com.dorlario.rummygold;

class ResetTurnRunnable implements Runnable {

    final FinishDiscardRunnable task;

    ResetTurnRunnable(FinishDiscardRunnable task){
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.playing.openTrickScoreScreen(false, -1);
    }
}
