/*
 * Opens the trick score screen with false and the winner seat stored in the ArrangeCardsRunnable
 * that started the card moves.
 */
package com.dorlario.rummygold;

class ResetAfterDelayRunnable implements Runnable {

    final MoveCardAnimListener listener;

    ResetAfterDelayRunnable(MoveCardAnimListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.parent.playing.openTrickScoreScreen(false, listener.parent.winnerSeat);
    }
}
