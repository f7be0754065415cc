/*
 * Holds one static, non-final int style resource id that callers can reassign at run time.
 */
package unnamed;

public final class StyleIds {
    public static int accentResId = 2132018445;
}
