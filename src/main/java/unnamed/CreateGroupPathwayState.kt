/*
 * Immutable state of a group-creation pathway: group type, current step, leader and member ids,
 * and a history pairing each step with an optional page.
 */
package unnamed

import com.velrelor.aios.aci.GroupFactory

data class CreateGroupPathwayState(
    val groupType: GroupFactory.GroupType = GroupFactory.GroupType.GT_STEREO_PAIR,
    val step: PathwayStep? = null,
    val leaderId: Int = 0,
    val memberIds: List<Int> = emptyList(),
    val subIds: List<Int> = emptyList(),
    val isCWSCasa: Boolean = false,
    val history: List<StepPair<PathwayStep, BasePage?>> = emptyList(),
    val currentSeq: Int = 0,
    val stepOrder: SubStepOrder? = null,
)
