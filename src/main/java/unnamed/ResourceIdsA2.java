/*
 * Holds the promo_offer view id from the app's R class in a mutable static field.
 */
package unnamed;

public final class ResourceIdsA2 {
    public static int resourceId = com.velrofen.heos.phone.R.id.promo_offer;
}
