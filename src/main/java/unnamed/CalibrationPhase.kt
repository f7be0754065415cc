package unnamed

/** The phases of a room EQ calibration run as the room EQ page shows them, in the device's order. */
enum class CalibrationPhase {
    IDLE,
    SOUND_SWEEPS,
    ROOM_DIMENSIONS,
    ROOM_ABSORPTION,
    SPEAKER_POSITION,
    STATIC_ACOUSTIC_FILTER_COEFFICIENTS,
    CALIBRATION_COMPLETE,
}
