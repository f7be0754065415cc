/*
 * An immutable list of at least 33 elements, stored as a 32-way trie plus a tail array that holds
 * the last elements. Every update copies only the arrays on the path it touches and returns a new
 * vector that shares the rest with the old one. Indices split into 5-bit segments through
 * TrieUtils.indexSegment, and shift is the bit position of the root level, so shift 5 means the
 * root's slots are leaf arrays. Elements before tailOffset live in the trie and the rest in the
 * tail. Middle inserts carry each leaf's last element into the next leaf; removals carry first
 * elements the other way, starting from the tail.
 */
package unnamed

// [root node] and [shift] is for tree traversal
class PersistentVector<E>(

    private val root: Array<Any?>,

    private val tail: Array<Any?>,

    override val offset: Int,

    private val shift: Int

) : AbstractPersistentList<E>(), PersistentList<E> {
    init {
        // Fewer than 33 elements is rejected here.
        if (size <= 32) {
            Preconditions.fail("Trie-based persistent vector should have at least 33 elements, got ${size}")
        }
        // The elements beyond the trie must fit in the tail array and never number more than 32.
        DebugAssertions.assertTrue(size - TrieUtils.rootSize(size) <= tail.size.coerceAtMost(32))
    }

    /**
     * Returns the array that holds index: the tail for tail positions, otherwise the leaf reached
     * by one step per 5 bits of shift.
     */
    private fun arrayFor(index: Int): Array<Any?> {

        if (tailOffset() <= index) return tail

        var node = root

        for (level in shift downTo 1 step 5) {
            node = node[TrieUtils.indexSegment(index, level)] as Array<Any?>
        }
        return node
    }

    /**
     * Inserts value at index within this subtree and shifts every later element right by one. Each
     * leaf's pushed-out slot 31 is carried in mutator.value and becomes slot 0 of the next leaf.
     * On return mutator.value holds the element pushed out of the subtree's last leaf.
     */
    private fun pushTail(node: Array<Any?>, level: Int, index: Int,
                         value: Any?, mutator : ObjectRef): Array<Any?> {

        val i = TrieUtils.indexSegment(index, level)
        val newArray : Array<Any?>

        if (level == 0) {

            // in this case we need to shift all elements after [i] one position to the right
            newArray = if (i == 0) arrayOfNulls<Any>(32) else node.copyOf(32)
            // Moves slots i to 30 up by one, so the old slot 31 drops out and is carried onward.
            node.copyInto(newArray, i + 1, i, 31)
            mutator.value = node[31]
            newArray[i] = value
            return newArray
        } else {
            newArray = node.copyOf(32)
            val newChild = pushTail(newArray[i] as Array<Any?>, level - 5, index, value, mutator)
            newArray[i] = newChild
        }

        // Every occupied slot after i has its subtree shifted too, starting at index 0 with the
        // element carried from the slot before.
        var nextSlot = i + 1
        while (nextSlot < 32 && newArray[nextSlot] != null) {
            val oldChild = node[nextSlot] as Array<Any?>
            newArray[nextSlot] = pushTail(oldChild, level - 5, 0, mutator.value, mutator)
            nextSlot++
        }
        return newArray
    }

    /**
     * Inserts value at tail position index. insertIndex is the number of tail elements, e.g. 8 for
     * size 40 with tailOffset 32, so inserting at 3 moves positions 3 to 7 up to 4 to 8. With a
     * full tail of 32, the last element is pushed out into a new one-element tail, and the shifted
     * full tail joins the trie through growRoot.
     */
    private fun appendToTail(root: Array<Any?>, index: Int, value: Any?): PersistentVector<E> {
        val insertIndex = size - tailOffset()
        val newTail = tail.copyOf(32)
        val oldTail = tail

        if (insertIndex < 32) {
            oldTail.copyInto(newTail, index + 1, index, insertIndex)
            newTail[index] = value
            return PersistentVector(root, newTail, size + 1, shift)
        }

        // Tail is full
        val removed = oldTail[31]
        // Move the tail's elements, except the last one, by one position up
        oldTail.copyInto(newTail, index + 1, index, insertIndex - 1)
        newTail[index] = value
        return growRoot(root, newTail, TrieUtils.bufferWith(removed))
    }


    /**
     * Detaches the last leaf on the path to index and hands it back through mutator. Returns null
     * when the removed slot was the node's first, so a parent left empty disappears too.
     */
    private fun popTail(node: Array<Any?>, level: Int, index: Int, mutator : ObjectRef): Array<Any?>? {
        val i = TrieUtils.indexSegment(index, level)
        val newChild: Array<Any?>?
        if (level == 5) {
            mutator.value = node[i]
            newChild = null
        } else {
            val oldChild = node[i] as Array<Any?>
            newChild = popTail(oldChild, level - 5, index, mutator)
        }

        if (newChild == null && i == 0) {
            return null
        }

        val newArray = node.copyOf(32)
        newArray[i] = newChild
        return newArray
    }


    /**
     * Removes index and shifts everything after it left by one across leaves. Leaves after slot i
     * are handled right to left: each takes the carried element into slot 31 and passes its own
     * slot 0 to the leaf before it. The first carried element is the one the caller put in
     * mutator. At the end mutator.value holds the removed element.
     */
    private fun removeFromTrie(node: Array<Any?>, level: Int, index: Int, mutator: ObjectRef): Array<Any?> {
        val i = TrieUtils.indexSegment(index, level)

        if (level == 0) {
            val newArray = if (i == 0) arrayOfNulls<Any>(32) else node.copyOf(32)
            node.copyInto(newArray, i, i+1, 32)
            newArray[31] = mutator.value
            mutator.value = node[i]
            return newArray
        } else {
            // index of the last occupied slot
            val lastNotNull = if (node[31] != null) 31 else TrieUtils.indexSegment(tailOffset() - 1, level)
            val newArray = node.copyOf(32)
            var k = lastNotNull
            val stopIndex = i + 1
            while (k >= stopIndex) {
                newArray[k] = removeFromTrie(newArray[k] as Array<Any?>, level - 5, 0, mutator)
                k--
            }
            newArray[i] = removeFromTrie(newArray[i] as Array<Any?>, level - 5, index, mutator)
            return newArray
        }
    }



    /**
     * Drops tail position end and returns a vector one shorter. start is the trie's element count
     * and length is the number of tail elements; end must be below length.
     */
    private fun trimTail(root: Array<Any?>, start: Int, shift: Int, end: Int): PersistentList<E> {
        var length: Int
        length = size - start

        DebugAssertions.assertTrue(end < length)
        // When the tail held only the removed element, the trie's last leaf has to become the new
        // tail.
        if (length == 1) {
            return createFromArrays(root, start, shift)
        }

        val newTail = tail.copyOf(32)
        if (end < length - 1) {
            tail.copyInto(newTail, end, end + 1, length)
        }
        // Clears the now-unused last tail slot.
        newTail[length - 1] = null
        return PersistentVector(root, newTail, start + length - 1, shift)
    }

    /**
     * Moves a full tail into the trie and installs newTail. With shift 5 the trie holds 32 leaves,
     * so at size 1056 (1024 in the trie plus 32 in the tail) 1056 shr 5 = 33 exceeds 1 shl 5 = 32.
     * The old root then goes under a new root one level higher.
     */
    private fun growRoot(root: Array<Any?>, oldTail: Array<Any?>, newTail: Array<Any?>): PersistentVector<E> {
        val rootOverflow = size shr 5 > 1 shl shift
        return if (rootOverflow) {
            val newRoot = TrieUtils.bufferWith(root)
            val newShift = shift + 5
            PersistentVector(newPath(newRoot, newShift, oldTail), newTail, size + 1, newShift)
        } else {
            PersistentVector(newPath(root, shift, oldTail), newTail, size + 1, shift)
        }
    }

    /**
     * Copies the path toward index size - 1, the last index of the full tail being stored,
     * creating missing nodes as empty 32-slot arrays, and places the tail at the leaf level.
     */
    private fun newPath(oldRoot: Array<Any?>?, shift: Int, tail: Array<Any?>): Array<Any?> {
        val node = oldRoot?.copyOf(32) ?: arrayOfNulls<Any?>(32)
        val i = TrieUtils.indexSegment(size - 1, shift)
        if (shift == 5) {
            node[i] = tail
            return node
        }
        node[i] = newPath(node[i] as Array<Any?>?, shift - 5, tail)
        return node
    }


    /**
     * Rebuilds a list once the tail has emptied. With shift 0 the array becomes a
     * SmallPersistentVector. Otherwise the trie's last leaf is popped to serve as the tail, and a
     * root left with a single child is replaced by that child one level lower.
     */
    private fun createFromArrays(oldRoot: Array<Any?>, oldSize: Int, oldShift: Int): PersistentList<E> {
        if (oldShift == 0) {
            val newTail = if (oldRoot.size == 33) oldRoot.copyOf(32) else oldRoot
            return SmallPersistentVector(newTail)
        }
        val roots = ObjectRef(null)
        val newRoot = popTail(oldRoot, oldShift, oldSize - 1, roots)!!
        val newTail = roots.value as Array<Any?>
        return if (newRoot[1] == null) {
            PersistentVector(newRoot[0] as Array<Any?>, newTail, oldSize, oldShift - 5)
        } else {
            PersistentVector(newRoot, newTail, oldSize, oldShift)
        }
    }

    /**
     * The number of elements in the trie; every index from here on reads the tail.
     */
    private fun tailOffset(): Int {
        return TrieUtils.rootSize(size)
    }

    /**
     * Copies each node on the path to index and stores value in the leaf; all other branches stay
     * shared.
     */
    private fun setInTrie(node: Array<Any?>, level: Int, index: Int, value: E): Array<Any?> {
        val i = TrieUtils.indexSegment(index, level)
        val copy = node.copyOf(32)
        if (level == 0) {
            copy[i] = value
        } else {
            val oldChild = copy[i]
            copy[i] = setInTrie(oldChild as Array<Any?>, level - 5, index, value)
        }
        return copy
    }

    /**
     * A tail index is removed from the tail directly. A trie index shifts the trie left, which
     * pulls tail[0] into the last leaf, so tail position 0 is dropped afterwards.
     */
    override fun removeAt(index: Int): PersistentList<E> {
        ListIndexChecks.checkElementIndex(index, size)
        val tailOffset = tailOffset()
        val root = this.root
        if (index >= tailOffset) {
            return trimTail(root, tailOffset, shift, index - tailOffset)
        }
        val shift = shift
        val roots = ObjectRef(tail[0])
        val newRoot = removeFromTrie(root, shift, index, roots)
        return trimTail(newRoot, tailOffset, shift, 0)
    }


    /**
     * With fewer than 32 tail elements the element goes into a copy of the tail. A full tail, e.g.
     * size 64 with tailOffset 32, moves into the trie and the element starts a new tail.
     */
    override fun add(element: E): PersistentList<E> {
        val size = size
        val deltaFromTail = size - tailOffset()
        if (deltaFromTail < 32) {
            // not full
            val newTail = tail.copyOf(32)
            newTail[deltaFromTail] = element
            return PersistentVector<E>(root, newTail, this.size + 1, shift)
        }
        // full tail
        val newArray = TrieUtils.bufferWith(element)
        return growRoot(root, tail, newArray)
    }


    /**
     * Appending goes through add and a tail position through appendToTail. Otherwise the trie
     * shifts right, and the element it pushes out becomes tail position 0.
     */
    override fun add(index: Int, element: E): PersistentList<E> {
        ListIndexChecks.checkPositionIndex(index, size)
        if (index == size) {
            return add(element)
        }
        val tailOffset = tailOffset()
        if (index >= tailOffset) {
            return appendToTail(root, index - tailOffset, element)
        }

        val mt = ObjectRef(null)
        val newRoot = pushTail(
            root,
            shift,
            index,
            element,
            mt
        )
        return appendToTail(newRoot, 0, mt.value)
    }

    override fun get(index: Int): E {
        ListIndexChecks.checkElementIndex(index, size)
        // index and 31 is the slot within its 32-element array, e.g. index 40 reads slot 8.
        return arrayFor(index)[index and (32 - 1)] as E
    }


    override fun set(index: Int, value: E): PersistentList<E> {
        ListIndexChecks.checkElementIndex(index, size)
        // A tail index copies only the tail; the trie is shared unchanged.
        if (tailOffset() <= index) {
            val newTail = tail.copyOf(32)
            newTail[index and (32 - 1)] = value
            return PersistentVector<E>(root, newTail, size, shift)
        }
        return PersistentVector(setInTrie(root, shift, index, value), tail, size, shift)
    }


    override fun builder(): PersistentVectorBuilder<E> {
        return PersistentVectorBuilder(this, root, tail, shift)
    }

    override fun listIterator(index: Int): ListIterator<E> {
        ListIndexChecks.checkPositionIndex(index, size)
        // shift / 5 + 1 is the number of array levels from root to leaf, e.g. 2 for shift 5.
        return PersistentVectorIterator(root, tail, index, size, shift / 5 + 1)
    }

    override fun filter(predicate: (E) -> Boolean): PersistentList<E> {
        return builder().apply {
            removeAll(predicate)
            }.build()
    }

}
