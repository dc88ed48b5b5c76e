// Stand-in for the in-app billing library (no real billing service here).
package com.android.billingclient.api;

import java.util.List;

/** An in-app purchase snapshot. */
public class Purchase {
    private final String sku;
    private final String token;
    private final boolean acknowledged;

    public Purchase(String sku, String token, boolean acknowledged) {
        this.sku = sku;
        this.token = token;
        this.acknowledged = acknowledged;
    }

    /** Sku. */
    public String d() {
        return sku;
    }

    /** Is acknowledged. */
    public boolean e() {
        return acknowledged;
    }

    /** Purchase token. */
    public String b() {
        return token;
    }

    @Override
    public String toString() {
        return "Purchase{" + sku + ", " + token + ", acknowledged=" + acknowledged + "}";
    }

    /** Purchases query result. */
    public static class a {
        private final List<Purchase> purchases;

        public a(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        /** Purchases list. */
        public List<Purchase> a() {
            return purchases;
        }
    }
}
