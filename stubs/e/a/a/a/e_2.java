// Stand-in for the in-app billing library (no real billing service here).
package e.a.a.a;

/** Billing client state listener. */
public interface e_2 {
    /** Setup finished. */
    void c(g_2 result);

    /** Service disconnected (never called by this stand-in). */
    void e();
}
