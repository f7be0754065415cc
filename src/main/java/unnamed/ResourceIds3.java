/*
 * Holds fifteen static int fields, each initialised to a fixed resource identifier that callers
 * read by name. The fields are not final, so any code in the process can reassign them at run
 * time.
 */
package unnamed;

public final class ResourceIds3 {

    public static int resourceIdA = 2131951618;

    public static int resourceIdB = 2131951621;

    public static int resourceIdC = 2131951623;

    public static int resourceIdD = 2131951624;

    public static int resourceIdE = 2131951625;

    public static int resourceIdF = 2131951626;

    public static int resourceIdG = 2131951627;

    public static int resourceIdH = 2131951628;

    public static int resourceIdI = 2131951629;

    public static int resourceIdJ = 2131951630;

    public static int resourceIdK = 2131951631;

    public static int resourceIdL = 2131951632;

    public static int resourceIdM = 2131951633;

    public static int resourceIdN = 2131951634;

    public static int resourceIdO = 2131951638;
}
