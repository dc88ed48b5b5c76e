// Stand-in for the in-app billing library (no real billing service here).
package e.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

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
public class c_2 {
    private static final Map<String, String> CATALOGUE =
            Map.of("default_plan", "$4.99", "discount_plan", "$2.49");

    private final Set<String> recorded = new HashSet<>();
    private final Map<String, Purchase> owned = new LinkedHashMap<>();
    private int tokenCount;

    private final k purchasesListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private c_2(k purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static a d(Context context) {
        return new a();
    }

    /**
     * Test only: records a payment for the sku. The next billing flow for it then delivers an
     * unacknowledged purchase, which is owned from then on.
     */
    public void recordPurchase(String sku) {
        recorded.add(sku);
    }

    /** Is ready. */
    public boolean b() {
        return ready;
    }

    /** Starts the connection: ready at once, setup result OK posted to the listener. */
    public void g(e_2 listener) {
        ready = true;
        main.post(() -> listener.c(new g_2(0, "")));
    }

    /** Queries owned purchases of the type; an empty list when none. */
    public Purchase.a e(String type) {
        List<Purchase> purchases = new ArrayList<>();
        if ("inapp".equals(type)) {
            purchases.addAll(owned.values());
        }
        return new Purchase.a(purchases);
    }

    /** Queries sku details; ids not in the catalogue are left out. */
    public void f(j params, i_2 listener) {
        List<SkuDetails> details = new ArrayList<>();
        if ("inapp".equals(params.type)) {
            for (String sku : params.skus) {
                String price = sku == null ? null : CATALOGUE.get(sku);
                if (price != null) {
                    details.add(new SkuDetails(sku, price));
                }
            }
        }
        main.post(() -> listener.d(new g_2(0, ""), details));
    }

    /** Acknowledges an owned purchase (0), or answers 8 (item not owned) for an unknown token. */
    public void a(e.a.a.a.a params, b listener) {
        int code = 8;
        Purchase purchase = params.token == null ? null : owned.get(params.token);
        if (purchase != null) {
            owned.put(purchase.b(), new Purchase(purchase.d(), purchase.b(), true));
            code = 0;
        }
        g_2 result = new g_2(code, code == 0 ? "" : "Item not owned");
        main.post(() -> listener.b(result));
    }

    /**
     * Launches a billing flow. Returns 4 (item unavailable) without a product; otherwise returns
     * 0 and later reports the outcome to the purchases-updated listener.
     */
    public g_2 c(Activity activity, f_2 params) {
        if (params == null || params.skuDetails == null) {
            return new g_2(4, "Item unavailable");
        }
        String sku = params.skuDetails.c();
        main.post(() -> finishFlow(sku));
        return new g_2(0, "");
    }

    private void finishFlow(String sku) {
        Purchase purchase = null;
        if (recorded.remove(sku)) {
            purchase = new Purchase(sku, "token-" + (++tokenCount), false);
            owned.put(purchase.b(), purchase);
        }
        if (purchasesListener == null) {
            return;
        }
        if (purchase == null) {
            purchasesListener.a(new g_2(1, "User canceled"), null);
        } else {
            purchasesListener.a(new g_2(0, ""), List.of(purchase));
        }
    }

    public static class a {
        private k listener;

        private a() {
        }

        /** Sets the purchases-updated listener. */
        public a c(k listener) {
            this.listener = listener;
            return this;
        }

        /** Enables pending purchases (nothing to do here). */
        public a b() {
            return this;
        }

        public c_2 a() {
            return new c_2(listener);
        }
    }
}
