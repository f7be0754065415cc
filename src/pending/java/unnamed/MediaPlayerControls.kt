package unnamed

/**
 * Extends Playable with pause and stop controls.
 */
interface MediaPlayerControls : Playable {
    fun pause()
    
    fun stop()
}
