/*
 * Stores float values by key in insertion order and hands out the live backing map, so callers can
 * change it directly.
 */
package unnamed

import java.util.LinkedHashMap

class KeyedFloatMap<T> {
    private val values: MutableMap<T, Float> = LinkedHashMap()

    fun put(key: T, value: Float) {
        values[key] = value
    }

    fun getValues(): MutableMap<T, Float> = values
}
