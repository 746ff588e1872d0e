/*
 * Ends a chip's scatter move: ChipRewardDialog.moveChip attaches one listener per chip, and only
 * the listener whose index equals chipCount / 2 (5 of 10) acts. That listener posts
 * ChipFlyoutRunnable 100 ms later, so the fly-out of all chips starts once per spawn. won passes
 * through unchanged.
 */
package Popups;

import android.animation.Animator;
import android.os.Handler;

class ChipAnimationEndListener implements Animator.AnimatorListener {

    final ChipRewardDialog dialog;
    final int index;
    final Boolean won;

    ChipAnimationEndListener(ChipRewardDialog dialog, int index, Boolean won) {
        this.dialog = dialog;
        this.index = index;
        this.won = won;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (index == dialog.chipCount / 2) {
            new Handler().postDelayed(new ChipFlyoutRunnable(this), 100);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
