// Stand-in for the work-scheduling library's policy for unique work already queued.
package d.e0;

public enum f_2 {
    /** The work already queued under the name stays, the new request is dropped. */
    KEEP
}
