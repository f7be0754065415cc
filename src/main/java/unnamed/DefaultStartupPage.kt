package unnamed

import androidx.compose.runtime.mutableStateOf
import com.velrofen.heos.control.ui.settings.appsettings.StartupDestinationScreen
import com.velrofen.heos.phone.R

/**
 * The start screen choice of the app settings (AppSettingsPage's DefaultStartupScreen), the model of
 * StartupDestinationScreen: one destination per MainTab, the current one selected. Choosing one
 * stores its order as the cold-start destination, which StartupController reads (MainTab.findByOrder)
 * to pick the first screen on a fresh start.
 */
class DefaultStartupPage : BasePage() {

    private val items = mutableStateOf(readItems())

    fun getItems(): List<StartupDestinationState> = items.value

    fun selectDestination(item: StartupDestinationState) {
        AppPreferences.setColdStartDestination(item.destinationScreen.order)
        items.value = readItems()
    }

    private fun readItems(): List<StartupDestinationState> {
        val current = MainTab.findByOrder(AppPreferences.getColdStartDestination())
        return MainTab.entries.map { StartupDestinationState(it, it == current) }
    }

    override fun getTitle(): String = StringResources.getString(R.string.app_settings_startup)

    override fun getView(): StartupDestinationScreen =
        StartupDestinationScreen(AppContext.getContext()).apply { onPostContent() }
}
