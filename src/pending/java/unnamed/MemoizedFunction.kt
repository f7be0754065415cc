package unnamed

/**
 * Computes a value from the argument of the first call and returns that value on every later call.
 */
class MemoizedFunction<P, T>(private var initializer: ((P) -> T)?) {
    @Volatile private var value: Any? = UninitializedValue

    fun getValue(p: P): T {
        val v = value
        // Later calls skip the lock and ignore their argument.
        if (v !== UninitializedValue) {
            @Suppress("UNCHECKED_CAST")
            return v as T
        }
        return synchronized(this) {
            var v1 = value
            // Rechecked under the lock so the initializer runs once. It is cleared afterwards to
            // release what it captures. If it throws, a later call retries.
            if (v1 === UninitializedValue) {
                v1 = initializer!!.invoke(p)
                value = v1
                initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            v1 as T
        }
    }
}
