package unnamed

import java.nio.ByteBuffer

/**
 * [SourceLoader] that reads its data from a [ByteBuffer] held in memory.
 *
 * @param byteBuffer the [ByteBuffer] containing the data to load.
 */
class ByteBufferSource(
    private val byteBuffer: ByteBuffer,
    private val options: LoadOptions,
) : SourceLoader {

    /**
     * Never returns null despite the nullable type. Every call wraps the same buffer and reports
     * MEMORY as origin.
     */
    override suspend fun load(): LoadResult? {
        return SourceFetchResult(
            createSession(
                buffered(fromByteBuffer(byteBuffer)),
                options.fileSystem,
                ByteBufferMetadata(byteBuffer)
            ),
            null,
            DataOrigin.MEMORY
        )
    }

    /**
     * Builds a new source for each buffer, passing the load options through.
     */
    class Factory : SourceLoader.Factory<ByteBuffer> {
        override fun create(data: ByteBuffer, options: LoadOptions, imageLoader: AppGraph): SourceLoader {
            return ByteBufferSource(data, options)
        }
    }
}
