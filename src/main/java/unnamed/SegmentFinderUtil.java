/*
 * Casts an untyped object to SegmentFinder; any other object throws ClassCastException.
 */
package unnamed;

import android.text.SegmentFinder;

public final class SegmentFinderUtil {
    public static SegmentFinder cast(Object segmentFinder) {
        return (SegmentFinder) segmentFinder;
    }
}
