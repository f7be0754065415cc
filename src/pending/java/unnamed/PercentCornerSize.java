/*
 * Corner size that keeps one float. For given bounds, it passes that value to NumberUtils.clamp
 * with 0 and the largest radius the bounds allow. Equality and hashing use only that float.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class PercentCornerSize implements CornerSize {
    private final float percent;

    public PercentCornerSize(float percent) {
        this.percent = percent;
    }

    public static PercentCornerSize fromPercent(AbsoluteCornerSize cornerSize) {
        return new PercentCornerSize(cornerSize.getValue());
    }

    /**
     * Half of the shorter side: for example, 100 by 40 bounds give min(50, 20) = 20.
     */
    private static float getMaxRadius(RectF bounds) {
        return Math.min(bounds.width() / 2f, bounds.height() / 2f);
    }

    @Override
    public float score(RectF bounds) {
        return NumberUtils.clamp(this.percent, 0f, getMaxRadius(bounds));
    }

    @Override
    public boolean equals(Object other) {
        boolean equal = true;
        if(this == other) {
            return equal;
        }

        boolean notEqual = false;
        if(!(other instanceof PercentCornerSize)) {
            return notEqual;
        }

        // Compares with ==, so a NaN value never equals another instance.
        if(this.percent == ((PercentCornerSize)other).percent) {
            return equal;
        }

        return notEqual;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.percent)});
    }
}
