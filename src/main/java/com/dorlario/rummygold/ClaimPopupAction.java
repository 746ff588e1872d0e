/*
 * Runs when the collect confirmation is accepted. It opens a ChipRewardDialog with the amounts it
 * was built with, and its PopupDismissCallback pays them on the UI thread through collectReward.
 */
package com.dorlario.rummygold;

import Popups.ChipRewardDialog;

import ads.ActionCallback;

// Confirm-dialog callback: opens the reward popup whose button calls collectReward()
class ClaimPopupAction implements ActionCallback {
    final AchivementClass activity;
    final long coins;
    final int diamonds;

    ClaimPopupAction(AchivementClass activity, long coins, int diamonds) {
        this.activity = activity;
        this.coins = coins;
        this.diamonds = diamonds;
    }

    @Override
    public void onAction() {
        new ChipRewardDialog(false, activity, ChipRewardDialog.MODE_PAIR, coins, diamonds)
            .setOnFirstButtonClick(new PopupDismissCallback(this));
    }
}
