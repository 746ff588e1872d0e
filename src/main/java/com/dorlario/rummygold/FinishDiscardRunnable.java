/*
 * Ends a discard once its animation is over: the card joins the discard pile and hasDrawn resets.
 * If the hand still holds cards, the turn passes on from this seat. An empty hand ends the round:
 * the hand is saved, and then either the rummy dialog shows, or 500 ms later the score popup shows
 * for a winner, or the trick score screen shows when findGameWinner returns -1.
 */
package com.dorlario.rummygold;

import handler.GameHandler;

class FinishDiscardRunnable implements Runnable {

    final DiscardAnimListener listener;

    FinishDiscardRunnable(DiscardAnimListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.playing.discardPile.add(listener.card);

        listener.playing.hasDrawn = false;
        if (listener.hand.size() > 0) {
            listener.playing.setUndoButtonVisible(false);
            listener.playing.advanceTurn(listener.seat);
        } else {
            listener.playing.dealingOver = false;
            listener.playing.switchTimer(0);
            listener.playing.setAceValues();
            listener.playing.saveHandSnapshot(listener.seat, Playing.players.get(listener.seat).isMakeRummy());

            if (Playing.players.get(listener.seat).isMakeRummy()) {
                listener.playing.showRummyDialog(listener.seat, listener.playing.cardSpacing2);
                // Returning here skips the winner check, so the rummy dialog path takes over the
                // rest of the round end.
                return;
            }

            int winner = listener.playing.findGameWinner();

            if (winner != -1) {
                GameHandler gameHandler = listener.playing.handler2;
                if (gameHandler != null) gameHandler.runDelayed(new ComputeMoveRunnable(this, winner), 500L);

            } else {
                GameHandler gameHandler = listener.playing.handler2;
                if (gameHandler != null) gameHandler.runDelayed(new ResetTurnRunnable(this), 500L);
            }
        }
    }
}
