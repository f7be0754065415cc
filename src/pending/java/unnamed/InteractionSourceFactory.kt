/*
 * Supplies an InteractionSource by creating a new EventChannel on each call.
 */
package unnamed

fun createState(): InteractionSource {
    return EventChannel()
}
