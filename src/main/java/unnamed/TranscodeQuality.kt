package unnamed

/**
 * A speaker's streaming quality (QualityPage, the device hub's Quality row): NORMAL while the speaker
 * transcodes what it streams to its grouped speakers, HIGH while it sends it as it is.
 */
enum class TranscodeQuality {
    NORMAL,
    HIGH,
}
