/*
 * Rethrows any throwable as an unchecked RuntimeException whose message is the method name.
 */
package unnamed;

public final class ExceptionHelper {
    public static void throwRuntime(String method, Throwable ex) {
        throw new RuntimeException(method, ex);
    }
}
