/*
 * Applies only to players that are playing, has the fixed priority 6, and evaluates a Boolean to
 * its opposite.
 */
package unnamed

class BooleanNegation(host: StateHost) : StateCondition<Boolean>(host) {
        private val priority = 6
        
        override fun appliesTo(player: Player): Boolean {
            return player.playerState.isPlaying()
        }
        override fun getPriority(): Int {
            return priority
        }
        
        override fun evaluate(value: Boolean): Boolean {
            return !value
        }
    }
