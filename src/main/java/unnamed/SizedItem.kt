/*
 * Declares a sealed internal interface whose implementations each expose an integer count.
 */
package unnamed

internal sealed interface SizedItem {
    val count: Int
}
