/*
 * Holds one mutable static integer layout resource identifier.
 */
package unnamed;

public final class ResourceIdsNine {
    public static int layoutId = 2131820550;
}
