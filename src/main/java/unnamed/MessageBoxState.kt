package unnamed

/** A message box on a page (the room EQ intro's): its background colour and text resources. */
data class MessageBoxState(
    val backgroundColor: Int,
    val text: Int,
)
