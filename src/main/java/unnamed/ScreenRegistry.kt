package unnamed

/**
 * The now-playing screens currently tracking interactions: a screen registers itself when it is
 * attached (setTracking(this, true)) and removes itself when detached, so a detached screen gets
 * no more interaction callbacks.
 */
object ScreenRegistry {
    private val listeners = LinkedHashSet<NowPlayListener>()

    @JvmStatic
    fun setTracking(listener: NowPlayListener, tracking: Boolean) {
        synchronized(listeners) {
            if (tracking) listeners.add(listener) else listeners.remove(listener)
        }
    }
}
