package unnamed

class ValueCache2 {
    // Remembers the last looked-up key so repeated lookups of it skip the map.
    private var lastKey: Any? = null
    private var lastValue: SmoothingTracker? = null
    private val valuesByKey = HashConstants.newMap<Any, SmoothingTracker>()

    fun getOrCreate(key: Any): SmoothingTracker {
        // The fast path compares keys by identity. An equal but distinct key goes through the map
        // and gets the same tracker.
        return if (lastKey === key && lastValue != null) {
            lastValue!!
        } else {
            val out = valuesByKey.getOrPut(key) {
                SmoothingTracker()
            }

            lastKey = key
            lastValue = out

            return out
        }
    }
}
