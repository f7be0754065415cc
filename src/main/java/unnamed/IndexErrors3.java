package unnamed;

/**
 * Throws IndexOutOfBoundsException with a message built from the given parts.
 */
public final class IndexErrors3 {

    public static void throwIndexOutOfBounds(String prefix, int index, Object separator, int size) {
        // The parts are joined as given, with nothing added between them. For example "Index: ", 5, ", Size: ", 3 gives
        // "Index: 5, Size: 3".
        throw new IndexOutOfBoundsException(new StringBuilder(prefix).append(index).append(separator).append(size).toString());
    }
}
