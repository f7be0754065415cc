/*
 * Exposes a flow that emits result-wrapped lists of device items.
 */
package unnamed

import kotlinx.coroutines.flow.Flow as DataFlow
import unnamed.DeviceItem as ProviderItem
import unnamed.Result as Resource

interface ItemProvider {
    fun getItemsFlow(): DataFlow<Resource<List<ProviderItem>>>
}
