/*
 * Contract for grouping devices: check candidates for a type, create the group, and stream results
 * of fetching names for pids.
 */
package unnamed

import com.velrelor.aios.aci.GroupFactory
import kotlinx.coroutines.flow.Flow

interface GroupSource {
  fun canCreateGroup(type: GroupFactory.GroupType, candidates: List<DeviceInfo2>): Boolean

  suspend fun createGroup(
      type: GroupFactory.GroupType,
      candidates: List<DeviceInfo2>
  ): Result<GroupCreationState>

  suspend fun fetchGroupNames(pids: List<String>, type: GroupFactory.GroupType): Flow<Result<Unit>>
}
