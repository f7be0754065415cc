/*
 * Backs a form for adding or editing a custom stream station: the state flow starts from the given
 * station or from an empty add form, handleAction folds title and URL edits into it, and Submit
 * builds a media item from the current state and hands it to the station use case. Save is enabled
 * only by URL validity, never by the name. Editing is chosen when a station with current media was
 * passed in; otherwise the item is added. Both completion callbacks dismiss the tracker raised on
 * submit and return to the default view.
 */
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

class CustomStationViewModel(
  private val station: ImageDataItem? = null,
  private val user: User? = UserSessionManager.getUser(),
  private val stationActions: FavouriteStationUsecase = FavouriteStationUsecase
) : BasePage() {

  companion object {
    private const val CLASS_TYPE_STREAM = "object.item.audioItem.audioBroadcast.stream.customuri"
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

  private fun isValidUrl(url: String): Boolean = url.isNotEmpty() && URL_PATTERN.matches(url)

  init {
    station?.let { bookmark ->
      stateFlow.update<StationFormState> { currentState ->
        val url = bookmark.getCurrentMedia()?.getMetadata(Metadata.MetadataKey.MD_ID) ?: ""
        val isValidUrl = isValidUrl(url)
        StationFormState(
          name = bookmark.title ?: "",
          url = url,
          isUrlValid = isValidUrl,
          nameId = AppResources.string.edit_station_label,
          showError = false,
          isSaveEnabled = isValidUrl
        )
      }
    } ?: run {
      // Without a station the state falls back to defaults except for the add label, and errors
      // are shown from the start.
      stateFlow.update<StationFormState> { currentState ->
        StationFormState(
          nameId = AppResources.string.add_station_label,
          showError = true
        )
      }
    }
  }

  fun handleAction(action: FormAction) {
    when (action) {
      is FormAction.TitleChanged -> {
        // Only the name changes; validity and save stay as the last URL edit left them.
        stateFlow.update<StationFormState> { it.copy(name = action.value) }
      }
      is FormAction.UrlChanged -> {
        stateFlow.update {
          val isValidUrl = isValidUrl(action.url)
          it.copy(
            url = action.url,
            isUrlValid = isValidUrl,
            isSaveEnabled = isValidUrl
          )
        }
      }
      is FormAction.Submit -> {
        // Submit does nothing when there is no user.
        user?.let {
          val media = try {
            MediaFactoryHolder.getMediaFactory().apply {
              setUri(stateFlow.value.url)
              setParentId(stateFlow.value.url)
              setTitle(stateFlow.value.name)
              setAlbum(stateFlow.value.name)
              setUsername(user.getMetadata(User.UserAttrs.USER_USERNAME))
              setServerRemote(true)
              setClassType(CLASS_TYPE_STREAM)

            }.createItem()
          } catch (e: Exception) {
            // A failure while building the item is logged and media becomes null; the null value
            // is still logged and passed to the use case below.
            Logger4.debug("Custom Station", "Error creating station: ${e.message}")
            null
          }
          Logger4.debug(
                    "Custom Station",
                    "Adding station: ${media?.getTitle()}, ${media?.isStream()} ${media?.getMetadata(Metadata.MetadataKey.MD_URL)}"
                )
          // Raised before the background work starts; both callbacks dismiss the same id.
          Tracker.raise(Tracker(8))
          val oldImageDataItem = station?.getCurrentMedia()
          when {
            station != null && oldImageDataItem != null -> {
              // Carries the old item's MD_ORDER value onto the new item before the update.
              media?.setIntMetadata(Metadata.MetadataKey.MD_ORDER, oldImageDataItem.getIntMetadata( Metadata.MetadataKey.MD_ORDER) )
              stationActions.launchUpdateStationInBackground(user, media, ::onAddCompleted)

            }
            else -> {
              stationActions.launchAddStationInBackground(user, media, ::onAddFailed)

            }
          }
        }
      }
    }
  }

  private fun onAddCompleted(
    result: Result<Unit>
  ) {
      Tracker.dismiss(8)
      ViewHandlerProvider.showDefaultView()
      // The snackbar shows only on success, but any other result still returns to the default
      // view.
      if (result is Result.Success) {
        SnackbarProvider.showShort(StringResources.getString(AppResources.string.station_saved_message))
      }
  }

  private fun onAddFailed(
      result: Result<Unit>
    ) {
      Tracker.dismiss(8)
      ViewHandlerProvider.showDefaultView()
      if (result is Result.Success) {
        SnackbarProvider.showShort(StringResources.getString(AppResources.string.station_saved_message))
      }
  }

  override fun isBackEnabled(): Boolean = true
  override fun getView(): PageView =
      EditCustomStationScreen(ViewHandlerProvider.getInflater().getContext()).apply {
        onPostContent()
      }
}
