/*
 * Loads scores through SavedGameLoader with the application context and stores the result in the
 * shared Playing.allCards field.
 */
package com.dorlario.rummygold;

import storage.SavedGameLoader;

class InitAdsRunnable implements Runnable {

    final PostStartupRunnable post;

    InitAdsRunnable(PostStartupRunnable post){
        this.post = post;
    }

    @Override
    public void run() {
        Playing.allCards = new SavedGameLoader().loadScores(post.owner.playing.getApplicationContext(), true);
    }
}
