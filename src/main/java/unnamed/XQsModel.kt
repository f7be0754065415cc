package unnamed

/**
 * One quick-select slot of the current player (QuickSelectStore): its number as text (id) and its
 * name (value). position() is the slot number, or null for an id that is not a number.
 */
class XQsModel(private val id: String, private val value: String) {

    fun id(): String = id

    fun value(): String = value

    fun position(): Int? = id.toIntOrNull()
}
