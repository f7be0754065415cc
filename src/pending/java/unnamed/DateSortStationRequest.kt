package unnamed

import com.velrelor.aios.aci.ContentRequestParams
import com.velrelor.aios.aci.Station

class DateSortStationRequest(field: ContentRequestParams.SortField) : StationBrowseRequest(field) {
    override fun addStation(station: Station) {
        // Skips stations titled "shuffle", ignoring case, matching the item filter.
        if (!"shuffle".equals(station.title, ignoreCase = true)) super.addStation(station)
    }

    /**
     * Partial result sets are accepted for this request.
     */
    override fun isPartialAllowed(): Boolean = true
}
