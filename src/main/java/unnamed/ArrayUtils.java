/*
 * Helpers that build new arrays while keeping the runtime element type of a sample or source
 * array.
 */
package unnamed;

import java.util.Arrays;

final class ArrayUtils {

    static <T> T[] copyRange(Object[] original, int from, int to, T[] sampleArray) {
        return Arrays.copyOfRange(original, from, to, (Class<? extends T[]>) sampleArray.getClass());
    }

    static <T> T[] copyOfLength(T[] src, int newLength) {
        // Shrinking to length zero first means the copy below holds only nulls: an array of src's
        // type, newLength long, with no elements from src.
        T[] empty = src.length != 0 ? Arrays.copyOf(src, 0) : src;
        return Arrays.copyOf(empty, newLength);
    }
}
