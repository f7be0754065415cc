/*
 * FileSystem helpers for making a directory chain and reading metadata, with a missing path turned
 * into false or into FileNotFoundException.
 */
package unnamed

import java.io.FileNotFoundException
import java.io.IOException

@Throws(IOException::class)
fun FileSystem.createDirectoriesRecursively(startPath: Path, mustCreate: Boolean) {
    // Walks up from startPath until an existing ancestor, adding each missing path at the front,
    // so creation runs parent first; e.g. with /a present, /a/b/c yields /a/b then /a/b/c.
    val missingSegments = ArrayDeque<Path>()

    var pathToCheck: Path? = startPath
    while (pathToCheck != null) {
        val alreadyExists = exists(pathToCheck)
        if (alreadyExists) {
            // No need to check any paths above
            break
        }
        missingSegments.addFirst(pathToCheck)
        pathToCheck = pathToCheck.parent
    }

    // An empty deque means startPath already exists, which fails only when mustCreate is set.
    if (mustCreate && missingSegments.isEmpty()) {
        throw IOException("$startPath already exists.")
    }

    for (dir in missingSegments) {
        createDirectory(dir)
    }
}

@Throws(IOException::class)
fun FileSystem.metadataExists(path: Path): Boolean = metadataOrNull(path) != null

@Throws(IOException::class)
fun FileSystem.requireMetadata(path: Path): FileMetadata =
    metadataOrNull(path) ?: throw FileNotFoundException("no such file: $path")
