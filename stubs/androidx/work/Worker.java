// Stand-in for androidx.work.Worker, the worker base class: WorkManager creates one per run.
package androidx.work;

import android.content.Context;

public abstract class Worker {
    private final Context context;
    private final Data inputData;

    public Worker(Context context, Data inputData) {
        this.context = context;
        this.inputData = inputData;
    }

    public Context getApplicationContext() {
        return context;
    }

    public Data getInputData() {
        return inputData;
    }

    /**
     * Returns void here; androidx.work's doWork returns a Result.
     */
    public abstract void doWork();
}
