package com.dorlario.rummygold;

import Popups.ChipRewardDialog;

import Popups.ResultCallback;

// Grants the reward for the clicked item, then dismisses the popup
class ClaimConfirmCallback implements ResultCallback {
    final ClaimClickListener listener;

    ClaimConfirmCallback(ClaimClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(ChipRewardDialog dialog) {
        AchivementClass act = listener.activity;
        // Rewards are read again from the activity arrays by position. They match what the popup
        // showed unless the arrays were reloaded meanwhile.
        act.collectReward(act.coinRewards[listener.position], act.diamondRewards[listener.position]);
        dialog.dismiss();
    }
}
