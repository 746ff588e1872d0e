/*
 * Follows a coin flying to a seat. A sound plays at the start. At the end another sound plays, the
 * coin view is hidden and removed 500 ms later, and the seat is credited bootValue times
 * playerCount. Seat 0 is credited in the stored preferences and its coins label, and the win
 * dialog follows after 1 s. Other seats get an animated coins label and an update to the player's
 * coins, and the trick score screen follows after 500 ms.
 */
package com.dorlario.rummygold;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import handler.GameHandler;
import app.guess.ResourceIds;
import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundPlayer;

class ScoreAnimListener implements Animator.AnimatorListener {

    final Playing playing;
    final ImageView coinView;
    final int seat;
    /**
     * startValue and amount set the range of the animated label for seats other than 0; for
     * example, 1000 and 300 count from 1000 to 1300.
     */
    final long startValue;
    final long amount;
    final TextView scoreView;


    ScoreAnimListener(Playing playing, ImageView coinView, int seat, long startValue, long amount, TextView scoreView) {
        this.playing = playing;
        this.coinView = coinView;
        this.seat = seat;
        this.startValue = startValue;
        this.amount = amount;
        this.scoreView = scoreView;

    }

    @Override
    public void onAnimationStart(Animator animator) {
        SoundPlayer.getInstance(playing.getApplicationContext()).playSound(SoundPlayer.soundDiscard);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        SoundPlayer.getInstance(playing.getApplicationContext()).playSound(SoundPlayer.soundLose);

        // The coin is hidden at once but removed only after 500 ms, through RemoveViewRunnable
        // with the parent captured here.
        coinView.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) coinView.getParent();
        GameHandler gameHandler = playing.handler2;
        if (gameHandler != null) gameHandler.runDelayed(new RemoveViewRunnable(this, parent), 500L);


        TextView textView;
        // Seats 1 to 3 map to their own coin labels, and any other seat, including 0, maps to the
        // seat 0 label.
        if (seat == 3) {
            textView = playing.findViewById(ResourceIds.seat3Coins);
        } else if (seat == 1) {
            textView = playing.findViewById(ResourceIds.seat1Coins);
        } else if (seat == 2) {
            textView = playing.findViewById(ResourceIds.seat2Coins);
        } else {
            textView = playing.findViewById(ResourceIds.seat0Coins);
        }
        if (seat != 0) {
            playing.animateScoreText(textView, startValue, startValue + amount);
        }

        if (seat == 0) {
            // The credit is bootValue * playerCount, added to both total winnings and coins.
            // For example, 100 * 3 adds 300 to each.
            GamePreferences.setTotalWinnings(GamePreferences.getTotalWinnings() + GameUtils.bootValue * GameUtils.playerCount);
            GamePreferences.setCoins(GamePreferences.getCoins() + GameUtils.bootValue * GameUtils.playerCount);
            textView.setText(GameUtils.formatCompact(GamePreferences.getCoins()));
            gameHandler = playing.handler2;
            if (gameHandler != null) gameHandler.runDelayed(new RefreshScoreRunnable(this), 1000L);
        } else {
            // Non-zero seats are credited in the player object rather than in preferences, and
            // scoreView shows the new total; for example, 500 coins plus 100 × 3 gives 800.
            Playing.players.get(seat).setCoins(Playing.players.get(seat).getCoins() + GameUtils.bootValue * GameUtils.playerCount);
            scoreView.setText("" + Playing.players.get(seat).getCoins());
            gameHandler = playing.handler2;
            if (gameHandler != null) gameHandler.runDelayed(new ResetScoreRunnable(this), 500L);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {}

    @Override
    public void onAnimationRepeat(Animator animator) {}
}
