/*
 * Suspending read and write of a value over Java streams, plus a default value; read declares
 * CorruptedDataException and write declares IOException.
 */
package unnamed

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

interface StreamSerializer<T> {
    val defaultValue: T

    @Throws(CorruptedDataException::class)
    suspend fun read(inputStream: InputStream): T

    @Throws(IOException::class)
    suspend fun write(value: T, outputStream: OutputStream)
}
