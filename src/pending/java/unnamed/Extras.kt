package unnamed

data class Extras private constructor(private val data: Map<Key<*>, Any>) {

    fun asMap(): Map<Key<*>, Any> = data

    /**
     * Returns null for an absent key; Key.default is not applied here.
     */
    operator fun <T : Any> get(key: Key<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return data[key] as T?
    }

    fun toBuilder(): Builder = Builder(this)

    class Builder {

        private val data: MutableMap<Key<*>, Any>

        constructor(data: Map<Key<*>, Any>) {
            this.data = data.toMutableMap()
        }

        constructor(basedOn: Extras) {
            // toMutableMap copies, so builder edits never alter basedOn.
            this.data = basedOn.data.toMutableMap()
        }

        constructor() {
            this.data = mutableMapOf()
        }

        fun build(): Extras = Extras(data = data.toImmutableMap())

        operator fun <T : Any> set(
            key: Key<T>,
            value: T?
        ) = apply {
            // Passing null removes the key, so the map never holds null values.
            if (value != null) {
                data[key] = value
            } else {
                data.remove(key)
            }
        }
    }

    /**
     * Represents a key for [Extras].
     *
     * [Key] uses identity equality, like [Object]'s default methods (equals, hashCode).
     *
     * @param default Stored as [Key.default].
     */
    class Key<T : Any>(val default: T) {
        companion object
    }

    companion object {

        /**
         * An instance of [Extras] that is empty.
         */
        val EMPTY = Builder().build()
    }
}
