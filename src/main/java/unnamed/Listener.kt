/*
 * Single-method callback receiving a NetworkMonitor.NetworkEvent; callable as a lambda.
 */
package unnamed

import unnamed.NetworkMonitor.NetworkEvent as Event

fun interface Listener {
    fun accept(value: Event)
}
