/*
 * Builds a platform ScrollCaptureTarget for a view, passing its visible rectangle, window offset
 * and capture callback straight to the platform constructor.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;
import android.view.View;

public final class ScrollCaptureTargetFactory {

    public static ScrollCaptureTarget createTarget(
            View view, Rect visibleRect, Point offsetInWindow, ScrollCaptureCallback callback) {
        return new ScrollCaptureTarget(view, visibleRect, offsetInWindow, callback);
    }
}
