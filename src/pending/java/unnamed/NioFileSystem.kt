/*
 * Reads file metadata and performs atomic moves for a BaseFileSystem over java.nio.file,
 * converting each FilePath to an NIO path. Metadata is read without following symbolic links, so a
 * link reports its own attributes plus its target path. A FileSystemException raised while reading
 * attributes becomes a null result. Moves always ask for an atomic replace of an existing target,
 * and NIO errors are mapped to FileNotFoundException or an IoErrors failure.
 */
package unnamed

import java.io.FileNotFoundException
import java.io.IOException
import java.nio.file.FileSystemException
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.NoSuchFileException
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file.attribute.FileTime

/**
 * A [BaseFileSystem] that reads file metadata and moves files using NIO.
 */
open class NioFileSystem : BaseFileSystem() {
    @Throws(IOException::class)
    override fun metadataOrNull(path: FilePath): FileStatus? {
        return readMetadata(path.toNioPath())
    }

    @Throws(IOException::class)
    override fun atomicMove(source: FilePath, target: FilePath) {
        try {
            Files.move(
                source.toNioPath(),
                target.toNioPath(),
                StandardCopyOption.ATOMIC_MOVE,
                StandardCopyOption.REPLACE_EXISTING
            )
        } catch (e: NoSuchFileException) {
            // Maps NIO's missing-file error to the java.io type while keeping its message.
            throw FileNotFoundException(e.message)
        } catch (e: UnsupportedOperationException) {
            // Raised when the file system cannot perform ATOMIC_MOVE, for example a move across
            // file stores.
            IoErrors.fail("atomic move not supported")
        }
    }

    /** Returns the metadata of [path], or null if its attributes can't be read.  */
    @Throws(IOException::class)
    protected fun readMetadata(path: Path): FileStatus? {
        val attributes: BasicFileAttributes
        try {
            attributes =
                Files.readAttributes(path, BasicFileAttributes::class.java, LinkOption.NOFOLLOW_LINKS)
        } catch (e: FileSystemException) {
            // NoSuchFileException is a FileSystemException, so a missing path, like a permission
            // error, yields null instead of throwing.
            return null
        }
        // The link target is read in a separate call, which can still throw an IOException that is
        // not caught here.
        val symlinkPath = if (attributes.isSymbolicLink) Files.readSymbolicLink(path) else null
        return FileStatus(
            /* isRegularFile = */ attributes.isRegularFile,
            /* isDirectory = */ attributes.isDirectory,
            /* symlinkTarget = */ symlinkPath?.let { with(FilePath.Companion) { it.toFilePath() } },
            /* size = */ attributes.size(),
            /* createdAtMillis = */ attributes.creationTime()?.let { toMillisOrNull(it) },
            /* lastModifiedAtMillis = */ attributes.lastModifiedTime()?.let { toMillisOrNull(it) },
            /* lastAccessedAtMillis = */ attributes.lastAccessTime()?.let { toMillisOrNull(it) }
        )
    }

    override fun toString(): String {
        return "NioSystemFileSystem"
    }

    companion object {
        private fun toMillisOrNull(time: FileTime): Long? {
            val millis = time.toMillis()
            // A time of exactly 0 ms, the epoch, is reported as null instead of as a timestamp.
            return if (millis != 0L) millis else null
        }
    }
}
