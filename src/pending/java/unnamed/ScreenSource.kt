/*
 * Combines ScreenScope and ScreenLifecycle with access to screen events and view state.
 */
package unnamed

interface ScreenSource : ScreenScope, ScreenLifecycle {
    val events: ScreenEvents

    val viewState: ViewState
}
