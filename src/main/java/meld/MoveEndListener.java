/*
 * Ends each HitCenter move. A discard hands off to AfterHitRunnable, while a placement rearranges
 * the frame, plays the meld sound and schedules ResetTurnRunnable, which restarts the hit check.
 */
package meld;

import android.animation.Animator;

import utility.Card;
import utility.CardFrame;
import utility.GamePreferences;
import utility.SoundPlayer;

/**
 * discard is true for the discard path from checkHitCenter and false after a card was placed into
 * frame.
 */
class MoveEndListener implements Animator.AnimatorListener {
    final boolean discard;
    final Card card;
    final CardFrame frame;
    /**
     * Gives the follow-up runnables access to playing and seat.
     */
    final HitCenter hitCenter;

    MoveEndListener(HitCenter hitCenter, boolean discard, Card card, CardFrame frame) {
        this.hitCenter = hitCenter;
        this.discard = discard;
        this.card = card;
        this.frame = frame;
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        if (this.discard) {
            if (hitCenter.playing.handler2 != null) {
                // Posted without delay, unlike the placement path.
                hitCenter.playing.handler2.post(new AfterHitRunnable(this));
            }
        } else {
            if (hitCenter.playing.handler2 != null) {
                // Rearranging happens only when handler2 is set, and the next hit then waits 1000
                // * 1.8 * speed ms, which is 1800 ms at speed 1.
                this.frame.rearrangeFrames();
                hitCenter.playing.handler2.postDelayed(new ResetTurnRunnable(this), (long) (1000 * 1.8f * GamePreferences.getSpeed()));
            }

        }

        // The meld sound plays for every placement, even when handler2 is null.
        if (!this.discard) {
            SoundPlayer.getInstance(hitCenter.playing).playSound(SoundPlayer.soundMeld);
        }
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }
}
