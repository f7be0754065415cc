/*
 * Fails fast: fail always throws an IllegalStateException carrying the given message.
 */
package unnamed;

public final class Preconditions4 {
   public static void fail(String message) {
      throw new IllegalStateException(message);
   }
}
