/*
 * Corner size provider that returns one fixed size whatever bounds are passed, with equality based
 * on that float.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class AbsoluteCornerSize implements CornerSizeProvider {
    private final float size;

    public AbsoluteCornerSize(float size2) {
        this.size = size2;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        return this.size;
    }

    public float getValue() {
        return this.size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AbsoluteCornerSize)) {
            return false;
        }
        // Compares with ==, so 0.0f and -0.0f sizes count as equal.
        if (this.size == ((AbsoluteCornerSize) o).size) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.size)});
    }

    @Override
    public String toString() {
        // For example, a size of 4.0f gives "4.0px".
        return getValue() + "px";
    }
}
