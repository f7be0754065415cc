/*
 * Closeable source reading bytes into a sink; read and close declare IOException.
 */
package unnamed

import java.io.Closeable
import java.io.IOException

interface ByteSource : Closeable {
  @Throws(IOException::class) fun read(sink: DataSink?, byteCount: Long): Long

  fun timeout(): Timeout

  @Throws(IOException::class) override fun close()
}
