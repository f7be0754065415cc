/*
 * PageView that also requires implementers to support reloading.
 */
package unnamed

interface SettingsScreen : PageView {
  fun reload()
}
