/*
 * Tracks nested trace sections up to five deep, storing each name and start time so that
 * endSection can check that ends match begins and return the elapsed milliseconds. Begins past
 * depth five are only counted, and their ends return 0 without touching the trace.
 */
package unnamed;

public class TraceSectionTracker {
    private final String[] traceNames = new String[5];
    private final long[] startTimes = new long[5];
    private int depth = 0;
    private int depthPastMaxDepth = 0;


    public void beginSection(String traceName) {
        if (depth == 5) {
            depthPastMaxDepth++;
            return;
        }

        traceNames[depth] = traceName;
        startTimes[depth] = System.nanoTime();
        TraceSections.begin(traceName);
        depth++;
    }

    public float endSection(String traceName) {
        if (depthPastMaxDepth > 0) {
            depthPastMaxDepth--;
            return 0f;
        }
        depth--;

        // A depth of -1 means endSection was called with no open section.
        if (depth != -1) {
            if (traceName.equals(traceNames[depth])) {
                TraceSections.end();
                // Example: start at 1,000,000 ns and end at 3,500,000 ns gives 2.5 ms.
                return (System.nanoTime() - startTimes[depth]) / 1000000f;
            }
            ThrowHelper3.throwIllegalState("Unbalanced trace call ", traceName, ". Expected ", traceNames[depth], ".");
            return 0f;
        }

        Preconditions4.fail("Can't end trace section. There are none.");
        return 0f;
    }
}
