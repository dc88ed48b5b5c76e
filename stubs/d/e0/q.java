// Stand-in for the work-scheduling library's periodic work request.
package d.e0;

import java.util.concurrent.TimeUnit;

public class q extends x {
    q(a builder) {
        super(builder, builder.periodMillis);
    }

    public static class a extends x.a<a, q> {
        final long periodMillis;

        public a(Class<? extends Worker> workerClass, long period, TimeUnit unit) {
            super(workerClass);
            this.periodMillis = unit.toMillis(period);
        }

        @Override
        public q b() {
            return new q(this);
        }
    }
}
