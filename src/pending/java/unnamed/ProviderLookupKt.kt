/*
 * findProvider follows k() through tna to a u32's a field; resolveBinding maps that through
 * registry.b, then a().
 */
package unnamed

fun findProvider(element: sna): oy5<*>? {
    return when (element) {
        is u32 -> element.a
        is tna -> findProvider(element.k())
        else -> null
    }
}

fun resolveBinding(registry: joa, element: sna): sna? {
    return findProvider(element)
        ?.let(registry::b)
        ?.a()
}
