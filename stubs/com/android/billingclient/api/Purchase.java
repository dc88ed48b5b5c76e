// Stand-in for the in-app billing library (no real billing service here).
package com.android.billingclient.api;

import java.util.List;

/** An in-app purchase snapshot. */
public class Purchase {
    private final String sku;
    private final String token;
    private final boolean acknowledged;

    /**
     * Takes fields directly; the library builds a Purchase from purchase JSON and a signature.
     */
    public Purchase(String sku, String token, boolean acknowledged) {
        this.sku = sku;
        this.token = token;
        this.acknowledged = acknowledged;
    }

    public String getSku() {
        return sku;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return token;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchases;

        public PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
