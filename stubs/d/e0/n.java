// Stand-in for the work-scheduling library's network type (no job scheduler service here).
package d.e0;

public enum n {
    CONNECTED
}
