/*
 * Contract for an event receiver that also reports whether it consumes an event.
 */
package unnamed

interface EventListener2 {
    fun onEvent(event: ListenerEvent)
    fun consumesEvent(event: ListenerEvent): Boolean
}
