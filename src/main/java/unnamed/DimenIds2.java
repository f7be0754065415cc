/*
 * Holds nine dimension resource ids as public static ints, set in the static initializer when the
 * class first loads; the fields are not final, so other code can reassign them.
 */
package unnamed;

public final class DimenIds2 {
    public static int dimenId1;
    public static int dimenId2;
    public static int dimenId3;
    public static int dimenId4;
    public static int dimenId5;
    public static int dimenId6;
    public static int dimenId7;
    public static int dimenId8;
    public static int dimenId9;

    static {
        dimenId1 = 2131165207;
        dimenId2 = 2131165208;
        dimenId3 = 2131165226;
        dimenId4 = 2131165227;

        dimenId5 = 2131165239;

        dimenId6 = 2131165240;

        dimenId7 = 2131165244;
        dimenId8 = 2131165245;
        dimenId9 = 2131165246;
    }

}
