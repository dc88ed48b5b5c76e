// Stand-in for the in-app billing library (no real billing service here).
package e.a.a.a;

/** Billing result: a response code and a debug message. */
public class g_2 {
    private final int code;
    private final String message;

    g_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** Response code (0 = OK). */
    public int b() {
        return code;
    }

    /** Debug message. */
    public String a() {
        return message;
    }
}
