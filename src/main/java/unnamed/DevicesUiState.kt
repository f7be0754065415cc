package unnamed

import com.velrelor.aios.aci.ConfigDevice
import com.velrofen.heos.phone.AppResources

/**
 * The device list's state (MyDevicesModel.state, drawn by MyDevicesScreenContent): the
 * devices in their category sections; loading until the first list comes; isEmpty when there is
 * no device or the list could not be had (the screen's error message); whether the list's
 * header shows its learn-more action.
 */
data class DevicesUiState(
    val items: List<DeviceCategoryState> = emptyList(),
    val isLoading: Boolean = false,
    val isEmpty: Boolean = false,
    val showHeaderAction: Boolean = true,
)

/** A category's section of the device list: its header and its devices' rows. */
data class DeviceCategoryState(
    val settingHeaderState: SettingHeaderState,
    val items: List<SettingItemState>,
)

/** A row of a settings list: its id, its title, and whether it is a section header. */
open class SettingListItem(open val id: String, open val title: String, val isHeader: Boolean = false)

/** A device's row: its id, name, status (its text and colour resource) and icon. */
data class SettingItemState(
    override val id: String,
    override val title: String,
    val statusText: String?,
    val statusColor: Int?,
    val rightIcon: Int?,
) : SettingListItem(id, title)

/** What the device list's user does: a device's row tapped, or the header's learn-more. */
sealed class DevicesAction {
    data class DeviceClicked(val deviceId: String) : DevicesAction()
    data object LearnMoreClicked : DevicesAction()
}

/** A device of the list (DevicesMapper): its id, category, name, status and icon. */
data class DeviceItem(
    val id: Int,
    val category: ConfigDevice.DeviceCategory,
    val title: String,
    val statusText: String?,
    val statusColor: Int?,
    val icon: Int?,
)

/**
 * The devices on the network as the list's items, as the classic list (PlayersView) shows them:
 * each configured device, its name with its model below.
 */
object DevicesMapper {
    fun map(): List<DeviceItem> {
        val items = mutableListOf<DeviceItem>()
        DeviceConfigProvider.forEachDevice(object : Callback3<DeviceConfigWrapper>() {
            override fun accept(device: DeviceConfigWrapper) {
                items += DeviceItem(device.deviceId, device.deviceCategory, device.deviceName ?: "", device.modelName, null, null)
            }
        })
        return items
    }
}

/**
 * The device list's sections: a category's place and its label, in the order and with the
 * labels of the classic list's categories (DeviceCounts.getCategoryLabels).
 */
object DeviceCategories {
    private val labels = listOf(
        ConfigDevice.DeviceCategory.CATEGORY_SPEAKER to AppResources.StringIds.category_speakers,
        ConfigDevice.DeviceCategory.CATEGORY_LINK to AppResources.StringIds.category_links,
        ConfigDevice.DeviceCategory.CATEGORY_AMP to AppResources.StringIds.category_amps,
        ConfigDevice.DeviceCategory.CATEGORY_SOUNDBAR to AppResources.StringIds.category_home_cinema,
        ConfigDevice.DeviceCategory.CATEGORY_AVR to AppResources.StringIds.category_avrs,
        ConfigDevice.DeviceCategory.CATEGORY_AVP to AppResources.StringIds.category_avps,
        ConfigDevice.DeviceCategory.CATEGORY_MINI to AppResources.StringIds.category_systems,
        ConfigDevice.DeviceCategory.CATEGORY_SUBWOOFER to AppResources.StringIds.category_subs,
        ConfigDevice.DeviceCategory.CATEGORY_HIFI to AppResources.StringIds.category_hifi,
        ConfigDevice.DeviceCategory.CATEGORY_STEREO_RECV to AppResources.StringIds.category_hifi,
    )

    fun sortOrder(category: ConfigDevice.DeviceCategory): Int =
        labels.indexOfFirst { it.first == category }.let { if (it < 0) labels.size else it }

    fun displayName(category: ConfigDevice.DeviceCategory): String =
        StringResources.getString(labels.firstOrNull { it.first == category }?.second ?: AppResources.StringIds.category_others)
}
