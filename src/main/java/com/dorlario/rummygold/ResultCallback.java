/*
 * Handles the end of an ad shown for a result worth the given amount. A skippable ad sometimes
 * leads to a remove-ads popup, whose close listener opens the result shop dialog; otherwise that
 * shop dialog opens straight away.
 */
package com.dorlario.rummygold;

import Popups.RemoveAdsPopup;
import Popups.ShopDialog;

import ads.AdCallback;

import java.util.Random;

class ResultCallback extends AdCallback {
    final HomeScreen_new homeScreen;
    final long amount;

    ResultCallback(HomeScreen_new homeScreen, long amount) {
        this.homeScreen = homeScreen;
        this.amount = amount;
    }

    @Override
    public void onAdClosed(boolean isSkippable) {
        super.onAdClosed(isSkippable);
        // nextInt(3) returns 0, 1 or 2, so a skippable ad leads to the remove-ads popup about one
        // time in three.
        int rnd = new Random().nextInt(3);
        if (isSkippable && rnd == 0) {
            new RemoveAdsPopup(HomeScreen_new.instance)
                    .setOnCloseListener(new ResultDialogCallback(this));
            return;
        }
        // The title depends on the sign of the amount: zero or negative counts as a loss.
        new ShopDialog(homeScreen, amount > 0 ? "Congratulations" : "Ohhno", amount)
                .setDismissCallback(new ResultCloseCallback(this))
                .setOnDismissListener(dialog -> HomeScreen_new.setEnabledRecursive(homeScreen.findViewById(R.id.layout_home), true));
    }
}
