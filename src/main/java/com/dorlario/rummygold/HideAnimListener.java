/*
 * Keeps the Playing screen and seat for an animation. When the animation ends, it waits 500 ms on
 * playing.handler2 before DelayedHideRunnable runs.
 */
package com.dorlario.rummygold;

import android.animation.Animator;

import handler.GameHandler;

/**
 * When the animation ends, schedules flyCoinToSeat for this seat.
 */
class HideAnimListener implements Animator.AnimatorListener {

    final Playing playing;
    final int seat;

    HideAnimListener(Playing playing, int seat) {
        this.playing = playing;
        this.seat = seat;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        GameHandler gameHandler = playing.handler2;
        // Nothing is queued if playing.handler2 is null, so the coin step for this seat is
        // skipped.
        if (gameHandler != null) gameHandler.runDelayed(new DelayedHideRunnable(this),
                500L);
    }

    @Override
    public void onAnimationCancel(Animator animator) {}

    @Override
    public void onAnimationRepeat(Animator animator) {}
}
