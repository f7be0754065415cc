/*
 * Immutable preset choice; toggleSelected returns a copy with the flag flipped, leaving the
 * original unchanged.
 */
package unnamed

data class PresetCandidate(
    val name: String = "",
    val id: Int = 0,
    val mac: String = "",
    val selected: Boolean = false,
) {
    fun toggleSelected() = copy(selected = !selected)
}
