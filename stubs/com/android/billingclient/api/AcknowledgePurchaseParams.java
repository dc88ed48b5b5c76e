// Stand-in for the in-app billing library (no real billing service here).
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    final String token;

    private AcknowledgePurchaseParams(String token) {
        this.token = token;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String token;

        private Builder() {
        }

        public Builder setPurchaseToken(String purchaseToken) {
            this.token = purchaseToken;
            return this;
        }

        /**
         * Accepts a null token here; the billing library's build throws instead.
         */
        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams(token);
        }
    }
}
