package unnamed;

import android.text.GraphemeClusterSegmentFinder;
import android.text.TextPaint;

/**
 * Factory for {@link GraphemeClusterSegmentFinder} instances.
 */
public final class SegmentFinderFactory {

    /**
     * Create a new {@link GraphemeClusterSegmentFinder} for the given text and paint.
     *
     * @param text  the text to find segments in.
     * @param paint the paint used to measure the text
     * @return the new GraphemeClusterSegmentFinder instance.
     */
    public static GraphemeClusterSegmentFinder newGraphemeClusterFinder(CharSequence text, TextPaint paint) {
        // GraphemeClusterSegmentFinder exists only from Android API level 34, so callers must
        // check the SDK level before calling this.
        return new GraphemeClusterSegmentFinder(text, paint);
    }

}
