/*
 * Holds a version number, two attribute ids, and an uninitialised default value.
 */
package unnamed;

public final class ThemeAttrs {
  public static int version = 1;

  public static int[] attrs = new int[] {
    2130969500,
    2130969507
  };

  public static int defaultValue;
}
