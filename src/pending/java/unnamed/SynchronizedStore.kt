/*
 * Wraps a Store so that each get, contains, find and remove call runs under one private lock.
 * Through this wrapper, only one thread at a time can reach the delegate.
 */
package unnamed

private class SynchronizedStore(private val delegate: Store) : Store {
    /**
     * The lock is a private object rather than this, so outside code that synchronizes on the
     * wrapper cannot block these calls.
     */
    private val lock: Any = Any()

    override operator fun get(key: Key): Entry? {
        return synchronized(this.lock) { this.delegate.get(key) }
    }

    override fun contains(key: Key): Boolean {
        return synchronized(this.lock) { this.delegate.contains(key) }
    }

    override fun find(key: Key): Entry? {
        return synchronized(this.lock) { this.delegate.find(key) }
    }

    override fun remove(name: String): List<Entry> {
        return synchronized(this.lock) { this.delegate.remove(name) }
    }
}
