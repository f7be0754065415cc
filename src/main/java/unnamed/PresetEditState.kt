/*
 * An immutable state for preset editing. Only buttonTitle has no default and must always be given.
 */
package unnamed

data class PresetEditState(
    val candidates: List<PresetCandidate> = emptyList(),
    val name: String = "",
    val id: String? = null,
    val canProceed: Boolean = false,
    val canSelectMore: Boolean = true,
    val buttonTitle: Int,
)
