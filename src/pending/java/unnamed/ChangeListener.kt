/*
 * Listener for settings screen changes; onStart defaults to doing nothing.
 */
package unnamed

interface ChangeListener : BaseListener {
    fun onStart() {}

    fun onChange(settings: SettingsScreen)
}
