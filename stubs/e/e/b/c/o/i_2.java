// Stand-in for the task a remote-config fetch returns; the stand-in's tasks are already complete.
package e.e.b.c.o;

public class i_2 {
}
