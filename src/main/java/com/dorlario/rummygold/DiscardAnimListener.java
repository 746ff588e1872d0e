/*
 * Follows the discard animation of one card from a seat's hand. When it starts,
 * DiscardCardRunnable is queued 10 ms later to raise the card, show it face up and take it out of
 * the hand. When it ends, FinishDiscardRunnable is queued 1 ms later to put the card on the
 * discard pile and move the game on. Both steps go through playing.handler2 and are skipped if it
 * is null.
 */
package com.dorlario.rummygold;

import android.animation.Animator;

import java.util.ArrayList;

import handler.GameHandler;
import utility.Card;

class DiscardAnimListener implements Animator.AnimatorListener {

    final Playing playing;
    final Card card;
    final int seat;
    final ArrayList hand;

    DiscardAnimListener(Playing playing, Card card, int seat, ArrayList hand) {
        this.playing = playing;
        this.card = card;
        this.seat = seat;
        this.hand = hand;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        GameHandler gameHandler = playing.handler2;
        if (gameHandler != null) gameHandler.runDelayed(new DiscardCardRunnable(this), 10L);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        GameHandler gameHandler = playing.handler2;
        if (gameHandler != null) gameHandler.runDelayed(new FinishDiscardRunnable(this), 1L);
    }

    @Override
    public void onAnimationCancel(Animator animator) {}

    @Override
    public void onAnimationRepeat(Animator animator) {}
}
