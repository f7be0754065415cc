/*
 * Creates a StateAdapter or a DerivedState for a screen host. Both methods pass the host to v.a
 * and give its result, together with the source, to the matching factory.
 */
package unnamed

import androidx.compose.ui.platform.v

object ComposeInterop {
    fun createStateAdapter(host: ScreenHost, source: StateSource): StateAdapter {
        val coroutineScope = v.a(host)
        return StateAdapters.create(
            coroutineScope, source
        )
    }

    fun createDerivedState(host: ScreenHost, source: StateSource): DerivedState {
        val coroutineScope = v.a(host)
        return DerivedStates.create(coroutineScope, source)
    }
}
