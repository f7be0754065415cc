package unnamed

import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.User
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.favoritestation.editstation.EditCustomStationScreen
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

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
 * The page that adds a custom station (a stream URL) to the favourite stations, or edits one
 * (station: the favourite's item): its form state, the form's actions, and Save, which builds a
 * stream item from the form and adds it (or, for an edited station, replaces it at its place
 * in the list), then closes the page.
 *
 * Brought from the pending CustomStationViewModel (the same page; FavouriteStationsPage opens it
 * under this name).
 */
class FavouriteStationEditorPage(
    private val station: ImageDataItem? = null,
    private val user: User? = UserSessionManager.getUser(),
    private val stationActions: FavouriteStationUsecase = FavouriteStationUsecase,
) : BasePage() {

    companion object {
        /**
         * Set on every created item as its class type.
         */
        private const val CLASS_TYPE_STREAM = "object.item.audioItem.audioBroadcast.stream.customuri"

        /**
         * Anchored, so the whole string must begin with one of these schemes followed by "://".
         */
        private val URL_PATTERN = Regex("^(http|https|ftp|smtp)://.*$")
    }

    private val stateFlow = MutableStateFlow(StationFormState())
    val state: StateFlow<StationFormState> = stateFlow.asStateFlow()

    override fun getTitle(): String =
        StringResources.getString(
            when {
                station != null -> AppResources.string.edit_station_title
                else -> AppResources.string.add_station_title
            }
        )

    /**
     * An empty string is rejected before the pattern runs.
     */
    private fun isValidUrl(url: String): Boolean = url.isNotEmpty() && URL_PATTERN.matches(url)

    init {
        // Missing media or a missing MD_ID gives "", which fails validation.
        station?.let { bookmark ->
            val url = bookmark.getCurrentMedia()?.getMetadata(Metadata.MetadataKey.MD_ID) ?: ""
            val isValidUrl = isValidUrl(url)
            stateFlow.value = StationFormState(
                name = bookmark.primaryText ?: "",
                url = url,
                isUrlValid = isValidUrl,
                nameId = AppResources.string.edit_station_label,
                showError = false,
                isSaveEnabled = isValidUrl,
            )
        } ?: run {
            // A new form starts with its error shown.
            stateFlow.value = StationFormState(
                nameId = AppResources.string.add_station_label,
                showError = true,
            )
        }
    }

    fun handleAction(action: FormAction) {
        when (action) {
            is FormAction.TitleChanged -> {
                // A title change does not revalidate the URL or change isSaveEnabled.
                stateFlow.update { it.copy(name = action.value) }
            }
            is FormAction.UrlChanged -> {
                stateFlow.update {
                    val isValidUrl = isValidUrl(action.url)
                    it.copy(
                        url = action.url,
                        isUrlValid = isValidUrl,
                        isSaveEnabled = isValidUrl,
                    )
                }
            }
            is FormAction.Submit -> submit()
        }
    }

    /** Submit does nothing when there is no user. */
    private fun submit() {
        val user = user ?: return
        val form = stateFlow.value
        // A creation failure is logged and leaves media null; the steps below still run with
        // that null.
        val media = try {
            MediaFactoryHolder.getMediaFactory().run {
                setUri(form.url)
                setParentId(form.url)
                setTitle(form.name)
                setAlbum(form.name)
                setUsername(user.getMetadata(User.UserAttrs.USER_USERNAME))
                setServerRemote(true)
                setClassType(CLASS_TYPE_STREAM)
                createItem()
            }
        } catch (e: Exception) {
            Logger4.debug("Custom Station", "Error creating station: ${e.message}")
            null
        }
        Logger4.debug(
            "Custom Station",
            "Adding station: ${media?.getTitle()}, ${media?.isStream()} ${media?.getMetadata(Metadata.MetadataKey.MD_URL)}"
        )
        // Raised with 8 here and dismissed with the same 8 in the completion callback.
        Tracker.raise(Tracker(8))
        val oldMedia = station?.getCurrentMedia()
        if (station != null && oldMedia != null) {
            // An update happens only when editing a station that has current media; it keeps the
            // old item's place (MD_ORDER). Any other case adds a new station.
            media?.setIntMetadata(Metadata.MetadataKey.MD_ORDER, oldMedia.getIntMetadata(Metadata.MetadataKey.MD_ORDER))
            stationActions.launchUpdateStationInBackground(user, media, ::onSaveCompleted)
        } else {
            stationActions.launchAddStationInBackground(user, media, ::onSaveCompleted)
        }
    }

    /** The page closes whatever the result; a success is confirmed with a snackbar. */
    private fun onSaveCompleted(result: Result<Unit>) {
        Tracker.dismiss(8)
        ViewHandlerProvider.showDefaultView()
        if (result is Result.Success) {
            SnackbarProvider.showShort(StringResources.getString(AppResources.string.station_saved_message))
        }
    }

    override fun getView(): PageView =
        EditCustomStationScreen(ViewHandlerProvider.getInflater().context).apply {
            onPostContent()
        }
}
