/*
 * Exposes the menu_text_format string resource id as a mutable static int.
 */
package unnamed;

public final class ResourceIdsB {
    public static int resourceId = com.velrofen.heos.phone.R.string.menu_text_format;
}
