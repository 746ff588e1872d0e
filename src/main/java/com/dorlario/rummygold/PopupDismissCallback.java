package com.dorlario.rummygold;

import Popups.ChipRewardDialog;

import Popups.ResultCallback;

// Grants the reward on the UI thread, then dismisses the popup
class PopupDismissCallback implements ResultCallback {
    final ClaimPopupAction action;

    PopupDismissCallback(ClaimPopupAction action) {
        this.action = action;
    }

    @Override
    public void onResult(ChipRewardDialog dialog) {
        // collectReward changes views, so it runs on the UI thread. The dialog is dismissed right
        // away.
        action.activity.runOnUiThread(new ResultDisplayRunnable(this));
        dialog.dismiss();
    }
}
