package unnamed

/**
 * Told when the user starts and ends an interaction with the now-playing controls (NowPlayScreen
 * answers both with haptic feedback). Listeners are registered with [ScreenRegistry.setTracking].
 */
interface NowPlayListener {
    fun onInteractionStart()

    fun onInteractionEnd()
}
