/*
 * Finishes a discard once the flip ends: plays the deal sound and calls animateCardToDiscard for
 * the seat's card with 1000 as its last argument.
 */
package meld;

import android.util.Log;

import utility.SoundPlayer;

class AfterHitRunnable implements Runnable {
    final MoveEndListener listener;

    AfterHitRunnable(MoveEndListener listener) {
        this.listener = listener;
    }

    public void run() {
        SoundPlayer.getInstance(listener.hitCenter.playing).playSound(SoundPlayer.soundDeal);
        listener.hitCenter.playing.animateCardToDiscard(listener.card, this.listener.hitCenter.seat, listener.hitCenter.cards, 1000);
        Log.d("THC", "HitCenterFrme: ");
    }
}
