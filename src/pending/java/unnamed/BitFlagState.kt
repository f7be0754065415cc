package unnamed

/**
 * State object that records bit flags atomically.
 */
abstract class BitFlagState : pkb {
    /**
     * Holds the flag state.
     */
    private val flagState = a40(0)

    /**
     * Adds a flag to the state.
     * @param i The flag to add.
     */
    fun add(i: Int) {
        // Compare-and-set loop. It retries when another thread changed the state between the read
        // and the write. When any bit of i is already set, it returns without writing.
        do {
            val value = androidx.compose.runtime.snapshots.e.a(flagState.get())
            if ((value and i) != 0) {
                return
            }
            val newValue = androidx.compose.runtime.snapshots.e.a(value or i)
        } while (!flagState.compareAndSet(value, newValue))
    }

    /**
     * Checks if the state has a flag.
     * @param i The flag to check.
     * @return true if the state has the flag, false otherwise.
     */
    fun hasFlag(i: Int): Boolean {
        // True when any bit of i is set, not only when all of them are.
        return (androidx.compose.runtime.snapshots.e.a(flagState.get()) and i) != 0
    }
}
