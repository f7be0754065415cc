/*
 * Checks whether a Double is exactly -2.0 or -3.0, the two sentinel values.
 */
package unnamed

fun Double.isSentinelDouble(): Boolean {
    return isSentinelValue()
}

private fun Double.isSentinelValue(): Boolean {
    return this == -2.0 || this == -3.0
}
