/*
 * Shows the score popup for the seat that just discarded, with that player's name and coins, the
 * pot, the winner found by FinishDiscardRunnable, and false as the last argument.
 */
package com.dorlario.rummygold;

import utility.GameUtils;

class ComputeMoveRunnable implements Runnable {

    final FinishDiscardRunnable task;
    final int winner ;

    ComputeMoveRunnable(FinishDiscardRunnable task, int winner){
        this.task = task;
        this.winner = winner;
    }

    @Override
    public void run() {
        // The amount is bootValue times the player count. For example, 50 with 4 players
        // gives 200.
        task.listener.playing.showScorePopup(
                Playing.players.get(task.listener.seat).getName(),
                Playing.players.get(task.listener.seat).getCoins(),
                GameUtils.bootValue * Playing.players.size(),
                winner, false);
    }
}
