/*
 * Runs after a robot card's flip ends, and acts only when the listener's advance flag is set: it
 * plays the deal sound and calls animateCardToDiscard with that card, the robot's seat and hand,
 * and 1000.
 */
package meld;

import android.util.Log;

import utility.SoundPlayer;

class RobotTurnRunnable implements Runnable {
    final RobotTurnListener  listener;
    RobotTurnRunnable(RobotTurnListener listener) {
        this.listener=listener;
    }
    @Override
    public void run() {
        if(listener.advance){
            SoundPlayer.getInstance(listener.turnHandler.context).playSound(SoundPlayer.soundDeal);
            listener.turnHandler.context.animateCardToDiscard(listener.card, listener.turnHandler.playerID,listener.turnHandler.handCards,1000);
            Log.d("THC", "RobotHandler: ");
        }
    }

}
