/*
 * Holds two mutable static view identifiers set in a static initializer; the private constructor
 * prevents instances.
 */
package unnamed;

public final class ViewIds3 {
    public static int iconViewId;
    public static int titleViewId;

    static {
        ViewIds3.iconViewId = 2131363777;
        ViewIds3.titleViewId = 2131362951;
    }

    private ViewIds3() {
    }
}
