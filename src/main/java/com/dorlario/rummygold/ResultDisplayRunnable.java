package com.dorlario.rummygold;

// Adds the coins/diamonds to the user and updates the item's buttons
class ResultDisplayRunnable implements Runnable {
    final PopupDismissCallback parent;

    ResultDisplayRunnable(PopupDismissCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ClaimPopupAction action = parent.action;
        // Uses the amounts captured by ClaimPopupAction, so the doubled reward is granted exactly
        // as shown.
        action.activity.collectReward(action.coins, action.diamonds);
    }
}
