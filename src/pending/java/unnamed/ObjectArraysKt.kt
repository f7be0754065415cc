/*
 * Copy-on-write edits for a trie node buffer, where key/value pairs sit in adjacent slots and node
 * references follow them. Each public function delegates to a private one that returns a new
 * array, with the size grown or shrunk by the edit. hashIndex takes five hash bits, so its result
 * is always in 0..31.
 */
package unnamed

object ObjectArraysKt {
    @JvmStatic
    fun <K, V> insertPair(buffer: Array<Any?>, keyIndex: Int, key: K, value: V): Array<Any?> = withPairInserted(buffer, keyIndex, key, value)

    @JvmStatic
    fun removePair(buffer: Array<Any?>, keyIndex: Int): Array<Any?> = withPairRemoved(buffer, keyIndex)

    @JvmStatic
    fun removeAt(buffer: Array<Any?>, nodeIndex: Int): Array<Any?> = withElementRemoved(buffer, nodeIndex)

    @JvmStatic
    fun replaceEntryAt(buffer: Array<Any?>, keyIndex: Int, nodeIndex: Int, node: TrieNode<*, *>): Array<Any?> = withEntryReplaced(buffer, keyIndex, nodeIndex, node)

    @JvmStatic
    fun <K, V> insertPairAt(buffer: Array<Any?>, nodeIndex: Int, keyIndex: Int, key: K, value: V): Array<Any?> = withPairInsertedAt(buffer, nodeIndex, keyIndex, key, value)

    // 5-bit segment of the hash starting at the given shift.
    @JvmStatic
    fun hashIndex(hash: Int, shift: Int): Int = (hash shr shift) and 0x1f

    @JvmStatic
    private fun <K, V> withPairInserted(buffer: Array<Any?>, keyIndex: Int, key: K, value: V): Array<Any?> {
        // For [k0,v0,n0] with keyIndex 2, the result has size 5: the head k0,v0 is copied, n0
        // shifts to index 4, and the new pair fills indices 2 and 3, giving [k0,v0,k,v,n0].
        val copyOfUninitializedElements = arrayOfNulls<Any?>(buffer.size + 2)
        buffer.copyInto(copyOfUninitializedElements, endIndex = keyIndex)
        buffer.copyInto(copyOfUninitializedElements, keyIndex + 2, keyIndex, buffer.size)
        copyOfUninitializedElements[keyIndex] = key
        copyOfUninitializedElements[keyIndex + 1] = value
        return copyOfUninitializedElements
    }

    @JvmStatic
    private fun withPairRemoved(buffer: Array<Any?>, keyIndex: Int): Array<Any?> {
        val copyOfUninitializedElements = arrayOfNulls<Any?>(buffer.size - 2)
        buffer.copyInto(copyOfUninitializedElements, endIndex = keyIndex)
        buffer.copyInto(copyOfUninitializedElements, keyIndex, keyIndex + 2, buffer.size)
        return copyOfUninitializedElements
    }

    @JvmStatic
    private fun withElementRemoved(buffer: Array<Any?>, nodeIndex: Int): Array<Any?> {
        val copyOfUninitializedElements = arrayOfNulls<Any?>(buffer.size - 1)
        buffer.copyInto(copyOfUninitializedElements, endIndex = nodeIndex)
        buffer.copyInto(copyOfUninitializedElements, nodeIndex, nodeIndex + 1, buffer.size)
        return copyOfUninitializedElements
    }

    @JvmStatic
    private fun withEntryReplaced(buffer: Array<Any?>, keyIndex: Int, nodeIndex: Int, node: TrieNode<*, *>): Array<Any?> {
        // Drops the pair at keyIndex and puts node where the old slot nodeIndex began, so the size
        // shrinks by one. For [k0,v0,k1,v1,n0] with keyIndex 0 and nodeIndex 4, the result is
        // [k1,v1,node,n0].
        val copyOfUninitializedElements = arrayOfNulls<Any?>(buffer.size - 1)
        buffer.copyInto(copyOfUninitializedElements, endIndex = keyIndex)
        buffer.copyInto(copyOfUninitializedElements, keyIndex, keyIndex + 2, nodeIndex)
        copyOfUninitializedElements[nodeIndex - 2] = node
        buffer.copyInto(copyOfUninitializedElements, nodeIndex - 1, nodeIndex, buffer.size)
        return copyOfUninitializedElements
    }

    @JvmStatic
    private fun <K, V> withPairInsertedAt(buffer: Array<Any?>, nodeIndex: Int, keyIndex: Int, key: K, value: V): Array<Any?> {
        // Replaces the entry at nodeIndex with a new pair at keyIndex, so the size grows by one.
        // For [k0,v0,n0,n1] with nodeIndex 2 and keyIndex 0, the result is [k,v,k0,v0,n1].
        val operatorPlus = buffer.copyOf(buffer.size + 1)
        // The tail must move first, because the next copy writes up through index nodeIndex+1. On
        // the JVM, copyInto within one array handles overlapping ranges.
        operatorPlus.copyInto(operatorPlus, nodeIndex + 2, nodeIndex + 1, buffer.size)
        operatorPlus.copyInto(operatorPlus, keyIndex + 2, keyIndex, nodeIndex)
        operatorPlus[keyIndex] = key
        operatorPlus[keyIndex + 1] = value
        return operatorPlus
    }
}
