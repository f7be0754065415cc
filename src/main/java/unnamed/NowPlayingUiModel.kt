package unnamed

import com.velrofen.heos.phone.R

/**
 * What the now-playing screen shows, built from [NowPlayingViewData.toUiState]: whether the
 * volume buttons and slider are shown and usable, the artwork address, the volume level, the
 * favourite and thumb buttons, and the transport options of the source (null when the item has
 * no controls of its own).
 */
data class NowPlayingUiModel(
    val volumeButtonsVisible: Boolean = true,
    val volumeSliderVisible: Boolean = true,
    val volumeSliderEnabled: Boolean = true,
    val muteEnabled: Boolean = true,
    val albumArtUrl: String? = null,
    val volume: Int = 0,
    val transport: NowPlayingTransport = NowPlayingTransport(),
    val controls: NowPlayingControls? = NowPlayingControls(),
) {
    // Read by the transport binding (NowPlayingControlsBinding): the option bar and the favourite
    // and thumb buttons as the buttons draw them.
    fun getTransportItems(): List<TransportBarItem> = controls?.options ?: emptyList()

    fun isTransportBarVisible(): Boolean = controls != null && !controls.hidesOptions && controls.options.isNotEmpty()

    fun isFavoriteActive(): Boolean = transport.favorite.isVisible

    fun getFavoriteState(): ButtonState = transport.favorite.toButtonState()

    fun isThumbUpActive(): Boolean = transport.thumbUp.isVisible

    fun getThumbUpInfo(): ButtonState = transport.thumbUp.toButtonState()

    fun isThumbDownActive(): Boolean = transport.thumbDown.isVisible

    fun getThumbDownInfo(): ButtonState = transport.thumbDown.toButtonState()
}

/** The button as a ComposeImageButtonView draws it. */
fun NowPlayingButton.toButtonState(): ButtonState = ButtonState(isVisible, iconRes, null, null)

/**
 * The transport option items of the source playing, and whether its service hides them.
 */
data class NowPlayingControls(
    val hidesOptions: Boolean = false,
    val options: List<TransportBarItem> = emptyList(),
)

/**
 * One button of the now-playing screen: shown or not, and its icon.
 */
data class NowPlayingButton(
    val isVisible: Boolean = false,
    val iconRes: Int = 0,
)

/**
 * The favourite and thumb buttons, with the icons of the source playing.
 */
data class NowPlayingTransport(
    val favorite: NowPlayingButton = NowPlayingButton(iconRes = R.drawable.ic_favorite),
    val thumbUp: NowPlayingButton = NowPlayingButton(iconRes = R.drawable.ic_thumb_up),
    val thumbDown: NowPlayingButton = NowPlayingButton(iconRes = R.drawable.ic_thumb_down),
)
