/*
 * Keeps a device list state for a Compose settings screen and opens the right page when a device
 * row is clicked. The init block collects the item provider's flow for the page's lifetime and
 * maps each result into a DevicesUiState that the screen reads through state. handleAction
 * receives the screen's clicks. openDeviceMenu tries a demo-mode warning first, then a group page,
 * then the device's own settings, and otherwise shows a restricted-settings dialog.
 * groupByCategory turns the flat item list into headed sections sorted by category order.
 */
package unnamed

import com.velrelor.aios.aci.ConfigDevice
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.settings.wizard.ts.TsDialogBuilder
import com.velrofen.heos.control.ui.v3.settings.devices.ui.MyDevicesScreen
import com.velrofen.heos.phone.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.Objects
import unnamed.DevicesRepositoryImpl as DevicesRepository

/**
 * A settings page that displays the devices grouped by category and keeps
 * the list updated from the device data source.
 */
class MyDevicesModel(private val deviceSource: ItemProvider = DevicesRepository()) : BasePage() {

    /**
     * Starts in the loading state, so the screen shows loading until the provider's first result
     * arrives.
     */
    private val mutableState = MutableStateFlow(DevicesUiState(isLoading = true))
    val state : StateFlow<DevicesUiState> = mutableState.asStateFlow()


    override fun getTitle(): String = LocalizedStrings.get(R.string.my_devices_title)
    val isSettingsPage: Boolean
        get() = true
    override fun getPosition(): Int = super.getPosition() + 1
    override fun getMode(): Navigation.NavigationScreen = Navigation.NavigationScreen.Settings
    override fun hasTopBarBackIcon(): Boolean = true
    val isAddable: Boolean
        get() = false
    override fun hasTopBar(): Boolean = true

    /**
     * Each call builds a new screen. requireNonNull throws if AppContext.get() returns null.
     */
    override fun getView(): MyDevicesScreen =
        MyDevicesScreen(Objects.requireNonNull(AppContext.get())).apply { onPostContent() }

    init {
        pageScope().launch {
            // A Success result becomes sorted sections, with isEmpty true only when there are no
            // items. Idle means loading. Any other result ends loading and shows the empty state.
            // distinctUntilChanged skips states equal to the previous one.
            deviceSource.getItemsFlow().map { result ->
                when (result) {
                    is Result.Success -> {
                        val items = groupByCategory(result.data)
                        DevicesUiState(items, isLoading = false, isEmpty = items.isEmpty())
                    }
                    is Result.Idle -> {
                        DevicesUiState(isLoading = true)
                    }
                    else -> {
                        DevicesUiState(isLoading = false, isEmpty = true)
                    }
                }
            }.distinctUntilChanged().collect { newState -> mutableState.value = newState }
        }
    }


    fun handleAction(action : DevicesAction) {
        when(action) {
            is DevicesAction.DeviceClicked -> {
                // The id is the string written by groupByCategory from the item's id, so toInt
                // reverses it. A non-integer string throws NumberFormatException.
                openDeviceMenu(action.deviceId.toInt())
            }
            DevicesAction.LearnMoreClicked -> {
                SnackbarProvider.showShort("Learn more clicked")
            }
        }
    }

    private fun openDeviceMenu(objectId : Int) {
        // In demo mode, no device page opens; only a one-button warning is shown.
        if(DeviceControl.isDemoMode()) {
            val warning = ErrorMessage(LocalizedStrings.get(R.string.demo_mode_message))
            warning.addButton(ActionButton(LocalizedStrings.get(R.string.positive_button), null, ActionButton.ButtonType.POSITIVE))
            ErrorController.showError(warning)
            return
        }

        // A group match is checked before the device config, so an id known to the drive registry
        // always opens the group page.
        val group = DriveRegistry.find(objectId) ?: DriveRegistry.findFallback(objectId)
        if(group != null) {
            val groupPage = DriveMembersPage(group.id)
            groupPage.getChild(position)
            ViewHandlerProvider.pushView(groupPage)
            return
        }

        val configDevice = DeviceConfigProvider.getDevice(objectId)
        // An unknown id is logged and the click ends with a snackbar, with no page pushed.
        if (configDevice == null) {
            Logger.e("MyDevicesPage", "ConfigDevice not found for id=$objectId")
            SnackbarProvider.showShort("${LocalizedStrings.get(R.string.device_name_fallback)} (device)")
            return
        }

        // Only fully discovered devices open their settings page. Otherwise the dialog names the
        // device, or uses the fallback name when deviceName is null.
        if (configDevice.isFullyDiscovered)
            ViewHandlerProvider.pushView(DeviceSettingsPage(configDevice.deviceId))
        else {
            ErrorController.showError(
                TsDialogBuilder()
                    .setHost(LocalizedStrings.get(R.string.restricted_settings_title))
                    .setName(
                        String.format(Locale.getDefault(),
                            LocalizedStrings.get(R.string.restricted_settings_message),
                            configDevice.deviceName ?: LocalizedStrings.get(R.string.device_name_fallback)
                        )
                    )
                    .setDeviceId(configDevice.deviceId)
                    .setDeviceType(EventKey.CODD_RESTRICT_SETTINGS.key)
                    .build()
            )
        }
    }

    /**
     * Orders sections only by the category's sortOrder. sortedWith is stable, so categories with
     * equal sortOrder keep their first-appearance order.
     */
    private class CategoryComparator : Comparator<Pair<ConfigDevice.DeviceCategory, List<DeviceItem>>> {
        override fun compare(
            a: Pair<ConfigDevice.DeviceCategory, List<DeviceItem>>,
            b: Pair<ConfigDevice.DeviceCategory, List<DeviceItem>>
        ): Int {
            return compareValues(DeviceCategories.sortOrder(a.first), DeviceCategories.sortOrder(b.first))
        }
    }

    fun groupByCategory(items: List<DeviceItem>): List<DeviceCategoryState> {
        // groupBy keeps keys in first-appearance order and items in input order. For example,
        // A(X), B(Y), C(X) gives X:[A, C] and Y:[B] before sorting.
        val map = items.groupBy { it.category }
        return map.toList().sortedWith(CategoryComparator()).map { (key, vals) ->
            val categoryString: String = DeviceCategories.displayName(key)
            DeviceCategoryState(
                settingHeaderState = SettingHeaderState(
                    title = categoryString
                ),
                items = vals.map {
                    SettingItemState(
                        id = it.id.toString(),
                        title = it.title,
                        statusText = it.statusText,
                        statusColor = it.statusColor,
                        rightIcon = it.icon
                    )
                }
            )
        }
    }


    companion object
}
