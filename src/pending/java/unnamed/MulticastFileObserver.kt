/*
 * Shares one FileObserver per canonical directory among many listeners and exposes changes to a
 * single file as a Flow. observe registers a listener on the file's parent directory that filters
 * events by file name. The companion counts users through each observer's listener list, under one
 * lock: it starts watching on the first listener, and stops and drops the observer when the last
 * one leaves.
 */
package unnamed

import android.os.FileObserver
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class MulticastFileObserver private constructor(
    private val path: String
): FileObserver(
    path,
    FileObserver.MOVED_TO
){

    /**
     * Because this is a CopyOnWriteArrayList, onEvent loops over a snapshot while listeners are
     * added or removed on other threads.
     */
    private val listeners = CopyOnWriteArrayList<(String?) -> Unit>()

    override fun onEvent(event: Int, path: String?) {
        for (it in listeners) {
            it(path)
        }
    }

    companion object {
        private val lock = Any()
        private val instances = mutableMapOf<String, MulticastFileObserver>()

        private fun addListener(
            file: File,
            listener: (String?) -> Unit
        ): Disposable  {
            // Using canonical paths makes different spellings of the same directory share one
            // observer.
            val path = file.canonicalFile.path


            synchronized(lock) {
                val observer = instances.getOrPut(path) {
                    MulticastFileObserver(path)
                }

                observer.listeners.add(listener)

                if (observer.listeners.size == 1) {
                    observer.startWatching()
                }
            }

            return Disposable {
                removeListener(path, listener)
            }
        }

        private fun removeListener(path: String, listener: (String?) -> Unit) {
            synchronized(lock) {
                val observer = instances[path] ?: return

                observer.listeners.remove(listener)

                if (observer.listeners.isEmpty()) {
                    instances.remove(path)
                    observer.stopWatching()
                }
            }
        }

        fun observe(file: File):
                Flow<Unit> = callbackFlow {
            // The file must have a parent directory. Only MOVED_TO events whose name equals the
            // file's name emit a value.
            val disposable = addListener(file.parentFile!!) {
                if (it == file.name) {
                    trySendBlocking(Unit)
                }
            }

            // Emits once right away, so collectors get a first value before any change happens.
            send(Unit)

            awaitClose {
                disposable.dispose()
            }
        }

        fun getInstances(): MutableMap<String, MulticastFileObserver> {
            return instances
        }
    }
}
