// Stand-in for androidx.work.WorkRequest: which worker, when, on what condition.
package androidx.work;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Unlike androidx.work, requests here have no id or tags.
 */
public class WorkRequest {
    public final Class<? extends Worker> workerClass;
    public final long initialDelayMillis;
    public final long periodMillis;
    public final Constraints constraints;
    public final Data inputData;

    WorkRequest(Builder<?, ?> builder, long periodMillis) {
        this.workerClass = builder.workerClass;
        this.initialDelayMillis = builder.initialDelayMillis;
        this.constraints = builder.constraints;
        this.inputData = builder.inputData;
        this.periodMillis = periodMillis;
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B, W>, W extends WorkRequest> {
        final Class<? extends Worker> workerClass;
        long initialDelayMillis;
        Constraints constraints = new Constraints(null);
        Data inputData = new Data(new HashMap<>());

        Builder(Class<? extends Worker> workerClass) {
            this.workerClass = workerClass;
        }

        public B setInitialDelay(long delay, TimeUnit unit) {
            initialDelayMillis = unit.toMillis(delay);
            return (B) this;
        }

        public B setConstraints(Constraints constraints) {
            this.constraints = constraints;
            return (B) this;
        }

        public B setInputData(Data inputData) {
            this.inputData = inputData;
            return (B) this;
        }

        public abstract W build();
    }
}
