package unnamed;

import android.graphics.Insets;
import android.graphics.Rect;

/**
 * Represents the insets (padding or margin) for the edges of a rectangular area.
 * <p>
 * Use the {@code left}, {@code top}, {@code right} and {@code bottom} fields when using
 * this value as padding or margin.
 */
public final class InsetsCompat {
    /**
     * Empty instance of {@code InsetsCompat} where {@link #left}, {@link #top},
     * {@link #right} and {@link #bottom} are all zero.
     */
    public static final InsetsCompat EMPTY = new InsetsCompat(0, 0, 0, 0);

    /**
     * The left inset in pixels.
     */
    public final int left;

    /**
     * The top inset in pixels.
     */
    public final int top;

    /**
     * The right inset in pixels.
     */
    public final int right;

    /**
     * The bottom inset in pixels.
     */
    public final int bottom;

    private InsetsCompat(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Returns an Insets instance with the appropriate values. If {@code left}, {@code top},
     * {@code right} and {@code bottom} are all {@code 0} then {@link #EMPTY} will be returned.
     *
     * @param left   the left inset in pixels.
     * @param top    the top inset in pixels.
     * @param right  the right inset in pixels.
     * @param bottom the bottom inset in pixels.
     * @return an Insets instance with the appropriate values.
     */
    public static InsetsCompat of(int left, int top, int right, int bottom) {
        // All-zero input always returns the shared EMPTY instance, so no zero object is allocated.
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return EMPTY;
        }
        return new InsetsCompat(left, top, right, bottom);
    }

    /**
     * Creates an {@code InsetsCompat} instance using values provided from a {@link Rect} parameter.
     *
     * @param r Source values for the new {@code InsetsCompat} instance.
     * @return A {@code InsetsCompat} instance with the specified values.
     */
    public static InsetsCompat fromRect(Rect r) {
        // Takes the Rect fields as they are, so the Rect right and bottom edges become the right
        // and bottom insets.
        return InsetsCompat.of(r.left, r.top, r.right, r.bottom);
    }

    /**
     * Creates an {@code InsetsCompat} instance from a framework {@link Insets} instance.
     *
     * @param insets The framework insets to create compat instance.
     * @return A {@code InsetsCompat} instance with values from the provided insets instance.
     */
    public static InsetsCompat fromInsets(Insets insets) {
        return InsetsCompat.of(insets.left, insets.top, insets.right, insets.bottom);
    }

    /**
     * Combines two Insets and returns the resulting Insets. At each
     * side, the larger of the corresponding insets is kept in the result.
     *
     * @param a an Insets instance.
     * @param b another Insets instance.
     * @return the union of the two.
     */
    public static InsetsCompat union(InsetsCompat a, InsetsCompat b) {
        // Each side takes the larger value; for example, left 4 and left 10 give 10.
        return of(Math.max(a.left, b.left), Math.max(a.top, b.top),
                Math.max(a.right, b.right), Math.max(a.bottom, b.bottom));
    }

    /**
     * Combines two Insets and returns the resulting Insets. At each
     * side, the smaller of the corresponding insets is kept in the result.
     *
     * @param a an Insets instance.
     * @param b another Insets instance.
     * @return the intersection of the two.
     */
    public static InsetsCompat intersection(InsetsCompat a, InsetsCompat b) {
        // Each side takes the smaller value; for example, top 4 and top 10 give 4; two disjoint
        // results may collapse to EMPTY.
        return of(Math.min(a.left, b.left), Math.min(a.top, b.top),
                Math.min(a.right, b.right), Math.min(a.bottom, b.bottom));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match is required, so only another InsetsCompat can be equal.
        if (o == null || getClass() != o.getClass()) return false;

        InsetsCompat insets = (InsetsCompat) o;

        if (bottom != insets.bottom) return false;
        if (left != insets.left) return false;
        if (right != insets.right) return false;
        if (top != insets.top) return false;

        return true;
    }

    /**
     * Creates a framework {@link Insets} instance.
     *
     * @return a {@code Insets} instance with values from this insets object.
     */
    public Insets toPlatformInsets() {
        return InsetsApi.of(left, top, right, bottom);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash over left, top, right, bottom, in that order, kept
        // consistent with equals, which compares the same four fields.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }

    @Override
    public String toString() {
        return "Insets{"
                + "left=" + left
                + ", top=" + top
                + ", right=" + right
                + ", bottom=" + bottom
                + '}';
    }

    /**
     * Keeps the framework Insets.of call in its own class.
     */
    static class InsetsApi {
        static Insets of(int left, int top, int right, int bottom) {
            return Insets.of(left, top, right, bottom);
        }
    }
}
