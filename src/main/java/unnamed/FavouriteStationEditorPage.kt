package unnamed

import com.velrofen.heos.phone.AppResources

/**
 * The form a custom (URL) favourite station is added or edited with: the station's name and
 * stream URL, whether the URL is valid, the name field's label, whether the URL error is shown,
 * and whether Save can be pressed.
 */
data class StationFormState(
    val name: String = "",
    val url: String = "",
    val isUrlValid: Boolean = false,
    val nameId: Int = AppResources.string.add_station_label,
    val showError: Boolean = false,
    val isSaveEnabled: Boolean = false,
)

/** What the station form sends to its page: the name or the URL edited, or Save pressed. */
sealed interface FormAction {
    data class TitleChanged(val value: String) : FormAction

    data class UrlChanged(val url: String) : FormAction

    data object Submit : FormAction
}

/**
 * The page that adds a custom station (a stream URL) to the favourite stations, or edits one:
 * CustomStationViewModel (FavouriteStationsPage opens it under this name).
 */
typealias FavouriteStationEditorPage = CustomStationViewModel
