package app.scheduler;

import android.content.Context;

import com.tuvi.congiap2016.phongthuy.sync.ConGiapWorker;

import d.e0.c_2;
import d.e0.f_2;
import d.e0.n;
import d.e0.q;
import d.e0.w;

import java.util.concurrent.TimeUnit;

public class WorkScheduler {

    /**
     * Every call uses the same work name "congiap_fetcher" for ConGiapWorker, with the 2-hour and
     * 10-minute arguments shown.
     */
    public static void schedule(Context context) {
        c_2 constraints = new c_2.a()
                .b(n.CONNECTED)
                .a();

        q workRequest = new q.a(ConGiapWorker.class, 2, TimeUnit.HOURS)
                .f(10, TimeUnit.MINUTES)
                .e(constraints)
                .b();

        w.e(context).d(
                "congiap_fetcher",
                f_2.KEEP,
                workRequest);
    }
}
