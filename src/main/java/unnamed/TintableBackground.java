package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Lets a view delegate background tinting.
 */
public interface TintableBackground {
    /**
     * Applies a tint to the background drawable.
     *
     * @param tint Color to use for tinting the background.
     */
    void setBackgroundTintList(ColorStateList tint);

    /**
     * Gets the tint applied to the background drawable.
     *
     * @return the tinting properties.
     */
    ColorStateList getBackgroundTintList();

    /**
     * Specifies the blending mode used to apply the tint to the background drawable.
     *
     * @param tintMode The {@link android.graphics.PorterDuff.Mode} to use with the background
     *                 tint.
     */
    void setBackgroundTintMode(PorterDuff.Mode tintMode);
}
