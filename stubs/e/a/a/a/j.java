// Stand-in for the in-app billing library (no real billing service here).
package e.a.a.a;

import java.util.ArrayList;
import java.util.List;

/** Sku details query parameters. */
public class j {
    final String type;
    final List<String> skus;

    private j(String type, List<String> skus) {
        this.type = type;
        this.skus = skus;
    }

    public static a c() {
        return new a();
    }

    public static class a {
        private String type;
        private List<String> skus = new ArrayList<>();

        private a() {
        }

        /** Sets the product type, e.g. "inapp". */
        public a c(String type) {
            this.type = type;
            return this;
        }

        /** Sets the sku ids to look up. */
        public a b(List<String> skus) {
            this.skus = new ArrayList<>(skus);
            return this;
        }

        public j a() {
            return new j(type, skus);
        }
    }
}
