/*
 * Iterates a trie map builder while letting the caller remove the last returned entry or replace
 * the value of an existing key, and keeps iterating afterward. It takes a snapshot of the
 * builder's modification count, checks it on each next call and refreshes it after its own edits,
 * so only outside changes are reported. After each edit it rebuilds its path from the root down to
 * the key it was about to return, if one remains.
 */
package unnamed

open class PersistentMapBuilderIterator<K, V, T>(
    mapBuilder: TrieMapBuilder<K, V>,
    pathIterators: Array<TrieNodeIterator<K, V, T>>
) : TrieMapBaseIterator<K, V, T>(mapBuilder.rootNode(), pathIterators), MutableIterator<T> {

    private val builder: TrieMapBuilder<K, V> = mapBuilder
    private var lastKey: K? = null
    private var canRemove = false
    /**
     * Snapshot compared in next and reset after put and remove, so the iterator's own edits do not
     * trigger reportConcurrentModification.
     */
    private var modCount: Int = mapBuilder.modificationCount()

    private fun checkModCount() {
        if (builder.modificationCount() != modCount) {
            reportConcurrentModification()
        }
    }

    private fun checkCanRemove() {
        if (!canRemove) {
            throw IllegalStateException()
        }
    }


    /**
     * Walks from node toward key by its hash and resets the path iterator at each depth to the
     * matching entry or child slot. It then marks the deepest level as the last path index.
     * Nothing is removed here.
     */
    private fun removeFromNode(hash: Int, node: TrieNode<*, *>, key: K?, depth: Int) {
        // Each level takes 5 hash bits. Depth 6 gives shift 30 and still indexes by hash, while
        // depth 7 gives 35, past the 32-bit hash, so that node is scanned key by key.
        val shift = depth * 5

        // Depth limit
        if (shift > 30) {
            val collisionIter = path()[depth]
            collisionIter.reset(node.buffer(), node.buffer().size, 0)
            while (path()[depth].currentKey() != key) {
                path()[depth].moveToNextKey()
            }
            setLastPathIndex(depth)
            return
        }

        val bit = 1 shl hashIndex(hash, shift)

        // The key is stored as an entry of this node
        if (node.hasEntryAt(bit)) {
            val index = node.entryKeyIndex(bit)
            // The bound passed is twice the entry count, for example 6 for 3 entries, matching key
            // and value pairs in the buffer.
            path()[depth].reset(node.buffer(), node.entryCount() * 2, index)
            setLastPathIndex(depth)
        } else {
            val nodeIndex = node.nodeIndex(bit)
            val child = node.nodeAt(nodeIndex)

            path()[depth].reset(node.buffer(), node.entryCount() * 2, nodeIndex)
            removeFromNode(hash, child, key, depth + 1)
        }
    }

    /**
     * Only replaces the value of a key already present and ignores a missing key. If a current key
     * remains, the path is rebuilt to it after the put, and the mod count is refreshed either way.
     */
    fun put(key: K, value: V) {
        // Only keys already in the map are updated
        if (!builder.containsKey(key)) {
            return
        }

        if (hasNext()) {
            val element = currentKey()
            builder.put(key, value)

            // Restore the iteration path to the current key
            removeFromNode(element?.hashCode() ?: 0, builder.rootNode(), element, 0)
        } else {
            builder.put(key, value)
        }
        modCount = builder.modificationCount()
    }

    /**
     * Fails through reportConcurrentModification if the builder changed outside this iterator,
     * then records the key about to be returned as the one remove will delete.
     */
    override fun next(): T {
        checkModCount()
        lastKey = currentKey()
        canRemove = true
        return super.next()
    }

    /**
     * Allowed once per next call. It deletes lastKey, rebuilds the path to the next key if any,
     * then clears lastKey and canRemove, so a second call throws IllegalStateException.
     */
    override fun remove() {
        checkCanRemove()
        if (hasNext()) {
            val element = currentKey()
            (builder as MutableMap<K?, V>).remove(lastKey)

            // Restore the iteration path to the current key
            val hashCode = element?.hashCode() ?: 0
            removeFromNode(hashCode, builder.rootNode(), element, 0)
        } else {
            (builder as MutableMap<K?, V>).remove(lastKey)
        }
        lastKey = null
        canRemove = false
        modCount = builder.modificationCount()
    }
}
