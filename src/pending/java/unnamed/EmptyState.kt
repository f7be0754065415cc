package unnamed

/**
 * Empty state that only records whether it is active.
 *
 * @param active `true` if active, `false` otherwise.
 */
private class EmptyState(private val active: Boolean) : SettingsSource {

    /**
     * Always `null` for an empty state.
     */
    override val nothing: StateList?
        get() = null

    /**
     * Indicates if this is an active state.
     *
     * @return `true` if active, `false` otherwise.
     */
    override val isActive: Boolean
        get() = active

    /**
     * Gives "Empty{Active}" when active and "Empty{New}" otherwise.
     */
    override fun toString(): String {
        return StringBuilder("Empty{")
            .append(if (isActive) "Active" else "New")
            .append('}')
            .toString()
    }
}
