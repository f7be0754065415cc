package unnamed

/**
 * Tracker used while a subwoofer is removed, with a three-minute timeout.
 */
class SubRemovalTimeout : Tracker(16) {

    /**
     * Caps how long the sub-removal tracker waits before it times out.
     */
    override fun getTimeoutMs(): Long = 180_000L // 3 minutes

}
