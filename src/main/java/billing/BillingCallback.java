/*
 * Builds a billing client with a purchase listener, starts its connection and, once setup reports
 * OK, queries every given id as an in-app product. Purchase results, from the listener or from a
 * failed launch, all go through handlePurchases, which maps response codes to the overridable
 * hooks. initialize must run first: before it and after release the client is null and purchase
 * does nothing. pendingProduct is the state shared between purchase and the hooks.
 */
package billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wraps the billing client for one screen: connect, query the products, buy one. Results come
 * back through the overridable callbacks; product details are reported only when some were found.
 */
public abstract class BillingCallback {
    /**
     * Log tag used for setup, disconnect and failure lines.
     */
    private final String tag = "__PurchaseHelper__";
    private BillingClient billingClient;
    private Activity activity;
    /**
     * Set by purchase and passed to onPurchasesUpdated. Nothing here clears it, so a later update
     * reports the last product launched.
     */
    private ProductInfo pendingProduct;

    public void initialize(Activity activity, String[] productIds) {
        this.activity = activity;
        billingClient = BillingClient.newBuilder(activity)
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                        // Every purchase update reaches handlePurchases, including updates for
                        // purchases this instance did not launch.
                        handlePurchases(billingResult.getResponseCode(), purchases);
                    }
                })
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d(tag, "onBillingSetupFinished: " + billingResult.getResponseCode());
                // Setup finishes asynchronously, and release may already have nulled the client by
                // then; in that case no query is made.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && billingClient != null) {
                    queryProducts(productIds);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is only logged. Nothing reconnects, so prices already reported stay
                // as they are.
                Log.d(tag, "onBillingServiceDisconnected: ");
            }
        });
    }

    /**
     * Each id becomes one INAPP product entry, and all of them are sent in a single request.
     */
    private void queryProducts(String[] productIds) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String productId : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }
        billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (billingResult, productDetailsList) -> {
                    // A failed, null or empty result makes no callback at all, so a subclass never
                    // hears that prices could not be loaded.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                            && productDetailsList != null && !productDetailsList.isEmpty()) {
                        onSkuDetailsResponse(productDetailsList);
                    }
                });
    }

    /**
     * Does nothing before initialize or after release, because the client is null then.
     */
    public void purchase(ProductInfo product) {
        if (billingClient == null) {
            return;
        }
        pendingProduct = product;
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(product.getProductDetails())
                                .build()))
                .build();
        // launchBillingFlow only opens the flow; the final outcome arrives later through the
        // listener. A non-OK launch code is routed through handlePurchases with a null list, so
        // codes such as USER_CANCELED or ITEM_ALREADY_OWNED reach the same hooks.
        BillingResult billingResult = billingClient.launchBillingFlow(activity, params);
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            handlePurchases(billingResult.getResponseCode(), null);
        }
    }

    /**
     * A completed purchase is reported through onPurchasesUpdated, then as owned; a pending one
     * only through onPurchasesUpdated.
     */
    private void handlePurchases(int responseCode, List<Purchase> purchases) {
        // An OK code with a null list falls through to the log branch. Example: for the list
        // [pending, purchased], onPurchasesUpdated runs once, then onPurchasesAlreadyOwned runs
        // once, and the loop returns. Two purchased entries still give only one owned call.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            onPurchasesUpdated(pendingProduct, responseCode);
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    onPurchasesAlreadyOwned();
                    return;
                }
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            onPurchasesCanceled();
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            onPurchasesAlreadyOwned();
        } else {
            // Any other code is only logged and calls no hook, so a subclass waiting on a purchase
            // gets no answer.
            Log.d(tag, "purchase failed: " + responseCode);
        }
    }

    /**
     * Ends the connection and nulls the client, which makes purchase a no-op and stops a late
     * setup from querying. A second call does nothing.
     */
    public void release() {
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * The default hooks are empty; a subclass overrides the ones it needs. This one is called only
     * with a non-empty list.
     */
    public void onSkuDetailsResponse(List<com.android.billingclient.api.e_2> productDetails) {
    }

    public void onPurchasesUpdated(ProductInfo product, int responseCode) {
    }

    public void onPurchasesCanceled() {
    }

    public void onPurchasesAlreadyOwned() {
    }
}
