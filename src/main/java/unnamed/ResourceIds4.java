/*
 * Holds a single public, mutable static theme resource id.
 */
package unnamed;

public final class ResourceIds4 {

    public static int appThemeId = 2132017455;
}
