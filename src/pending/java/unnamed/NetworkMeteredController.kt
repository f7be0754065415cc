/*
 * Applies to players that require a metered connection, with priority 7 among conditions.
 */
package unnamed

class NetworkMeteredController(
    source: StateTracker<PlayerState2>
) : StateCondition<PlayerState2>(source) {

    override val priority = 7

    override fun isMetered(player: Player): Boolean {
        return player.requirements.requiredConnection() == ConnectionState.METERED
    }

    override fun isBlocked(state: PlayerState2): Boolean {
        // Blocked when there is no connection or the connection is not metered.
        return !state.hasConnection() || !state.isMeteredConnection()
    }

    companion object {
        private val TAG = LogTags.withPrefix("NetworkMeteredCtrlr")
    }
}
