package unnamed

import kotlinx.atomicfu.atomic
import kotlinx.atomicfu.loop

/**
 * The low 16 bits hold the cleaned count, so segmentSize must stay below 65536, or it would carry
 * into the pointer count.
 */
private const val POINTERS_SHIFT = 16

/**
 * The base class for segments that count the pointers to them and their cleaned slots.
 *
 * @param id the segment id;
 * @param prev the pointer to the previous segment;
 * @param pointers an initial number of pointers to this segment;
 */
internal abstract class Segment<S : Segment<S>>(
    @JvmField val id: Long,
    prev: S?,
    pointers: Int
) : LockFreeNode<S>(prev), Removable {

    /**
     * The number of pointers to this segment is kept in the bits from [POINTERS_SHIFT] up,
     * the number of cleaned slots in the bits below.
     */
    private val cleanedAndPointers = atomic(pointers shl POINTERS_SHIFT)

    /**
     * `true` when the counter equals [segmentSize] and this segment is not the tail.
     */
    override val isRemovedNode: Boolean get() =
        cleanedAndPointers.value.let { it == segmentSize && !isTail }

    /**
     * Decrements the pointers counter and checks whether this segment should be physically removed.
     *
     * @return `true` if this segment should be physically removed.
     */
    fun decPointers(): Boolean {
        // Subtracting 1 shl 16 drops one pointer and leaves the cleaned count unchanged. With
        // segmentSize 32, one pointer and 32 cleaned slots, 65568 becomes 32, so this returns
        // true.
        val updated: Int = cleanedAndPointers.addAndGet(-1 shl POINTERS_SHIFT)
        return ((updated == segmentSize) && !isTail)
    }

    /**
     * Increments the number of cleaned slots and removes this segment once the counter reaches [segmentSize].
     */
    fun incPointers() {
        // This equals segmentSize only when no pointers remain, because any pointer adds 65536.
        val updated: Int = cleanedAndPointers.incrementAndGet()
        if (updated == segmentSize) {
            remove()
        }
    }

    /**
     * Increments the number of pointers unless this segment is logically removed.
     *
     * @return `false` when this segment is logically removed, `true` once the counter was incremented.
     */
    fun tryIncPointers(): Boolean {
        // The loop retries after a failed compareAndSet; once the segment is logically removed, it
        // never gains a pointer.
        cleanedAndPointers.loop { cur ->
            if (cur == segmentSize && !isTail) return false
            if (cleanedAndPointers.compareAndSet(cur, cur + (1 shl POINTERS_SHIFT))) return true
        }
    }

    abstract val segmentSize: Int

    abstract fun onCancellation(index: Int, cause: Throwable?, context: CompositionScope)
}
