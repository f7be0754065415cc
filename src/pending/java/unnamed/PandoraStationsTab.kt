package unnamed

import com.velrofen.heos.phone.AppResources

/**
 * Pandora station pager with date and name sort tabs; the source may be null, and each tab then
 * reports INVALID_NULL_ARG.
 */
class PandoraStationsTab(private val source: PandoraMediaSource?) : Pager(
    AppResources.ColorIds.pandoraStations,
    listOf(
        DateSortTab(
            source,
            getString(AppResources.StringIds.pandoraStationsByDate),
            getDescription(AppResources.StringIds.pandoraStationsByDate)
        ),
        NameSortTab(
            source,
            getString(AppResources.StringIds.pandoraStationsByName),
            getDescription(AppResources.StringIds.pandoraStationsByName)
        ),
    ),
    listOf(
        "pandora_my_stations",
    )
)
