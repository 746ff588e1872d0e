// Stand-in for the Play Billing class Purchase: the stand-in never reports one.
package com.android.billingclient.api;

public class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
    }

    /**
     * Always 0, never PURCHASED, while a real purchase reports its actual state.
     */
    public int getPurchaseState() {
        return 0;
    }
}
