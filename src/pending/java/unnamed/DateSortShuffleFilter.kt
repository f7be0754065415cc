package unnamed

import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Station

class DateSortShuffleFilter(fetch: (ContentObserver, Int, Int, ContentOptions, Metadata?) -> Int, cancel: (Int) -> Unit) : ContentRequestSpec(fetch, cancel) {
    override fun createStationItem(station: Station?): EntryItem? {
        // Drops null stations and any titled "shuffle", ignoring case, so they never become list
        // entries.
        return if (station == null || "shuffle".equals(station.title, ignoreCase = true)) null
        else super.createStationItem(station)
    }
}
