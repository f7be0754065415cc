package unnamed;

/**
 * An interface for filtering stack traces.
 */
public interface StackTraceFilter {
    /**
     * @param stackTrace The stack trace to be filtered.
     * @return The filtered stack trace.
     */
    StackTraceElement[] filterStackTrace(StackTraceElement[] stackTrace);
}
