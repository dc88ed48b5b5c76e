// Stand-in for androidx.work.NetworkType (no job scheduler service here).
package androidx.work;

/**
 * Only CONNECTED; the library also has NOT_REQUIRED, UNMETERED, NOT_ROAMING and METERED.
 */
public enum NetworkType {
    CONNECTED
}
