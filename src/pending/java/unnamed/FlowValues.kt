/*
 * Helpers that build a value from a frame clock's provider, or attach a value to a modifier.
 */
package unnamed

fun extractValue(source: FrameClock): Any? {
    return when (val value = source.value()) {
        is ValueProvider -> value.createValue()
        else -> null
    }
}

fun withValue(modifier: ComposeModifier, value: Any?): ComposeModifier {
    return modifier.then(ValueModifier(value))
}
