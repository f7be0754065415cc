package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers the devices (by pid) already reported as false positives during one troubleshooting
 * run, so each device is reported at most once.
 */
public class DeviceDiscoverer {
    private final Set<Integer> reportedPids = new HashSet<Integer>();

    public void recordFalsePositive(int pid) {
        reportedPids.add(pid);
    }

    public boolean isFalsePositiveRecorded(int pid) {
        return reportedPids.contains(pid);
    }
}
