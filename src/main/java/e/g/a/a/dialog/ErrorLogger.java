package e.g.a.a.dialog;

import e.e.d.m.c_2;

public class ErrorLogger {

    /**
     * The dialog classes send caught exceptions and failed feedback requests here.
     */
    public static void logError(Throwable e){
        c_2.a().c(e);
    }
}
