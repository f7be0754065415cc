/*
 * Throws an IllegalArgumentException whose message is the given text followed directly by the
 * index.
 */
package unnamed;

public final class ArgumentChecks {

   public static void throwWithIndex(String message, int index) {
      String text = (new StringBuilder(message)).append(index).toString();
      throw new IllegalArgumentException(text);
   }
}
