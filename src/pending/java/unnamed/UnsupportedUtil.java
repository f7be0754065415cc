/*
 * Throws NotSupportedException every time throwUnsupported is called.
 */
package unnamed;

public final class UnsupportedUtil {
    public static void throwUnsupported() {
        throw new NotSupportedException();
    }
}
