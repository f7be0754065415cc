package unnamed

internal class MutablePreferences(
    /**
     * Holds the preferences.
     */
    private val preferences: MutableMap<Preferences.Key<*>, Any> = mutableMapOf(),
    frozen: Boolean = true
) : Preferences() {

    private val mutability = Mutability(frozen)

    override fun asMap(): Map<Preferences.Key<*>, Any> {
        // Byte arrays are copied on the way out, so callers cannot change the stored bytes through
        // the returned map.
        return preferences.mapValues { (_, value) ->
            if (value is ByteArray) value.copyOf() else value
        }.immutable()
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Preferences.Key<T>): T? {
        // A byte array comes back as a fresh copy. Other values are cast unchecked, so asking with
        // a key of the wrong type fails only where the result is used.
        return when (val value = preferences[key]) {
            is ByteArray -> value.copyOf() as T
            else -> value as T?
        }
    }

    fun warnIfFrozen() {
        check(!mutability.isMutable()) { "Do mutate preferences once returned to DataStore." }
    }

    /**
     * Set the [key] to the given [value].
     *
     * @param key The key to set.
     * @param value The value for the key, either a single instance or a [Set]; null removes the key.
     */
    fun setUnchecked(key: Key<*>, value: Any?) {
        // Every write checks the frozen state before touching the map.
        warnIfFrozen()
        when (value) {
            // A null value deletes the key rather than storing null, so the map never holds null
            // values.
            null -> remove(key)
            is Set<*> -> preferences[key] = value.immutable()
            is ByteArray -> preferences[key] = value.copyOf()
            else -> preferences[key] = value
        }
    }

    /**
     * Remove the [key] from the store.
     *
     * @param key The key to remove.
     *
     * @return The corresponding value for the key, if present.
     */
    fun <T> remove(key: Key<T>): T? {
        warnIfFrozen()
        @Suppress("UNCHECKED_CAST")
        return preferences.remove(key) as T?
    }

    /**
     * Mutate the store by adding all the [pairs] to the [Preferences].
     *
     * @param pairs The Key, Value pairs to add to the store.
     */
    fun setAll(vararg pairs: Preferences.Pair<*>) {

        // Checked once up front, so a frozen instance fails before any pair is applied.
        warnIfFrozen()

        pairs.forEach { pair ->
            setUnchecked(pair.key, pair.value)
        }
    }

    /**
     * Set the [key] to the given [value].
     *
     * @param key The key to set.
     * @param value The value for the key.
     */
    operator fun <T> set(key: Key<T>, value: T) {

        setUnchecked(key, value)
    }

    override fun equals(other: Any?): Boolean {
        // Equal only to another MutablePreferences with the same size where every entry has a
        // matching value. Byte arrays are compared by content.
        if (other !is MutablePreferences) return false

        return other.preferences.size == preferences.size &&
                (other.preferences === preferences ||
                        other.preferences.all { (otherKey, otherValue) ->
                            val value = preferences[otherKey]
                            if (value != null) {
                                if (otherValue is ByteArray) {
                                    value is ByteArray && otherValue.contentEquals(value)
                                } else {
                                    otherValue == value
                                }
                            } else {
                                // A missing key counts as a mismatch, since stored values are
                                // never null.
                                false
                            }
                        })
    }

    /**
     * Sums value hashes only, so the result does not depend on entry order. Arrays use
     * contentHashCode to stay consistent with equals.
     */
    override fun hashCode(): Int = preferences.entries.fold(0) { t, it ->
        t + (if (it.value is ByteArray) (it.value as ByteArray).contentHashCode() else it.value.hashCode())
    }

    override fun toString(): String {
        // A byte array prints as its elements, e.g. key "a" holding bytes 1 and 2 gives "  a = [1,
        // 2]".
        val prefContents = preferences.entries.joinToString(
            prefix = "{\n",
            separator = ",\n",
            postfix = "\n}"
        ) {
            "  ${it.key.name} = ${
                if (it.value is ByteArray) (it.value as ByteArray).joinToString(
                    prefix = "[",
                    separator = ", ",
                    postfix = "]"
                ) else it.value.toString()
            }"
        }
        return prefContents
    }

    /**
     * Freeze this MutablePreferences instance; any later mutation fails the frozen check.
     */
    fun freeze() = mutability.setValue(true)
}
