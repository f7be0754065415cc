package unnamed

/**
 * What a ComposeImageButtonView (the now-playing action buttons) draws: whether the button shows
 * at all, its icon (drawable id, 0 for none) and the optional string ids of its label and of its
 * spoken description.
 */
data class ButtonState(
    val isVisible: Boolean,
    val iconResId: Int,
    val labelResId: Int?,
    val descriptionResId: Int?,
)
