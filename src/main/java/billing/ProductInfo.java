/*
 * Holds one store product as immutable values, all final and set once in the constructor. The
 * billing flow reads its product details, and the shop reads the amount to credit and the price to
 * show.
 */
package billing;

import com.android.billingclient.api.e_2;

/**
 * One purchasable product: its id, amount, display price, type and the store's product details.
 */
public class ProductInfo {
    private final String productId;
    private final long amount;
    private final String price;
    private final int type;
    private final e_2 productDetails;

    /**
     * productDetails may be null; CoinMarket checks for that before it starts a purchase.
     */
    public ProductInfo(String productId, long amount, String price, int type, e_2 productDetails) {
        this.productId = productId;
        this.amount = amount;
        this.price = price;
        this.type = type;
        this.productDetails = productDetails;
    }

    public e_2 getProductDetails() {
        return productDetails;
    }

    /**
     * The quantity to credit on completion, for example 100000 coins or 5 diamonds.
     */
    public long getAmount() {
        return amount;
    }

    public String getPrice() {
        return price;
    }
}
