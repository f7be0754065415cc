/*
 * Holds a shared flags constant of zero in a class that cannot be instantiated.
 */
package unnamed;

public final class Constants
{
    public static final int DEFAULT_FLAGS;

    private Constants() {
    }

    static {
        DEFAULT_FLAGS = 0;
        Constants.class.getClassLoader();
    }
}
