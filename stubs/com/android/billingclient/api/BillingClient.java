// Stand-in for the Play Billing class BillingClient: billing is never available, so the connection
// reports BILLING_UNAVAILABLE, product queries return nothing and no purchase can be made.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class BillingClient {
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_ALREADY_OWNED = 7;
    }

    public interface ProductType {
        String INAPP = "inapp";
    }

    private static final BillingResult unavailable = new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE);

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onBillingSetupFinished(unavailable));
    }

    public void endConnection() {
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onProductDetailsResponse(unavailable, new ArrayList<>()));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return unavailable;
    }

    public static class Builder {
        /**
         * The listener is dropped, so purchase updates never reach the app; the real builder keeps
         * it for onPurchasesUpdated.
         */
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }
}
