/*
 * Records the table layout's rectangle in window coordinates as playing.bounds, restores the saved
 * game state, then schedules LayoutCardsRunnable 10 ms later to place the cards.
 */
package com.dorlario.rummygold;

import android.graphics.Rect;

import handler.GameHandler;

class ComputeBoundsRunnable implements Runnable {

    final PostStartupRunnable post ;

    ComputeBoundsRunnable(PostStartupRunnable post){
        this.post = post;
    }

    @Override
    public void run() {
        int[] loc = new int[2];
        post.owner.playing.tableLayout.getLocationInWindow(loc);
        // Example: a table at window position (0, 120) sized 1080 by 600 gives Rect(0, 120, 1080,
        // 720).
        post.owner.playing.bounds = new Rect(
                loc[0],
                loc[1],
                loc[0] + post.owner.playing.tableLayout.getWidth(),
                loc[1] + post.owner.playing.tableLayout.getHeight());

        post.owner.playing.stateRestorer.restoreGameState(post.owner.setup);
        GameHandler gameHandler = post.owner.playing.handler2;

        if (gameHandler != null) gameHandler.runDelayed(new LayoutCardsRunnable(this), 10L);
    }
}
