package unnamed;

import android.util.Log;

/**
 * Sees an exception that a caller has caught and does not pass on: it is logged with its stack
 * trace, not thrown again.
 */
public final class ExceptionHandler {
    public static void handle(Exception e) {
        Log.e("ExceptionHandler", "Handled exception: " + e.getMessage(), e);
    }
}
