/*
 * Defines a StateCondition with a fixed priority of 7. It treats a player as connected when its
 * connection state is CONNECTED, and it treats a state as valid unless that state is both active
 * and ready.
 */
package unnamed

class ConnectedPlayerCondition(tracker: StateSource<PlayerState2>) : StateCondition<PlayerState2>(tracker) {
    private val priority: Int
    override fun isConnected(player: Player): Boolean {
        return player.connection.getState() === ConnectionState.CONNECTED
    }
    override fun getPriority(): Int {
        return priority
    }
    override fun isValid(state: PlayerState2): Boolean {
        return !state.isActive() || !state.isReady()
    }

    init {
        priority = 7
    }
}
