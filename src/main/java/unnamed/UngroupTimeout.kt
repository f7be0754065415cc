package unnamed

/**
 * Tracker used while a group is disbanded, with a three-minute timeout.
 */
class UngroupTimeout : Tracker(16) {

        /**
         * Caps how long the ungroup tracker waits before it times out.
         */
        override fun getTimeoutMs(): Long = 180_000L // 3 minutes

}
