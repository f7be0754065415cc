package unnamed;

/**
 * Throws IndexOutOfBoundsException with a message built from the given parts.
 */
public final class IndexErrors3 {

    public static void throwIndexOutOfBounds(String err, int index, Object o, int size) {
        // The parts are joined without separators. For example "Index: ", 5, ", Size: ", 3 gives
        // "Index: 5, Size: 3".
        throw new IndexOutOfBoundsException(new StringBuilder(err).append(index).append(o).append(size).toString());
    }
}
