/*
 * Handles a row's claim button. After the shared 1000 ms debounce, it copies its row index and
 * views into the activity's selectedIndex and row fields, then opens a ChipRewardDialog with that
 * row's base coins and diamonds. ClaimConfirmCallback, set as the first-button handler, pays those
 * amounts through collectReward.
 */
package com.dorlario.rummygold;

import Popups.ChipRewardDialog;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import utility.Buttonstroke;

// Click listener for the claim button: shows the reward popup, which then calls collectReward()
class ClaimClickListener implements View.OnClickListener {
    final AchivementClass activity;
    final int position;
    final Buttonstroke primaryButton;
    final Buttonstroke secondaryButton;
    final Buttonstroke tertiaryButton;
    final TextView completedLabel;

    ClaimClickListener(AchivementClass activity, int position,
                      Buttonstroke primaryButton, Buttonstroke secondaryButton,
                      Buttonstroke tertiaryButton, TextView completedLabel) {
        this.activity = activity;
        this.position = position;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.completedLabel = completedLabel;
    }

    @Override
    public void onClick(View view) {
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 1000) return;
        activity.lastClickTime = SystemClock.elapsedRealtime();
        // These writes come before the dialog opens, since collectReward later reads them to
        // persist the claim and update this row.
        activity.selectedIndex = position;
        activity.primaryButton = primaryButton;
        activity.secondaryButton = secondaryButton;
        activity.tertiaryButton = tertiaryButton;
        activity.completedLabel = completedLabel;

        ChipRewardDialog dialog = new ChipRewardDialog(
            false, activity,
            ChipRewardDialog.MODE_PAIR,
            activity.coinRewards[position],
            activity.diamondRewards[position]);
        dialog.setOnFirstButtonClick(new ClaimConfirmCallback(this));
    }
}
