// Stand-in for androidx.work.ExistingPeriodicWorkPolicy, for unique work already queued.
package androidx.work;

/**
 * Holds only KEEP; the library enum also offers REPLACE and UPDATE.
 */
public enum ExistingPeriodicWorkPolicy {
    /** The work already queued under the name stays, the new request is dropped. */
    KEEP
}
