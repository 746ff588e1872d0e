/*
 * Copies four layout ids from the app's generated R class into non-final static fields, renamed in
 * camel case.
 */
package res;

/**
 * Layout ids, read by name.
 */
public abstract class LayoutIds {
    public static int activitySpinner = com.dorlario.rummygold.R.layout.activity_spinner;
    public static int activityGiftStore = com.dorlario.rummygold.R.layout.activity_gift_store;
    public static int dialogBuyOrSell = com.dorlario.rummygold.R.layout.dialog_buy_or_sell;
    public static int itemGift = com.dorlario.rummygold.R.layout.item_gift;
}
