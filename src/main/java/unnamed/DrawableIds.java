/*
 * Holds drawable resource ids as public static fields that are not final, so other code can read
 * each by name and can also reassign it at run time.
 */
package unnamed;

public final class DrawableIds {
    public static int drawableIdA = 2131231414;

    public static int drawableIdB = 2131231551;
    public static int drawableIdC = 2131231571;

    public static int drawableIdD = 2131231577;
    public static int drawableIdE = 2131231724;

    public static int drawableIdF = 2131231726;
    public static int drawableIdG = 2131231739;
    public static int drawableIdH = 2131231740;
    public static int drawableIdI = 2131231741;
    public static int drawableIdJ = 2131231750;

    public static int drawableIdK = 2131231753;
    public static int drawableIdL = 2131231759;
    public static int drawableIdM = 2131231876;
}
