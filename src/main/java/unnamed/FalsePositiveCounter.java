package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the false positives seen in each troubleshooting flow, keyed by the flow's id.
 */
public class FalsePositiveCounter {

    private static final Map<String, Integer> counts = new HashMap<>();

    public static synchronized void increment(String flowId) {
        counts.put(flowId, countFor(flowId) + 1);
    }

    public static synchronized int countFor(String flowId) {
        Integer count = counts.get(flowId);
        return count != null ? count : 0;
    }
}
