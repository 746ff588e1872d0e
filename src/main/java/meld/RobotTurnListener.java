/*
 * Waits for a robot card's flip animation to end, then posts a RobotTurnRunnable that reads this
 * listener's handler, advance flag and card. Start, cancel and repeat events do nothing.
 */
package meld;

import android.animation.Animator;

import utility.Card;

class RobotTurnListener implements Animator.AnimatorListener {

    final  TurnHandler turnHandler;
    final boolean advance;
    final Card card;
    RobotTurnListener(TurnHandler turnHandler, boolean advance, Card card) {
        this.turnHandler=turnHandler;
        this.advance=advance;
        this.card=card;
    }
    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // With no handler2, nothing is posted and the follow-up step is skipped.
        if(turnHandler.context.handler2!=null){

            turnHandler.context.handler2.post(new RobotTurnRunnable(RobotTurnListener.this));
        }
    }
    @Override
    public void onAnimationCancel(Animator animator) {
    }
    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
