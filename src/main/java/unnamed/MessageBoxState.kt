package unnamed

/**
 * A message box on a page (the room EQ intro's): its icon (backgroundColor, a drawable resource:
 * RoomEqScreen2 draws it as the box's icon) and text resources.
 */
data class MessageBoxState(
    val backgroundColor: Int,
    val text: Int,
)
