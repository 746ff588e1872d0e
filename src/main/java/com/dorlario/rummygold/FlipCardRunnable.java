/*
 * Flips a card only when it is the target card. The card turns edge-on over 200 ms,
 * BringToFrontListener then swaps its face and restacks the hand, and the card turns back over
 * another 200 ms.
 */
package com.dorlario.rummygold;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;

class FlipCardRunnable implements Runnable {

    final FlipAnimListener listener ;

    FlipCardRunnable(FlipAnimListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        // Logs the seat's hand only for the last card of the sequence, index count - 1; for
        // example, index 12 of 13.
        if (listener.index == listener.count - 1) {
            Log.d("removecard","usercards in rearrange  " + listener.seat +" "+Playing.players.get(listener.seat).getCards().toString());
        }
        if (listener.card == listener.targetCard) {
            AnimatorSet flipAnim = new AnimatorSet();

            ObjectAnimator rotateOut = ObjectAnimator.ofFloat(
                    listener.card, View.ROTATION_Y, 0.0f, 90.0f).setDuration(200L);
            ObjectAnimator rotateIn = ObjectAnimator.ofFloat(
                    listener.card, View.ROTATION_Y, 0.0f).setDuration(200L);

            // Clears the flat rotation so that the flip turns a level card.
            listener.card.setRotation(0.0f);
            rotateOut.addListener(new BringToFrontListener(this));

            flipAnim.play(rotateOut).before(rotateIn);
            flipAnim.start();
        }
    }
}
