/*
 * Holds layout resource ids as public static fields that are not final, so other code can read
 * each by name and can also reassign it at run time, in the same form as DrawableIds.
 */
package unnamed;

public final class LayoutIds {
    public static int layoutIdA = 2131558468;
    public static int layoutIdB = 2131558470;
    public static int layoutIdC = 2131558471;
    public static int layoutIdD = 2131558473;
    public static int layoutIdE = 2131558474;
    public static int layoutIdF = 2131558475;
    public static int layoutIdG = 2131558479;
    public static int layoutIdH = 2131558480;
    public static int layoutIdI = 2131558481;
    public static int layoutIdJ = 2131558482;
    public static int layoutIdK = 2131558483;
    public static int layoutIdL = 2131558484;
    public static int layoutIdM = 2131558485;
    public static int layoutIdN = 2131558486;
    public static int layoutIdO = 2131558487;
    public static int layoutIdP = 2131558489;
    public static int layoutIdQ = 2131558490;
    public static int layoutIdR = 2131558491;

    public static int layoutIdS = 2131558492;
    public static int layoutIdT = 2131558493;
    public static int layoutIdU = 2131559023;
}
