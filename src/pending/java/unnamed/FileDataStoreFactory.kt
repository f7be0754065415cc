/*
 * Creates file-backed storage connections and makes sure that only one active connection per file
 * exists in the process. The file path is canonicalised and recorded in a companion-level set
 * under a shared lock. A path that is already present makes createConnection throw. Each
 * connection receives a callback that removes its path again, and an inter-process coordinator
 * built from the file.
 */
package unnamed

import java.io.File

class FileDataStoreFactory<T>(
    private val serializer: Serializer<T>,
    private val coordinatorProducer: (File) -> InterProcessCoordinator = DefaultFileMapper,
    private val fileProvider: () -> File,
) : Storage<T> {
    override fun createConnection(): StorageConnection<T> {
        // Canonicalising makes different spellings of the same path map to one set entry.
        val file = fileProvider().canonicalFile

        synchronized(lock) {
            val path = file.absolutePath

            // check throws IllegalStateException when the path is still registered.
            check(!activeFiles.contains(path)) {
                "There are multiple DataStores active for the same file: $path. " +
                    "You should either maintain your DataStore as a singleton " +
                    "or confirm that there is no two DataStore's active on the same file " +
                    "(by confirming that the scope is cancelled)."
            }

            activeFiles.add(path)
        }

        // The lambda frees the path, so the same file can be opened again once the connection
        // invokes it.
        return FileStorageConnection(file, serializer, coordinatorProducer(file)) {
            synchronized(lock) {
                activeFiles.remove(file.absolutePath)
            }
        }
    }

    private object DefaultFileMapper : Function1<File, InterProcessCoordinator> {
        override fun invoke(file: File): InterProcessCoordinator = createSingleProcessCoordinator(file)
    }

    companion object {
        /**
         * Shared by every factory instance and guarded by lock.
         */
        internal val activeFiles = mutableSetOf<String>()
        internal val lock = Any()
    }
}
