package unnamed

import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Station

class NameSortShuffleFilter(fetch: (ContentObserver, Int, Int, ContentOptions, Metadata?) -> Int, cancel: (Int) -> Unit) : ContentRequestSpec(fetch, cancel) {
    override fun createStationItem(station: Station?): EntryItem? {
        // Same rule as the date filter: null or "shuffle" titled stations yield no item.
        return if (station != null && !"shuffle".equals(station.title, ignoreCase = true)) super.createStationItem(station) else null
    }
}
