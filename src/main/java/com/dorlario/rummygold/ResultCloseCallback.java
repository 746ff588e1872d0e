/*
 * Dismiss handler for the shop dialog opened straight after an ad. It re-enables the home layout,
 * then shows a follow-us dialog when the amount is positive and no special offer is active.
 */
package com.dorlario.rummygold;

import Popups.FollowUsDialog;

import app.guess.ResourceIds;

import utility.DismissCallback;
import utility.GamePreferences;

class ResultCloseCallback extends DismissCallback {
    final ResultCallback resultCallback;

    ResultCloseCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onDismiss() {
        HomeScreen_new.setEnabledRecursive(resultCallback.homeScreen.findViewById(ResourceIds.layout_home), true);
        if (resultCallback.amount > 0 && !GamePreferences.isSpecialOffer()) {
            new FollowUsDialog(resultCallback.homeScreen);
        }
    }
}
