package com.dorlario.rummygold;

class UpdateTurnRunnable implements Runnable {

    final PostStartupRunnable post ;

    UpdateTurnRunnable(PostStartupRunnable post){
        this.post = post;
    }

    @Override
    public void run() {
        post.owner.playing.handleGameState();
        // Any frame lays out every frame. Nothing is laid out if the list is empty.
        if (post.owner.playing.frames.size() > 0) {
            post.owner.playing.frames.get(0).rearrangeFrames();
        }
    }
}
