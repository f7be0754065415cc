/*
 * Supplies the current screen as a Message2.
 */
package unnamed

interface ScreenProvider {
    fun getCurrentScreen(): Message2
}
