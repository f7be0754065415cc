package unnamed

/** The dotted line drawn above (red) or below (grey) the room EQ phase in progress. */
enum class RoomEqConnectorType { RedDotted, GreyDotted }
