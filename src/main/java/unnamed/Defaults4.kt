/*
 * Holds two mutable counters, pending and active, as process-wide static fields.
 */
package unnamed

internal object Defaults4 {
    @JvmField
    var pendingCount: Int = 0
    @JvmField
    var activeCount: Int = 0
}
