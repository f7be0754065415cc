/*
 * Holds a one-entry attribute id array and a theme resource id that starts at zero.
 */
package unnamed;

public final class ThemeAttrs2 {
  public static int[] attrs = new int[]{2130969044};
  public static int themeRes = 0;
}
