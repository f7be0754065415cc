/*
 * Static factory that builds a BlendModeColorFilter from one color and one blend mode, with no
 * other logic.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

/** Creates BlendModeColorFilter instances. */
public final class BlendModeColorFilters {
    public static BlendModeColorFilter createBlendModeFilter(
        int color, BlendMode blendMode) {
        return new BlendModeColorFilter(color, blendMode);
    }
}
