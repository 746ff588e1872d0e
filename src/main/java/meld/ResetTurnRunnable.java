/*
 * After a placement's pause, calls rearrangeSeat for the seat and then onHit, so HitCenter tries
 * to place another card.
 */
package meld;

class ResetTurnRunnable implements Runnable {
    final MoveEndListener listener;

    ResetTurnRunnable(MoveEndListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.hitCenter.playing.rearrangeSeat(this.listener.hitCenter.seat);
        listener.hitCenter.onHit();
    }
}
