/*
 * Two attribute id arrays, with two and seven entries, and index constants naming each position in
 * them.
 */
package unnamed;

public final class StyleableAttributes {

    public static int[] styleableAttrsFirst = {2130969299, 2130969793};

    public static int[] styleableAttrsSecond = {16842931, 2130969314, 2130969315, 2130969316, 2130969365, 2130969375, 2130969376};

    /**
     * Each index field must match its array's order; reordering an array changes what every index
     * selects.
     */
    public static int firstAttrIndex0 = 0;

    public static int firstAttrIndex1 = 1;

    public static int secondAttrIndex0 = 0;

    public static int secondAttrIndex1 = 1;

    public static int secondAttrIndex2 = 2;

    public static int secondAttrIndex3 = 3;

    public static int secondAttrIndex4 = 4;

    public static int secondAttrIndex5 = 5;

    public static int secondAttrIndex6 = 6;
}
