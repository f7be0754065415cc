/*
 * Holds a primary and a secondary SubState; getSubs returns secondary for 1 and primary for any
 * other number.
 */
package unnamed

data class SubsState(
    val primary: SubState = SubState(),
    val secondary: SubState = SubState(
        isSecondary = true
    )
) {
    fun getSubs(num: Int): SubState {
        return when (num) {
            1 -> secondary
            else -> primary
        }
    }
}
