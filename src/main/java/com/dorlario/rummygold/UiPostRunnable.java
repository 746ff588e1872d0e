/*
 * Carries the table and the saved setup and, when run, passes itself to a new PostStartupRunnable,
 * which takes up the game from them.
 */
package com.dorlario.rummygold;

import org.json.JSONObject;

/** Posted on the laid-out table to take up a saved game (setup) through PostStartupRunnable. */
class UiPostRunnable implements Runnable {

    final Playing playing;
    final JSONObject setup;

    UiPostRunnable(Playing playing, JSONObject setup) {
        this.playing = playing;
        this.setup = setup;
    }

    @Override
    public void run() {
        new PostStartupRunnable(this).run();
    }
}
