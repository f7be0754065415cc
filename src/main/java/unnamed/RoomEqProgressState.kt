package unnamed

/** The state of one calibration phase's row on the room EQ page. */
enum class RoomEqProgressState { Pending, InProgress, Completed }
