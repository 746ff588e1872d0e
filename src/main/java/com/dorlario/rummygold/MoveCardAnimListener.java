/*
 * Advances the card move chain built by ArrangeCardsRunnable. The end of each set starts the next
 * set. The last set decrements the shared pass counter and restarts from the first set while
 * passes remain. After the final pass it may open the trick score screen, then closes the dialog 3
 * seconds later.
 */
package com.dorlario.rummygold;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Handler;

import handler.GameHandler;

class MoveCardAnimListener implements Animator.AnimatorListener {

    final ArrangeCardsRunnable parent;
    final int index;

    MoveCardAnimListener(ArrangeCardsRunnable parent, int index) {
        this.parent = parent;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animator animator) {}

    @Override
    public void onAnimationEnd(Animator animator) {
        // Chain the card animations; restart the chain until all rounds are done
        if (index != parent.animSets.size() - 1) {
            ((AnimatorSet) parent.animSets.get(index + 1)).start();
            return;
        }
        parent.remaining[0]--;
        if (parent.remaining[0] > 0) {
            ((AnimatorSet) parent.animSets.get(0)).start();
            return;
        }
        // The trick score screen opens at once only when the animated seat equals
        // playing.dragOffset; the dialog is dismissed 3000 ms later in both cases.
        if (parent.activeSeat == parent.playing.dragOffset) {
            GameHandler gameHandler = parent.playing.handler2;
            if (gameHandler != null) {
                gameHandler.runNow(new ResetAfterDelayRunnable(this));
            }
        }
        new Handler().postDelayed(new DismissDialogRunnable(this),
                3000);
    }

    @Override
    public void onAnimationCancel(Animator animator) {}

    @Override
    public void onAnimationRepeat(Animator animator) {}
}
