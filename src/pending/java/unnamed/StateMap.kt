/*
 * Supplies one shared zero-size empty StateMap and a factory for fresh maps.
 */
package unnamed

private val sEmptyMap = StateMap<Any>(0)

@Suppress("UNCHECKED_CAST")
fun <K> emptyMap(): BaseStateMap<K> {
    return sEmptyMap as BaseStateMap<K>
}

fun <K> createMap(): StateMap<K> {
    return StateMap()
}
