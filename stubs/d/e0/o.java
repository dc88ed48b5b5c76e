// Stand-in for the work-scheduling library's one-time work request.
package d.e0;

public class o extends x {
    o(a builder) {
        super(builder, 0);
    }

    public static class a extends x.a<a, o> {
        public a(Class<? extends Worker> workerClass) {
            super(workerClass);
        }

        @Override
        public o b() {
            return new o(this);
        }
    }
}
