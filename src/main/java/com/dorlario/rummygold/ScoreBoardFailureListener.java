package com.dorlario.rummygold;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import utility.GameUtils;

/**
 * Failure counterpart to ScoreBoard's completion listener.
 */
class ScoreBoardFailureListener implements OnFailureListener {
    final ScoreBoard scoreBoard;
    ScoreBoardFailureListener(ScoreBoard scoreBoard) {
        this.scoreBoard = scoreBoard;
    }

    @Override
    public void onFailure(Exception exc) {
        Log.d("TAG", "showRateApp: onFailure: " + exc.getMessage());
        // Clearing rateFlowRunning lets a later round try the rating flow again.
        GameUtils.rateFlowRunning = false;
    }
}
