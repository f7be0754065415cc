/*
 * Holds one public, mutable static layout id that other code reads or reassigns.
 */
package unnamed;

public final class LayoutIds2 {

    public static int mainLayoutId = 2130969658;
}
