// Stand-in for the in-app billing library (no real billing service here).
package e.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/** Sku details response listener. */
public interface i_2 {
    void d(g_2 result, List<SkuDetails> skuDetails);
}
