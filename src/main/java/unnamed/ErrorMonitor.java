package unnamed;

import android.util.SparseIntArray;

import java.util.Locale;

/**
 * Counts the device errors the players report (GroupRegistry.errorStatusChanged hands each error
 * id here before the dialog is shown), per error id for this process.
 */
public final class ErrorMonitor {

    private static final ErrorMonitor instance = new ErrorMonitor();

    private final SparseIntArray counts = new SparseIntArray();

    private ErrorMonitor() {
    }

    public static ErrorMonitor getInstance() {
        return instance;
    }

    public void onDeviceError(int errorId) {
        int count;
        synchronized (counts) {
            count = counts.get(errorId) + 1;
            counts.put(errorId, count);
        }
        Logger4.log("Error", String.format(Locale.US, "Device error %d seen %d time(s)", errorId, count));
    }
}
