// Stand-in for the in-app billing library (no real billing service here).
package e.a.a.a;

/** Acknowledge response listener. */
public interface b {
    void b(g_2 result);
}
