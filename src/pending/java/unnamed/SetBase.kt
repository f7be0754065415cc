package unnamed

/**
 * Base implementation of the [Set] interface with content-based [equals] and [hashCode].
 *
 * @param E the type of elements stored in the collection.
 */
abstract class SetBase<out E> protected constructor() : AbstractImmutableCollection<E>(), Set<E> {
    companion object {
        /**
         * Equal sizes plus containment of every element of b in a means equal content.
         */
        fun contentEquals(a: Set<*>, b: Set<*>): Boolean {
            if (a.size != b.size) return false
            // verify that all elements in `b` are present in the `a`
            return a.containsAll(b)
        }

        /**
         * Summing element hashes gives the same result for any iteration order, so equal sets hash
         * alike; overflow wraps silently.
         */
        fun computeHashCode(a: Collection<*>): Int {
            var hashCode = 0
            for (element in a) {
                hashCode += element.hashCode()
            }
            return hashCode
        }
    }

    /** Returns true if the specified object is equal to this object. */
    override fun equals(other: Any?): Boolean {
        // Any Set with the same elements is equal, whatever its implementation class.
        return other === this || other is Set<*> && contentEquals(this, other)
    }

    /** Returns the hash code for this set. */
    override fun hashCode(): Int = computeHashCode(this)
}
