// Stand-in for androidx.work.Constraints, the conditions a work request waits for.
package androidx.work;

public class Constraints {
    public final NetworkType networkType;

    Constraints(NetworkType networkType) {
        this.networkType = networkType;
    }

    public static class Builder {
        /**
         * Left unset, this stays null, where the library builder defaults to NOT_REQUIRED. The
         * battery, charging, storage and idle requirements are absent.
         */
        private NetworkType networkType;

        public Builder setRequiredNetworkType(NetworkType networkType) {
            this.networkType = networkType;
            return this;
        }

        public Constraints build() {
            return new Constraints(networkType);
        }
    }
}
