/*
 * Starts the post-startup steps on playing.handler2, ordered by delay rather than by call order:
 * bounds and card layout at 10 ms, score loading at 30 ms and game state handling at 100 ms. The
 * handler is read again before each step, and a step is skipped if it is null.
 */
package com.dorlario.rummygold;

import handler.GameHandler;

class PostStartupRunnable implements Runnable {

    final UiPostRunnable owner;

    PostStartupRunnable(UiPostRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        GameHandler handler = owner.playing.handler2;
        if (handler != null) handler.runDelayed(
                new ComputeBoundsRunnable(this), 10L);

        handler = owner.playing.handler2;
        if (handler != null) handler.runDelayed(new UpdateTurnRunnable(this), 100L);

        handler = owner.playing.handler2;
        if (handler != null) handler.runDelayed(new InitAdsRunnable(this), 30L);
    }
}
