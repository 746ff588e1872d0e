// Stand-in for the Play Billing interface ProductDetailsResponseListener (product details are e_2,
// the obfuscated ProductDetails the code names).
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<e_2> productDetailsList);
}
