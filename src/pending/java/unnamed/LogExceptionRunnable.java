/*
 * Wraps a task so that any throwable from it is logged at SEVERE, together with the task, and then
 * thrown on.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Wraps a {@code Runnable} and logs uncaught exceptions before rethrowing them. */
public final class LogExceptionRunnable implements Runnable {
    private static final Logger LOGGER = Logger.getLogger(LogExceptionRunnable.class.getName());

    private final Runnable task;

    public LogExceptionRunnable(Runnable task) {
        this.task = Checks.checkNotNull(task, "task");
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Throwable t) {
            LOGGER.log(Level.SEVERE, "Exception while executing runnable " + task, t);
            // Anything that throwIfUnchecked does not throw is wrapped in an AssertionError, so
            // the caller sees a throw after each logged failure.
            ThrowableUtils.throwIfUnchecked(t);
            throw new AssertionError(t);
        }
    }

    @Override
    public String toString() {
        return "LogExceptionRunnable(" + task + ")";
    }
}
