/*
 * Gathers small top-level helpers: factories for an observable map and a state map copy, a
 * whitespace-only test, and a LocalObservableMap value built by createLocal with a null default.
 */
package unnamed

internal fun createObservableMap(map: Map<String, List<Any?>>, observable: (Any) -> Boolean): ObservableMap {
    return DefaultObservableMap(map, observable)
}

/**
 * Returns true when every character of [sequence] is whitespace.
 */
fun isWhitespaceOnly(sequence: CharSequence): Boolean {
    return allWhitespace(sequence)
}

internal fun <K, V> toStateMap(map: Map<K, V>): StateMap<K, V> {
    return copyToStateMap(map)
}

/**
 * Returns true for an empty sequence, since the loop never runs, and stops at the first
 * non-whitespace character.
 */
private fun allWhitespace(sequence: CharSequence): Boolean {
    val length = sequence.length
    for (i in 0 until length) {
        if (!sequence[i].isWhitespace()) {
            return false
        }
    }
    return true
}

private fun <K, V> copyToStateMap(map: Map<K, V>): StateMap<K, V> {
    // Passes the source size to the StateMap constructor, then copies every entry with putAll.
    return StateMap<K, V>(map.size).apply {
        putAll(map)
    }
}

val LocalObservableMap: ValueStateFactory<ObservableMap?> = createLocal { null }
