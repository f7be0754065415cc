/*
 * Lists four states for ReceiverScope: all but Inactive are attached, and only Active and Captured
 * are active.
 */
package unnamed

enum class ActiveStatus : ReceiverScope {
    Active,
    ActiveParent,
    Captured,
    Inactive;

    override fun isAttached(): Boolean {
        return when (this) {
            Captured, Active, ActiveParent -> true
            Inactive -> false
        }
    }

    override fun isActive(): Boolean {
        return when (this) {
            Captured, Active -> true
            ActiveParent, Inactive -> false
        }
    }
}
