// Stand-in for the work-scheduling library's worker base class: w creates one per run.
package d.e0;

import android.content.Context;

public abstract class Worker {
    private final Context context;
    private final e_2 inputData;

    public Worker(Context context, e_2 inputData) {
        this.context = context;
        this.inputData = inputData;
    }

    public Context getApplicationContext() {
        return context;
    }

    public e_2 getInputData() {
        return inputData;
    }

    public abstract void doWork();
}
