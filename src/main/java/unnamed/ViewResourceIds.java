/*
 * One integer view resource identifier, held in a public static field that is not final.
 */
package unnamed;

public final class ViewResourceIds
{
    public static int viewId = 2131362198;
}
