package unnamed

/**
 * Simple observer that delegates callbacks to the given delegate.
 */

class DelegatingObserver(private val delegate: ScreenObserver) : BaseListener {
    /**
     * Forwards each event unchanged to onChanged.
     */
    override fun onEvent(screen: SettingsScreen) {
        delegate.onChanged(screen)
    }
}
