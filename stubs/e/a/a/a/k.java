// Stand-in for the in-app billing library (no real billing service here).
package e.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

/** Purchases-updated listener. */
public interface k {
    void a(g_2 result, List<Purchase> purchases);
}
