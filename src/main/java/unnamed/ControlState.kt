package unnamed

/** A banner control: shown and usable, shown but unavailable (drawn disabled), or not shown. */
enum class ControlState {
    AVAILABLE,
    UNAVAILABLE,
    OFF,
}
