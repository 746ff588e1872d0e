/*
 * Builds one short up-and-back move animation for each card view and plays them one after another,
 * starting with the first. Each set gets a MoveCardAnimListener that holds its index. That
 * listener reads animSets, remaining, activeSeat, winnerSeat and dialog from this object to start
 * the next card, repeat the sequence or close the dialog. run fills animSets completely before it
 * starts the first set.
 */
package com.dorlario.rummygold;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import java.util.ArrayList;

class ArrangeCardsRunnable implements Runnable {

    final Playing playing;
    final ArrayList cards;
    final int offsetY;
    final ArrayList animSets;
    /**
     * One-element array so the listeners can decrement a shared count of passes through the whole
     * card sequence; for example, 2 plays every card's move twice.
     */
    final int[] remaining;
    final int activeSeat;
    final int winnerSeat;
    final Dialog dialog;

    ArrangeCardsRunnable(Playing playing, ArrayList cards, int offsetY,
                         ArrayList animSets, int[] remaining,
                         int activeSeat, int winnerSeat, Dialog dialog) {
        this.playing = playing;
        this.cards = cards;
        this.offsetY = offsetY;
        this.animSets = animSets;
        this.remaining = remaining;
        this.activeSeat = activeSeat;
        this.winnerSeat = winnerSeat;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        for (int i = 0; i < cards.size() ; i++) {
            int[] location = new int[2];
            ImageView cardView = (ImageView) cards.get(i);
            cardView.getLocationInWindow(location);

            // targetY is offsetY above the card, so the Y animation below peaks at -offsetY. A
            // card at y 400 with offsetY 30 gives targetY 370, then rises 30 pixels and returns.
            int targetY = location[1] - offsetY;
            int targetX;

            if (i < 2) {
                targetX = (int) (location[0] + (offsetY / Math.tan(90.0f - cardView.getRotation())));
            } else {
                targetX = (int) (location[0] + (offsetY / Math.tan(90.0f - cardView.getRotation())));
            }

            Log.d("xxxxxxxxx", "run: x" + targetX + " \t y :" + targetY);

            // Both animators run 0, then a peak, then 0, so each card ends where it started; the X
            // peak is the negative of the shift computed from offsetY and the card's rotation.
            ObjectAnimator animX = ObjectAnimator.ofFloat(
                    cardView, View.TRANSLATION_X,
                    0.0f, location[0] - targetX, 0.0f);
            ObjectAnimator animY = ObjectAnimator.ofFloat(
                    cardView, View.TRANSLATION_Y,
                    0.0f, -location[1] + targetY, 0.0f);

            AnimatorSet moveSet = new AnimatorSet();
            moveSet.playTogether(animX, animY);
            // 125 ms per card, so 4 cards over 2 passes take 8 × 125 = 1000 ms.
            moveSet.setDuration(125L);
            moveSet.setInterpolator(new AccelerateDecelerateInterpolator());
            moveSet.addListener(new MoveCardAnimListener(this, i));
            animSets.add(moveSet);
        }
        ((AnimatorSet) animSets.get(0)).start();
    }
}
