/*
 * Backs a modal, cancelable page for naming a new preset built from a fixed list of draft members.
 * Text typed into the screen is stored in nameState through setName. savePreset trims that text
 * and checks it with the repository. If the name is free, it creates the preset, moves to the
 * preset list, shows a snackbar and records analytics; if not, it shows the taken name as an
 * error.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.rooms.preset.ui.NamePresetScreen
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import java.util.Locale

class PresetNameScreenModel(
    private val presetRepo: PresetRepository = PresetRepository.shared,
    private val members: List<PresetDraftItem>
) : BasePage() {

    override fun getTitle(): String =
        StringResources.getString(AppResources.StringIds.Cw)

    override fun getView(): PageView {
            val screen: ComposeScreen = NamePresetScreen(AppContext.get()!!)
            screen.onPostContent()
            return screen
        }

    val minHeight: Int
        get() = 0

    val nameState: MutableState<String> = mutableStateOf("")

    fun isCancelable(): Boolean {
        return true
    }

    fun isModal(): Boolean {
        return true
    }

    fun setName(name: String) {
        nameState.value = name
    }

    fun savePreset() {
        // Trimming means "  Kitchen " is checked and saved as "Kitchen".
        val name = nameState.value.trim()

        if (presetRepo.isNameAvailable(name)) {
            val createdName = presetRepo.createPreset(name, members)
            // An empty result counts as failure: nothing is shown, navigated to or tracked.
            if (!createdName.isEmpty()) {
                val filter = ScreenFilter()
                ViewHandlerProvider.showViewWithFilter(filter)

                SnackbarProvider.showTop(String.format(
                        Locale.getDefault(),
                        StringResources.getString(AppResources.StringIds.ux)
                    )
                )

                PresetRepository.shared.trackAction(
                    Analytics.PresetAction.Create, createdName
                )
            }
        }
        else {
            // The rejected name is substituted into the message format.
            val message = String.format(
                Locale.getDefault(),
                StringResources.getString(AppResources.StringIds.I4),
                name
            )
            ErrorController.showError(ErrorMessage(message))
        }
    }

    class ScreenFilter : PageFilter() {

        /**
         * Only PresetListPage instances match, so navigation targets that page type.
         */
        override fun matches(page: Page): Boolean {
            return page is PresetListPage
        }
    }
}
