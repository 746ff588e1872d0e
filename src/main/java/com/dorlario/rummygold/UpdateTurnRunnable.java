package com.dorlario.rummygold;

class UpdateTurnRunnable implements Runnable {

    final PostStartupRunnable post ;

    UpdateTurnRunnable(PostStartupRunnable post){
        this.post = post;
    }

    @Override
    public void run() {
        post.owner.playing.handleGameState();
        // Shows only the first frame. Nothing is shown if the list is empty.
        if (post.owner.playing.frames.size() > 0) {
            post.owner.playing.frames.get(0).show();
        }
    }
}
