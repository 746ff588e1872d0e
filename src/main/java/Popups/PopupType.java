/*
 * Maps each popup kind to a drawable resource id. The id is passed to the constant's constructor,
 * stored in a package-visible field that is set once, and returned by getImageId.
 */
package Popups;

import resources.Drawables;

public enum PopupType {
   CONGRATS(Drawables.popup_congrats),
    ALERT(Drawables.popup_alert),
    OUT_OF_COINS(Drawables.popup_out_of_coins),
    ENJOY(Drawables.popup_enjoy),
    LEAVE(Drawables.popup_leave),
    PURCHASE(Drawables.popup_purchase),
    BUYORSELL(Drawables.popup_buy_or_sell),
    PURCHASEFAILED(Drawables.popup_purchase_failed),
    Exit(Drawables.popup_exit),
    OOPS(Drawables.popup_oops),
    SELL(Drawables.popup_sell);

    int imageId;

    PopupType(int imageId) {
        this.imageId = imageId;
    }

    public int getImageId() {
        return imageId;
    }
}
