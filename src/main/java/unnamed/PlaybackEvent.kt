/*
 * Two singleton events: a play menu click and playing an item.
 */
package unnamed

sealed class PlaybackEvent {
    data object PlayMenuClick : PlaybackEvent()
    data object PlayItem : PlaybackEvent()
}
