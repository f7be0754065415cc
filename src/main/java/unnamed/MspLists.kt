/*
 * Holds active and inactive configs, and splits the active ones into visible and hidden lists at
 * construction.
 */
package unnamed

data class MspLists(
    val active: List<LayoutConfig>,
    val inactive: List<LayoutConfig>,
    val showAddMoreMusicHint: Boolean = false,
) {
    val visibleActive: List<LayoutConfig> = active.filter { !it.hidden }
    val hiddenActive: List<LayoutConfig> = active.filter { it.hidden }
}
