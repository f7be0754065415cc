/*
 * Holds a mutable static style index and a one-entry attribute array.
 */
package unnamed;

public final class StyleableAttrs {

   public static int styleIndex;
   public static int[] orientationAttrs = new int[]{16842948};
}
