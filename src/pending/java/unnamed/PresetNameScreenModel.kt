package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.rooms.preset.ui.NamePresetScreen
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import java.util.Locale

class PresetNameScreenModel(
    private val presetRepo: PresetRepository = PresetRepository.getInstance(),
    private val members: List<PresetDraftItem>
) : ViewPageModel() {

    override val title: String
        get() = StringResources.f(AppResources.StringIds.Cw)

    override val view: PageView
        get() {
            // Throws if AppContext.b() returns null. A new screen is built on every read of view.
            val screen: ComposeScreen = NamePresetScreen(AppContext.b()!!)
            screen.onPostContent()
            return screen
        }

    override val minHeight: Int
        get() = 0

    val nameState: jg7<String> = o9b.h("")

    override fun isCancelable(): Boolean {
        return true
    }

    override fun isModal(): Boolean {
        return true
    }

    fun setName(s: String) {
        nameState.value = s
    }

    fun savePreset() {
        // The name is trimmed before the availability check, so names that differ only by outer
        // spaces collide.
        val name = nameState.value.trim()

        if (presetRepo.isNameAvailable(name)) {
            val createdName = presetRepo.createPreset(name, members)
            // An empty returned name means nothing was created, so there is no navigation,
            // snackbar or analytics.
            if (!createdName.isEmpty()) {
                val filter = ScreenFilter()
                ViewHandlerProvider.showViewWithFilter(filter)

                SnackbarProvider.showTop(String.format(
                        Locale.getDefault(),
                        StringResources.f(AppResources.StringIds.ux)
                    )
                )

                PresetRepository.getInstance().logPresetAction(
                    Analytics.PresetAction.Create, createdName
                )
            }
        }
        else {
            val message = String.format(
                Locale.getDefault(),
                StringResources.f(AppResources.StringIds.I4),
                name
            )
            // The message includes the trimmed name that was rejected.
            ErrorController.showError(ErrorMessage(message))
        }
    }

    class ScreenFilter : PageRemover() {

        override fun exceedsLimit(p: Page): Boolean {
            // Only pages of type PresetListPage match this filter.
            return p is PresetListPage
        }
    }
}
