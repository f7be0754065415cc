/*
 * Throws an IllegalArgumentException whose message is the error text with the argument name
 * appended directly after it.
 */
package unnamed;

public final class ArgumentErrors {
  public static void fail(String errorMessage, Object argumentName) {
    throw new IllegalArgumentException(new StringBuilder(errorMessage).append(argumentName).toString());
  }
}
