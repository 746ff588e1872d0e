/*
 * When the first half of a card flip ends, this swaps the card's face and then raises each card of
 * that seat's hand in list order, so the last card in the list ends up drawn on top.
 */
package com.dorlario.rummygold;

import android.animation.Animator;

class BringToFrontListener implements Animator.AnimatorListener {

    final FlipCardRunnable flip;

    BringToFrontListener(FlipCardRunnable flip) {
        this.flip = flip;
    }

    @Override
    public void onAnimationStart(Animator animator) {}

    @Override
    public void onAnimationEnd(Animator animator) {
        flip.listener.card.flipFace();
        for (int i = 0; i < Playing.players.get(flip.listener.seat).getCards().size(); i++) {
            Playing.players.get(flip.listener.seat).getCards().get(i).bringToFront();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {}

    @Override
    public void onAnimationRepeat(Animator animator) {}
}
