/*
 * Gives access to an ArchiveFile's buffered source and file handle under one lock, opening a
 * buffered source from the handle the first time cache is read if none was passed in. After close,
 * both getters throw IllegalStateException.
 */
package unnamed

class FileSystemSource(
    private var source: BufferedSource?,
    override val fileSystem: FileSystem,
    override val metadata: ArchiveFile.Metadata2
) : ArchiveFile {

    private var fileHandle: FileHandle? = null
    private var isClosed = false
    private val lock = Any()

    private fun checkOpen(): Unit = check(!isClosed) { "closed" }

    override fun close() {
        synchronized(lock) {
            isClosed = true
            source?.closeQuietly()
            fileHandle?.let { fileSystem.closeHandle(it) }
        }
    }

    override val session: FileHandle?
        get() = synchronized(lock) {
            checkOpen()
            fileHandle
        }

    override val cache: BufferedSource
        get() = synchronized(lock) {
            checkOpen()
            source ?: run {
                // Stored in source, so later reads and close use the same buffer.
                fileSystem.source(fileHandle!!).buffer().also { source = it }
            }
        }
}
