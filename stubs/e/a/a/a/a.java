// Stand-in for the in-app billing library (no real billing service here).
package e.a.a.a;

/** Acknowledge purchase parameters. */
public class a {
    final String token;

    private a(String token) {
        this.token = token;
    }

    public static a_2 b() {
        return new a_2();
    }

    public static class a_2 {
        private String token;

        private a_2() {
        }

        /** Sets the purchase token. */
        public a_2 b(String purchaseToken) {
            this.token = purchaseToken;
            return this;
        }

        public a a() {
            return new a(token);
        }
    }
}
