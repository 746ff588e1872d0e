// Stand-in for the Play Billing class ProductDetails (obfuscated names kept as the code calls them):
// a() = one-time purchase offer details, whose a() = formatted price. The stand-in never returns one.
package com.android.billingclient.api;

public class e_2 {
    private final OneTimePurchaseOfferDetails offerDetails;

    e_2(OneTimePurchaseOfferDetails offerDetails) {
        this.offerDetails = offerDetails;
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
