/*
 * Prepares the discarded card for display and removes it from its hand while the discard animation
 * runs.
 */
package com.dorlario.rummygold;

import android.util.Log;
import android.view.View;

import app.guess.ResourceIds;
import utility.GameUtils;

class DiscardCardRunnable implements Runnable {

    final DiscardAnimListener listener;

    DiscardCardRunnable(DiscardAnimListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.card.getColorFilter() != null) {
            listener.card.clearColorFilter();
        }

        // The card layer is raised before the card itself, so the card ends up above the layer's
        // other cards.
        listener.playing.cardLayer.bringToFront();
        listener.card.bringToFront();
        listener.card.showFaceUp();
        // Clearing the touch listener stops any further touch handling on a card that is leaving
        // the hand.
        listener.card.setOnTouchListener(null);

        Log.d("removecard","card to remove "+listener.card.toString());

        if (GameUtils.logEnabled) {
            Log.d("USERCARD", "ButtonRedrawUserCards: 2" + Playing.players.get(0).getCards().toString());
        }

        Log.d("removecard","usercards before remove "+listener.seat+" "+listener.hand.toString());

        // The hand list shrinks here, before FinishDiscardRunnable checks hand.size() to choose
        // between the next turn and the end of the round.
        listener.playing.removeCard(listener.card, listener.hand);

        Log.d("removecard","usercards after remove "+listener.seat+" "+listener.hand.toString());

        if (GameUtils.logEnabled) {
            Log.d("USERCARD", "ButtonRedrawUserCards: 3" + Playing.players.get(0).getCards().toString());
        }

        // Seat 0 gets click mode 3, a redeal of its cards and a hidden discard view; any other
        // seat only has its remaining cards rearranged.
        if (listener.seat == 0) {
            listener.playing.setClickEnabled(3);
            listener.playing.dealCards();
            listener.playing.findViewById(ResourceIds.userDiscardView).setVisibility(View.INVISIBLE);
        } else {
            listener.playing.rearrangeSeat(listener.seat);
        }
        // Raised again last so the card stays on top after the hand has been laid out again.
        listener.card.bringToFront();
    }
}
