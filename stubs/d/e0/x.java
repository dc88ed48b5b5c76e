// Stand-in for the work-scheduling library's work request: which worker, when, on what condition.
package d.e0;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class x {
    public final Class<? extends Worker> workerClass;
    public final long initialDelayMillis;
    public final long periodMillis;
    public final c_2 constraints;
    public final e_2 inputData;

    x(a<?, ?> builder, long periodMillis) {
        this.workerClass = builder.workerClass;
        this.initialDelayMillis = builder.initialDelayMillis;
        this.constraints = builder.constraints;
        this.inputData = builder.inputData;
        this.periodMillis = periodMillis;
    }

    @SuppressWarnings("unchecked")
    public abstract static class a<B extends a<B, W>, W extends x> {
        final Class<? extends Worker> workerClass;
        long initialDelayMillis;
        c_2 constraints = new c_2(null);
        e_2 inputData = new e_2(new HashMap<>());

        a(Class<? extends Worker> workerClass) {
            this.workerClass = workerClass;
        }

        public B f(long delay, TimeUnit unit) {
            initialDelayMillis = unit.toMillis(delay);
            return (B) this;
        }

        public B e(c_2 constraints) {
            this.constraints = constraints;
            return (B) this;
        }

        public B g(e_2 inputData) {
            this.inputData = inputData;
            return (B) this;
        }

        public abstract W b();
    }
}
