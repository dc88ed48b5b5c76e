// Stand-in for the in-app billing library (no real billing service here).
package com.android.billingclient.api;

/** Product details: sku and formatted price. */
public class SkuDetails {
    private final String sku;
    private final String price;

    /**
     * The library builds SkuDetails from JSON instead.
     */
    public SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
