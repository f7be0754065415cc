/*
 * Encodes one value into the writer with a fresh JsonStreamEncoder. The encoder starts in object
 * mode with one empty slot for each WriteMode.
 */
package unnamed

object ObjectSerializer {
    @JvmStatic
    fun <T> serialize(iosProvider: JsonFormat, context: JsonWriter, serializer: ValueSerializer<in T>, value: T) {
        JsonStreamEncoder(context, iosProvider, WriteMode.OBJ, arrayOfNulls<ModeEncoder>(WriteMode.entries.size))
            .encodeValue(serializer, value)
    }
}
