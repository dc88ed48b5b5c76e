// Stand-in for androidx.work.PeriodicWorkRequest.
package androidx.work;

import java.util.concurrent.TimeUnit;

public class PeriodicWorkRequest extends WorkRequest {
    PeriodicWorkRequest(Builder builder) {
        super(builder, builder.periodMillis);
    }

    public static class Builder extends WorkRequest.Builder<Builder, PeriodicWorkRequest> {
        final long periodMillis;

        public Builder(Class<? extends Worker> workerClass, long period, TimeUnit unit) {
            super(workerClass);
            // Keeps the period exactly as given. The library raises an interval below its
            // 15-minute minimum to that minimum and logs a warning.
            this.periodMillis = unit.toMillis(period);
        }

        @Override
        public PeriodicWorkRequest build() {
            return new PeriodicWorkRequest(this);
        }
    }
}
