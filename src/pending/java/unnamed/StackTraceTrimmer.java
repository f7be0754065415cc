package unnamed;

/**
 * Keeps the first and last frames of a stack trace that is longer than the maximum depth.
 */
public class StackTraceTrimmer implements StackTraceFilter {
    private final int maxDepth;

    public StackTraceTrimmer(int maxDepth) {
        this.maxDepth = maxDepth;
    }

    @Override
    public StackTraceElement[] filterStackTrace(StackTraceElement[] traceElements) {
        // Short traces are returned as the same array, not a copy.
        if (traceElements.length <= maxDepth) return traceElements;

        int frameHalf = maxDepth / 2;
        // With maxDepth 5, frameHalf is 2 and oddFudge 1, so the first 3 and last 2 frames are
        // kept. An odd extra frame goes to the head.
        int oddFudge = maxDepth - (frameHalf * 2);

        StackTraceElement[] trimmedTrace = new StackTraceElement[maxDepth];

        System.arraycopy(traceElements, 0, trimmedTrace, 0,
                frameHalf + oddFudge);
        System.arraycopy(traceElements, traceElements.length - frameHalf, trimmedTrace,
                frameHalf + oddFudge, frameHalf);

        return trimmedTrace;
    }
}
