/*
 * Holds one mutable static integer drawable resource identifier.
 */
package unnamed;

public final class DrawableResource {
    public static int resourceId = 2131231675;
}
