package unnamed

import com.velrofen.heos.phone.AppResources

/**
 * What the sub phase page shows: its title and subtitle and one radio button per phase
 * (SubPhasePage, PhaseScreen). The subtitle is the phase explanation string.
 */
data class PhaseUiState(
    val phases: List<ButtonRadioState> = emptyList(),
    val titleRes: Int = AppResources.StringIds.subPhaseTitle,
    val subtitleRes: Int = AppResources.StringIds.phase,
)
