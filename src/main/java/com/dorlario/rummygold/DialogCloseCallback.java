/*
 * Runs when the shop dialog opened from the remove-ads confirm path is dismissed. It re-enables
 * the home layout, then shows a follow-us dialog if the amount is positive and no special offer is
 * active.
 */
package com.dorlario.rummygold;

import Popups.FollowUsDialog;

import app.guess.ResourceIds;

import utility.DismissCallback;
import utility.GamePreferences;

class DialogCloseCallback extends DismissCallback {
    final ResultDialogCallback resultDialogCallback;

    DialogCloseCallback(ResultDialogCallback resultDialogCallback) {
        this.resultDialogCallback = resultDialogCallback;
    }

    @Override
    public void onDismiss() {
        HomeScreen_new.setEnabledRecursive(resultDialogCallback.resultCallback.homeScreen.findViewById(ResourceIds.layout_home), true);
        if (resultDialogCallback.resultCallback.amount > 0 && !GamePreferences.isSpecialOffer()) {
            new FollowUsDialog(resultDialogCallback.resultCallback.homeScreen);
        }
    }
}
