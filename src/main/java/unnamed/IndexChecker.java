/*
 * Always throws IndexOutOfBoundsException, with a message built by appending the index, target and
 * length to the given prefix.
 */
package unnamed;

public final class IndexChecker {

  public static void throwIndexOutOfBounds(String message, int beginIndex, Object target,
      int targetByteLength) {

    throw new IndexOutOfBoundsException(new StringBuilder(message).append(beginIndex)
        .append(target).append(targetByteLength).append((Object) ").").toString());
  }

}
