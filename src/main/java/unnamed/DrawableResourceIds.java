/*
 * Eight integer resource identifiers, held in public static fields that are not final, so that
 * other code refers to them by name.
 */
package unnamed;

public final class DrawableResourceIds
{
    public static int resourceId1 = 2131099653;
    public static int resourceId2 = 2131099654;
    public static int resourceId3 = 2131099667;
    public static int resourceId4 = 2131099668;
    public static int resourceId5 = 2131099669;
    public static int resourceId6 = 2131099670;
    public static int resourceId7 = 2131099671;
    public static int resourceId8 = 2131099672;
}
