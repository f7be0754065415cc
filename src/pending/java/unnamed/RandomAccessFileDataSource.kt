/*
 * Wraps a RandomAccessFile as a c04 source. close, positioned read and length are all synchronized
 * on the instance, so one thread's seek and reads are not interleaved with another's.
 */
package unnamed

import java.io.IOException
import java.io.RandomAccessFile

class RandomAccessFileDataSource(writable: Boolean, private val file: RandomAccessFile) : c04(writable) {
    @Synchronized
    @Throws(IOException::class)
    override fun n() {
        file.close()
    }

    @Synchronized
    @Throws(IOException::class)
    override fun s(position: Long, data: ByteArray, offset: Int, length: Int): Int {
        file.seek(position)
        var totalRead = 0
        // The loop continues because read may return fewer bytes than requested. End of file
        // before any byte returns -1; after some bytes, the partial count is returned. For
        // example, asking for 10 bytes with 4 left returns 4.
        while (totalRead < length) {
            val bytesRead = file.read(data, offset + totalRead, length - totalRead)
            if (bytesRead == (-1)) {
                if (totalRead == 0) {
                    return -1
                }
                break
            }
            totalRead += bytesRead
        }
        return totalRead
    }

    @Synchronized
    @Throws(IOException::class)
    override fun z() = file.length()
}
