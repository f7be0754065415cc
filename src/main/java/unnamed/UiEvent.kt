/*
 * Closed set of UI events, of which a primary button click is the only one.
 */
package unnamed

sealed interface UiEvent {
    data object PrimaryButtonClick : UiEvent
}
