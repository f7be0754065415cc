package unnamed;

/**
 * Filtre chain yang diterapkan dalam urutan definisinya.
 * Ketika salah satu filter telah mencapai maksimal tumpukan, iterasi terhenti.
 */
public class StackTraceFilterChain implements StackTraceFilter {

    private final int maxDepth;
    private final StackTraceFilter[] filters;
    private final DepthTrimmer trimmer;

    public StackTraceFilterChain(int maxDepth, StackTraceFilter... filters) {
        this.maxDepth = maxDepth;
        this.filters = filters;
        trimmer = new DepthTrimmer(maxDepth);
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        // Traces already within maxDepth are returned unchanged without running any filter.
        if (stackTrace.length <= maxDepth) {
            return stackTrace;
        }
        StackTraceElement[] currentStackTrace = stackTrace;
        for (StackTraceFilter filter : filters) {
            if (currentStackTrace.length <= maxDepth) {
                break;
            }
            // Each filter is given the previous filter's output, and the
            // loop only continues past a filter whose output is still too long.
            currentStackTrace = filter.trim(currentStackTrace);
        }
        // If the filters still leave too many frames, the result is cut down to maxDepth.
        if (currentStackTrace.length > maxDepth) {
            return trimmer.trim(currentStackTrace);
        }
        return currentStackTrace;
    }
}
