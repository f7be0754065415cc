/*
 * Holds one mutable static integer resource identifier for an attribute.
 */
package unnamed;

public final class AttrResource {
    public static int resourceId = 2130968956;
}
