/*
 * isSourceMatch is true only when the event's source contains every bit set in source.
 */
package unnamed;

import android.view.MotionEvent;

public final class MotionEventUtils {
    public static boolean isSourceMatch(MotionEvent event, int source) {
        return (event.getSource() & source) == source;
    }
}
