/*
 * Builds an out-of-bounds message from a character code and an index, then always throws it.
 */
package unnamed;

public final class IndexErrors {

    public static void throwWriteError(int charInt, long index) {
        // The cast keeps the low 16 bits, so 65 appears as "A" in the message.
        String c = Character.toString((char) charInt);
        throw new ArrayIndexOutOfBoundsException("Failed writing " + c + " at index "
                                                 + index);
    }
}
