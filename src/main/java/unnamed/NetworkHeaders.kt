/*
 * Keeps header values under lowercased keys in an immutable map, and all changes go through
 * Builder. Builder lowercases every key with Locale.ROOT when adding or setting, so "Accept" and
 * "ACCEPT" share one entry. build copies the map and each value list, so later builder changes
 * never reach a built instance. toBuilder copies back into fresh mutable lists.
 */
package unnamed

import java.util.LinkedHashMap
import java.util.Locale

class NetworkHeaders private constructor(val headers: Map<String, List<String>>) {
    class Builder private constructor(
        private val headers: MutableMap<String, MutableList<String>>
    ) {
        constructor() : this(LinkedHashMap())

        constructor(headers: NetworkHeaders) : this(headers.headers.mapValuesTo(LinkedHashMap()) { (_, value) -> value.toMutableList() })

        fun add(key: String, value: String): Builder = apply {
            // Appends rather than replaces, so add("Accept", "a") then add("accept", "b") leaves
            // "accept" mapped to [a, b].
            headers.getOrPut(key.lowercase(Locale.ROOT)) { ArrayList() }.add(value)
        }

        fun build(): NetworkHeaders = NetworkHeaders(headers.mapValues { (_, value) -> value.toList() })

        /**
         * Replaces every value stored under the key with this single value.
         */
        operator fun set(key: String, value: String): Builder = apply { headers[key.lowercase(Locale.ROOT)] = mutableListOf(value) }

        operator fun set(key: String, value: List<String>): Builder = apply {
            headers[key.lowercase(Locale.ROOT)] = value.toMutableList()
        }
    }

    /**
     * Gives only the first value, and null for an absent key; a key set to an empty list makes
     * first() throw NoSuchElementException.
     */
    operator fun get(key: String): String? = headers[key.lowercase(Locale.ROOT)]?.first()

    fun toBuilder(): Builder = Builder(this)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is NetworkHeaders) {
            return false
        }

        if (headers != other.headers) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return headers.hashCode()
    }

    override fun toString(): String {
        return "NetworkHeaders(data=$headers)"
    }

    companion object {
        @JvmField
        val EMPTY = Builder().build()
    }
}
