/*
 * Listens to one card's animation and, when it ends, queues FlipCardRunnable 1 ms later on
 * playing.handler2. index and count give the card's place in the sequence, and card and targetCard
 * decide whether that card flips; FlipCardRunnable and BringToFrontListener read these fields.
 */
package com.dorlario.rummygold;

import android.animation.Animator;

import handler.GameHandler;
import utility.Card;

class FlipAnimListener implements Animator.AnimatorListener {

    final Playing playing;
    final int index;
    final int count;
    final int seat;
    final Card card;
    final Card targetCard;

    FlipAnimListener(Playing playing, int index, int count,
                     int seat, Card card, Card targetCard) {
        this.playing = playing;
        this.index = index;
        this.count = count;
        this.seat = seat;
        this.card = card;
        this.targetCard = targetCard;
    }

    @Override
    public void onAnimationStart(Animator animator) {}

    @Override
    public void onAnimationEnd(Animator animator) {
        GameHandler gameHandler = playing.handler2;
        if (gameHandler != null) gameHandler.runDelayed(new FlipCardRunnable(this), 1L);
    }

    @Override
    public void onAnimationCancel(Animator animator) {}

    @Override
    public void onAnimationRepeat(Animator animator) {}
}
