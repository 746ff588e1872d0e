/*
 * Opens the result shop dialog when the remove-ads popup reports confirm, titled by the sign of
 * the amount. On dismiss, DialogCloseCallback and the dismiss listener both re-enable the home
 * layout.
 */
package com.dorlario.rummygold;

import Popups.OnConfirmListener;
import Popups.ShopDialog;

class ResultDialogCallback implements OnConfirmListener {
    final ResultCallback resultCallback;

    ResultDialogCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onConfirm() {
        new ShopDialog(resultCallback.homeScreen, resultCallback.amount > 0 ? "Congratulations" : "Ohhno", resultCallback.amount)
                .setDismissCallback(new DialogCloseCallback(this))
                .setOnDismissListener(dialog -> HomeScreen_new.setEnabledRecursive(resultCallback.homeScreen.findViewById(R.id.layout_home), true));
    }
}
