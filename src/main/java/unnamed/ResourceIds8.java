/*
 * Holds one mutable static int resource identifier, readable from anywhere.
 */
package unnamed;

public final class ResourceIds8 {
   public static int stringResourceId = 2132017444;
}
