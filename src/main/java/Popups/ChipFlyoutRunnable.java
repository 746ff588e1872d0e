/*
 * Sends every chip in the dialog's chipViews to a target view through flyChipToTarget, in index
 * order, reading the won flag from its ChipAnimationEndListener. The target is looked up on the
 * activity. In MODE_CHIPS it is iv_target_win when won is true and iv_target_other when false.
 * Every other mode uses iv_target_default.
 */
package Popups;

import android.widget.ImageView;

import app.guess.ResourceIds;

class ChipFlyoutRunnable implements Runnable {

    final ChipAnimationEndListener parent;

    ChipFlyoutRunnable(ChipAnimationEndListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        for (int i = 0; i < parent.dialog.chipCount; i++) {
            ImageView chipView = (ImageView) parent.dialog.chipViews.get(i);
            ImageView target;
            if (parent.dialog.popupType == ChipRewardDialog.MODE_CHIPS) {
                if (parent.won) {
                    target = parent.dialog.activity.findViewById(ResourceIds.iv_target_win);
                } else {
                    target = parent.dialog.activity.findViewById(ResourceIds.iv_target_other);
                }
            } else {
                target = parent.dialog.activity.findViewById(ResourceIds.iv_target_default);
            }

            parent.dialog.flyChipToTarget(chipView, target, i, parent.won);
        }
    }
}
