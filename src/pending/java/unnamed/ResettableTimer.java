/*
 * Runs a task once at a deadline that can be moved later or earlier. postDelayed sets the
 * deadline, and a scheduled check, executed on the given executor, either reschedules itself for
 * the time left or runs the task. Time comes from the stopwatch started in the constructor.
 * cancel(false) only disarms, and the next check clears itself; cancel(true) also cancels the
 * scheduled check.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

final class ResettableTimer {
    private final Runnable task;
    private final Executor executor;
    private final ScheduledExecutorService scheduler;
    private final Stopwatch clock;

    private boolean armed;
    private long deadline;
    private ScheduledFuture<?> pending;

    ResettableTimer(Runnable task, Executor executor, ScheduledExecutorService scheduler, Stopwatch clock) {
        this.task = task;
        this.executor = executor;
        this.scheduler = scheduler;
        this.clock = clock;
        clock.start();
    }

    private long now() {
        return clock.elapsed(TimeUnit.NANOSECONDS);
    }

    void cancel(boolean permanent) {
        armed = false;
        if (permanent && pending != null) {
            pending.cancel(false);
            pending = null;
        }
    }

    void postDelayed(long duration, TimeUnit unit) {
        long nanos = unit.toNanos(duration);
        long newDeadline = now() + nanos;
        armed = true;

        // A new schedule is made only when the new deadline is earlier or nothing is pending.
        // Example: a check is pending for 100 ms and postDelayed moves the deadline to 150 ms, so
        // the same check fires at 100 ms and reschedules itself for the last 50 ms. Comparing the
        // difference with zero keeps the test right if the nanosecond values wrap.
        if (newDeadline - deadline < 0L || pending == null) {
            if (pending != null) {
                pending.cancel(false);
            }
            pending = scheduler.schedule(new DispatchTask(), nanos, TimeUnit.NANOSECONDS);
        }
        deadline = newDeadline;
    }

    private final class DispatchTask implements Runnable {
        @Override
        public void run() {
            executor.execute(new DeadlineCheck());
        }
    }

    private final class DeadlineCheck implements Runnable {
        @Override
        public void run() {
            // The reference is dropped so that the next postDelayed schedules a new check.
            if (!armed) {
                pending = null;
                return;
            }

            long now = now();
            long remaining = deadline - now;
            if (remaining > 0L) {
                pending = scheduler.schedule(new DispatchTask(),
                        deadline - now, TimeUnit.NANOSECONDS);
            } else {
                // The state is reset before the task runs, so the task can call postDelayed to
                // schedule itself again.
                armed = false;
                pending = null;
                task.run();
            }
        }
    }
}
