/*
 * Picks delayInstance once: the main dispatcher when the kotlinx.coroutines.main.delay property is
 * true and that dispatcher is a DelayProvider, otherwise FallbackDelay.
 */
package unnamed

private val mainDelayEnabled = systemProp("kotlinx.coroutines.main.delay", false)

val delayInstance: DelayProvider = createDelay()

private fun createDelay(): DelayProvider {
    if (!mainDelayEnabled) return FallbackDelay
    val main = DispatcherRegistry.getMainDispatcher()
    return if (isMissingDispatcher(main) || main !is DelayProvider) FallbackDelay else main
}
