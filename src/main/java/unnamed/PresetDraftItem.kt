package unnamed

/**
 * A member of a group preset: the player id of the device when it is discovered (0 when not), the
 * device's machine id as the preset SDK lists it, and the name shown for it.
 */
data class PresetDraftItem(
    private val playerId: Int,
    val memberId: String,
    private val displayName: String
) {
    fun id(): Int = playerId

    fun name(): String = displayName
}
