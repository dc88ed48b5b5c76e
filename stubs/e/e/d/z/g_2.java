// Stand-in for the remote-config service (no config server here): nothing is fetched, so every
// key reads as unset, "".
package e.e.d.z;

import e.e.b.c.o.i_2;

public class g_2 {
    private static final g_2 instance = new g_2();

    public static g_2 e() {
        return instance;
    }

    /** Fetches and activates the remote values; with no server the task completes with none. */
    public i_2 c() {
        return new i_2();
    }

    public String g(String key) {
        return "";
    }
}
