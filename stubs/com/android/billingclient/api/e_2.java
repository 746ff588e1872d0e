// Stand-in for the Play Billing class ProductDetails (obfuscated names kept as the code calls them):
// a() = one-time purchase offer details, whose a() = formatted price; getProductId() its id. The
// stand-in never returns one.
package com.android.billingclient.api;

public class e_2 {
    private final String productId;
    private final OneTimePurchaseOfferDetails offerDetails;

    e_2(String productId, OneTimePurchaseOfferDetails offerDetails) {
        this.productId = productId;
        this.offerDetails = offerDetails;
    }

    public String getProductId() {
        return productId;
    }

    public OneTimePurchaseOfferDetails a() {
        return offerDetails;
    }

    public static class OneTimePurchaseOfferDetails {
        private final String formattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String a() {
            return formattedPrice;
        }
    }
}
