// Stand-in for the in-app billing library (no real billing service here).
package e.a.a.a;

import com.android.billingclient.api.SkuDetails;

/** Billing flow parameters. */
public class f_2 {
    final SkuDetails skuDetails;

    private f_2(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public static a e() {
        return new a();
    }

    public static class a {
        private SkuDetails skuDetails;

        private a() {
        }

        /** Sets the product to buy. */
        public a b(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public f_2 a() {
            return new f_2(skuDetails);
        }
    }
}
