// Stand-in for the in-app billing library (no real billing service here).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Billing client. Prices come from a small catalogue of its own; a billing flow ends cancelled
 * unless a test recorded a purchase first. Callbacks are posted to the main looper.
 */
public class BillingClient {
    private static final Map<String, String> CATALOGUE =
            Map.of("default_plan", "$4.99", "discount_plan", "$2.49");

    private final Set<String> recorded = new HashSet<>();
    private final Map<String, Purchase> owned = new LinkedHashMap<>();
    private int tokenCount;

    private final PurchasesUpdatedListener purchasesListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /**
     * The context is ignored; the billing library uses it to reach the billing service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Test only: records a payment for the sku. The next billing flow for it then delivers an
     * unacknowledged purchase, which is owned from then on.
     */
    public void recordPurchase(String sku) {
        recorded.add(sku);
    }

    public boolean isReady() {
        return ready;
    }

    /** Starts the connection: ready at once, setup result OK posted to the listener. */
    public void startConnection(BillingClientStateListener listener) {
        // Ready at once, with no service connection; in the library isReady turns true only after
        // connecting.
        ready = true;
        main.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    /** Queries owned purchases of the type; an empty list when none. */
    public Purchase.PurchasesResult queryPurchases(String type) {
        List<Purchase> purchases = new ArrayList<>();
        // Only INAPP lists purchases; any other type gives an empty list.
        if (SkuType.INAPP.equals(type)) {
            purchases.addAll(owned.values());
        }
        return new Purchase.PurchasesResult(purchases);
    }

    /** Queries sku details; ids not in the catalogue are left out. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        if (SkuType.INAPP.equals(params.type)) {
            for (String sku : params.skus) {
                String price = sku == null ? null : CATALOGUE.get(sku);
                if (price != null) {
                    details.add(new SkuDetails(sku, price));
                }
            }
        }
        main.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    /** Acknowledges an owned purchase, or answers ITEM_NOT_OWNED for an unknown token. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        Purchase purchase = params.token == null ? null : owned.get(params.token);
        if (purchase != null) {
            owned.put(purchase.getPurchaseToken(), new Purchase(purchase.getSku(), purchase.getPurchaseToken(), true));
            code = BillingResponseCode.OK;
        }
        BillingResult result = new BillingResult(code, code == BillingResponseCode.OK ? "" : "Item not owned");
        main.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    /**
     * Launches a billing flow. Returns ITEM_UNAVAILABLE without a product; otherwise returns OK
     * and later reports the outcome to the purchases-updated listener.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The activity is ignored and no purchase screen appears.
        if (params == null || params.skuDetails == null) {
            return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, "Item unavailable");
        }
        String sku = params.skuDetails.getSku();
        main.post(() -> finishFlow(sku));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    private void finishFlow(String sku) {
        Purchase purchase = null;
        if (recorded.remove(sku)) {
            purchase = new Purchase(sku, "token-" + (++tokenCount), false);
            owned.put(purchase.getPurchaseToken(), purchase);
        }
        if (purchasesListener == null) {
            return;
        }
        if (purchase == null) {
            purchasesListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null);
        } else {
            purchasesListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), List.of(purchase));
        }
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Nothing to do here. */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds without a listener or enablePendingPurchases; the library's build throws
         * IllegalArgumentException for either.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_NOT_OWNED = 8;
    }
}
