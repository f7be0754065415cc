/*
 * Concatenates prefix, index, suffix and extra, e.g. "Index: ", 7, ", size: ", 3, and always
 * throws the result as IndexOutOfBoundsException.
 */
package unnamed;

public final class IndexErrors2 {

    public static void throwIndexOutOfBounds(String prefix, int index, Object suffix, int extra) {
        String message = new StringBuilder(prefix).append(index).append(suffix).append(extra).toString();
        throw new IndexOutOfBoundsException(message);
    }

}
