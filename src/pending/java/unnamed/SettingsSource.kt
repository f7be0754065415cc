/*
 * Contract that supplies a Settings object and an enabled flag.
 */
package unnamed

interface SettingsSource {
    fun getSettings(): Settings
    fun isEnabled(): Boolean
}
