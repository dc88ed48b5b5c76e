// Stand-in for androidx.work.OneTimeWorkRequest.
package androidx.work;

public class OneTimeWorkRequest extends WorkRequest {
    OneTimeWorkRequest(Builder builder) {
        super(builder, 0);
    }

    public static class Builder extends WorkRequest.Builder<Builder, OneTimeWorkRequest> {
        /**
         * Accepts only Worker subclasses, where the library builder takes any ListenableWorker
         * class.
         */
        public Builder(Class<? extends Worker> workerClass) {
            super(workerClass);
        }

        @Override
        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(this);
        }
    }
}
