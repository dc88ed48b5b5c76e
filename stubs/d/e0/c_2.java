// Stand-in for the work-scheduling library's constraints.
package d.e0;

public class c_2 {
    public final n networkType;

    c_2(n networkType) {
        this.networkType = networkType;
    }

    public static class a {
        private n networkType;

        public a b(n networkType) {
            this.networkType = networkType;
            return this;
        }

        public c_2 a() {
            return new c_2(networkType);
        }
    }
}
