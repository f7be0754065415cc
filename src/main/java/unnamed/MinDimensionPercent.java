/*
 * Scores a rectangle as a fixed fraction of its shorter side, and compares and prints instances by
 * that fraction.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

/**
 * Scores {@link RectF} by a given percentage of the rectangle's minimum dimension.
 */
public final class MinDimensionPercent implements RectScorer {
    private final float fraction;

    public MinDimensionPercent(float fraction) {
        this.fraction = fraction;
    }

    private static float minDimension(RectF rectF) {
        return Math.min(rectF.width(), rectF.height());
    }

    /**
     * For example, a fraction of 0.5 and a 100 by 40 rectangle give 0.5 * 40 = 20.
     */
    @Override
    public float score(RectF targetRect) {
        return fraction * minDimension(targetRect);
    }

    public float getFraction() {
        return fraction;
    }

    /**
     * Two instances are equal only when their fractions are exactly equal as floats.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof MinDimensionPercent)) {
            return false;
        }

        MinDimensionPercent other = (MinDimensionPercent) o;
        return fraction == other.fraction;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{fraction});
    }

    /**
     * The int cast truncates, so 0.25 prints as 25% and 0.999 prints as 99%.
     */
    @Override
    public String toString() {
        return String.format("%s%%", (int)(getFraction() * 100f));
    }
}
