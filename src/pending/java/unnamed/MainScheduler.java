/*
 * Supplies a Scheduler that runs work through a Handler on the main Looper. A nested holder
 * supplies that scheduler, which is passed once through SchedulerPlugins.initScheduler;
 * getMainScheduler then passes the stored result through SchedulerPlugins.wrapScheduler on each
 * call.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public final class MainScheduler {

    private static final Scheduler mainSchedulerHolder = SchedulerPlugins.initScheduler(new Callable<Scheduler>() {
        @Override public Scheduler call() throws Exception {
            return MainThreadHolder.scheduler;
        }
    });

    public static Scheduler getMainScheduler() {
        return SchedulerPlugins.wrapScheduler(mainSchedulerHolder);
    }

    /* Holds the main-thread scheduler, created when the holder is first used. */
    private static final class MainThreadHolder {
        static final Scheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
}
