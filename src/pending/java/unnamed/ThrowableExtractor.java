/*
 * Returns the Throwable held by the given ThrowableSource.
 */
package unnamed;

public final class ThrowableExtractor {

  public static Throwable getThrowable(ThrowableSource source) {
    return source.getThrowable();
  }
}
