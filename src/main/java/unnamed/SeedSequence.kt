package unnamed

/**
 * Each iterator starts again from seed, called lazily on the first hasNext or next; the sequence
 * ends at the first null.
 */
class SeedSequence<T : Any>(
        private val seed: () -> T?,
        private val next: (T) -> T?
    ) : Sequence<T> {
        override fun iterator(): Iterator<T> = SeedSequenceIterator()
    
        private inner class SeedSequenceIterator : Iterator<T> {
    
            private var state: Int = -2 // -2 before the first item, -1 after an item was taken, 0 at the end, 1 when the next item is ready
            private var current: T? = null
    
            private fun advance() {
                // current is non-null here because state -1 is set only after a non-null item was
                // taken.
                val candidate = if (state == -2) seed() else this@SeedSequence.next(current!!)
                current = candidate
                state = if (candidate == null) 0 else 1
            }
            
            override fun hasNext(): Boolean {
                // Repeated hasNext calls do not advance again once an item is ready.
                if (state < 0) {
                    advance()
                }
                return state == 1
            }
            
            override fun next(): T {
                if (state < 0) {
                    advance()
                }
                // Calling next after the end throws NoSuchElementException instead of returning
                // null.
                if (state == 0) Errors.throwNoSuchElement()
                val result = current as T
                state = -1 // Reset state to indicate we've consumed this value
                return result
            }

        }
    }
