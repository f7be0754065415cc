/*
 * Wraps an atomic int cell as a boolean flag, storing true as 1 and false as 0.
 */
package unnamed

@JvmInline
value class AtomicFlag(private val cell: AtomicIntCell) {

    constructor(initialValue: Boolean) : this(AtomicIntCell(if (initialValue) 1 else 0))

    var value: Boolean
        get() = cell.get() != 0
        set(value) = cell.set(if (value) 1 else 0)

    // Succeeds only while the flag is currently set.
    fun compareAndSet(newValue: Boolean): Boolean {
        // The expected value is fixed at 1, so compareAndSet(false) clears a set flag, while
        // compareAndSet(true) only reports whether it was set.
        return cell.compareAndSet(1, if (newValue) 1 else 0)
    }
}
