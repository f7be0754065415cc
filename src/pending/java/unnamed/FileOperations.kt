/*
 * FileStore helpers for creating an empty file, clearing a directory's contents depth-first, and
 * taking the text after the last dot of a file name.
 */
package unnamed

import java.io.FileNotFoundException
import java.io.IOException

object FileOperations {
    @JvmStatic
    @Throws(IOException::class)
    fun writeEntry(fileSystem: FileStore, path: FilePath, mustCreate: Boolean = false) {
        // Each sink is closed at once, so only the file's existence matters. Without mustCreate,
        // an existing file is not opened at all.
        if (mustCreate) {
            StreamUtils.closeResource(fileSystem.createSink(path, true))
        } else if (!fileSystem.exists(path)) {
            StreamUtils.closeResource(fileSystem.openSink(path))
        }
    }

    @JvmStatic
    fun deleteRecursively(fileSystem: FileStore, fileOrDirectory: FilePath) {
        // A path that cannot be listed because it is missing counts as already cleared.
        val fileList = try {
            fileSystem.list(fileOrDirectory)
        } catch (ignored: FileNotFoundException) {
            return
        }
        // Deleting continues past failures, and only the first IOException is rethrown at the end.
        // The given path itself is never deleted, only what it contains.
        var firstException: IOException? = null
        for (child in fileList) {
            try {
                if (fileSystem.metadata(child).isDirectory()) {
                    // A subdirectory is emptied before it is deleted.
                    deleteRecursively(fileSystem, child)
                }
                fileSystem.delete(child)
            } catch (exception: IOException) {
                if (firstException == null) {
                    firstException = exception
                }
            }
        }
        if (firstException != null) {
            throw firstException
        }
    }

    @JvmStatic
    fun getFileNameWithoutDots(filePath: FilePath): String {
        return Strings.substringAfterLast(filePath.getName(), '.', "")
    }
}
