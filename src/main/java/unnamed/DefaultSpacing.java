/*
 * Holds one public, mutable static int identifier with a fixed initial value.
 */
package unnamed;

public final class DefaultSpacing {
    public static int spacingId = 2131165404;
}
