/*
 * Shortens a stack trace by dropping back-to-back repeats of a segment once maxRepeatCount copies
 * have been kept. collapseRepeats walks the trace, remembering the latest index of each element;
 * when an element reappears and the stretch since then repeats right away, the whole segment is
 * copied or skipped. filterStackTrace returns the original array unless something was removed.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Filters stack traces by removing repeated subtraces, which can be caused by
 * recursive method calls.
 */
public class StackTraceCollapser implements StackTraceFilter {
    /**
     * Copies of a repeating segment that are kept, counting the first; 1 or less keeps only the
     * first copy.
     */
    private final int maxRepeatCount;

    public StackTraceCollapser(int maxRepeatCount) {
        this.maxRepeatCount = maxRepeatCount;
    }

    /**
     * True when the segment from before up to i recurs right at i; a segment that would run past
     * the end never matches.
     */
    private static boolean matchesRepeatedSegment(StackTraceElement[] st,
                                                  int before, int i) {
        int segmentLength = i - before;
        if (i + segmentLength > st.length) {
            return false;
        }

        for (int j = 0; j < segmentLength; j++) {
            if (!st[before + j].equals(st[i + j])) {
                return false;
            }
        }
        return true;
    }

    private static StackTraceElement[] collapseRepeats(StackTraceElement[] st,
                                                       int repeatThreshold) {
        Map<StackTraceElement, Integer> firstOccurrences =
                new HashMap<StackTraceElement, Integer>();
        StackTraceElement[] output = new StackTraceElement[st.length];
        int outputIndex = 0;
        int count = 1;
        int lastIndex;
        for (int i = 0; i < st.length; i = lastIndex + 1) {
            StackTraceElement el = st[i];
            Integer elementLatestOccurrence = firstOccurrences.get(el);
            if (elementLatestOccurrence != null &&
                    matchesRepeatedSegment(st, elementLatestOccurrence, i)) {
                int segmentLength = i - elementLatestOccurrence;
                // Example: [A,B,A,B,A,B,C] with threshold 2: A at 2 repeats the segment AB from 0,
                // so it is copied and count becomes 2; A at 4 repeats again and is skipped; C
                // resets count to 1, giving [A,B,A,B,C].
                if (count < repeatThreshold) {
                    System.arraycopy(st, i, output, outputIndex, segmentLength);
                    outputIndex += segmentLength;
                    count++;
                }
                lastIndex = i + segmentLength - 1;
            } else {
                output[outputIndex] = st[i];
                outputIndex++;
                count = 1;
                lastIndex = i;
            }
            firstOccurrences.put(el, i);
        }
        StackTraceElement[] shortenedOutput = new StackTraceElement[outputIndex];
        System.arraycopy(output, 0, shortenedOutput, 0, outputIndex);
        return shortenedOutput;
    }

    @Override
    public StackTraceElement[] filterStackTrace(StackTraceElement[] st) {
        StackTraceElement[] shortenedOutput = collapseRepeats(st, maxRepeatCount);
        if (shortenedOutput.length < st.length) {
            return shortenedOutput;
        }
        return st;
    }
}
