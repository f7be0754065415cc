package unnamed

/**
 * Information on a level.
 *
 * @param id The ID of the level.
 * @param name The name of the level.
 * @param value The value of the level.
 */
data class LevelInfo(val id: Int, val name: String, val value: Int)
