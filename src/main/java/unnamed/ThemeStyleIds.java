/*
 * Holds nine public static int values named as style ids; none of them is final, so any code can
 * reassign them at run time.
 */
package unnamed;

public final class ThemeStyleIds {
    public static int styleFirst = 2132017366;
    public static int styleSecond = 2132017642;
    public static int styleThird = 2132017647;
    public static int styleFourth = 2132017668;
    public static int styleFifth = 2132017670;
    public static int styleSixth = 2132017804;
    public static int styleSeventh = 2132017816;
    public static int styleEighth = 2132017817;
    public static int styleNinth = 2132018043;
}
