package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * What the v3 device settings screen shows (DeviceSettingsPage): the device's header, its rows
 * (the battery row first when known), and whether the device's settings are still loading.
 * retainedState is what the screen keeps across new states (SettingsCollector carries it over).
 */
data class DeviceSettingsUiState(
    val header: DeviceHeader = DeviceHeader(),
    val items: List<DeviceSettingsRow> = emptyList(),
    val loading: Boolean = false,
    val retainedState: Any? = null,
) {
    val title: String get() = header.title
}

/** The device a settings screen is for: its name, model and address. */
data class DeviceHeader(
    val title: String = "",
    val model: String = "",
    val ipAddress: String? = null,
)

/** One row of the device settings screen, named by the id of the settings item it shows. */
sealed interface DeviceSettingsRow {
    val id: String
}

/** A row with a title and a subtitle; a tap runs its item's action. */
data class TextRowItem(
    override val id: String,
    val title: String,
    val subtitle: String?,
    val dividerTop: Boolean,
    val badgeText: Int?,
) : DeviceSettingsRow, SettingRowState {
    override fun title(): String = title

    override fun subtitle(): String? = subtitle

    override fun badgeIcon(): Int? = badgeText

    override fun hasTopDivider(): Boolean = dividerTop

    override fun showChevron(): Boolean = true
}

/** A row with a switch; a toggle runs its item's toggle action. */
data class SwitchRowItem(
    override val id: String,
    val title: String,
    val enabled: Boolean,
    val dividerTop: Boolean,
) : DeviceSettingsRow

/** The battery row: its level text and the icons for the level and for charging. */
data class ChargeStatusRow(
    override val id: String,
    val title: String,
    val subTitle: String,
    val levelIconRes: Int,
    val chargingIconRes: Int,
    val charging: Boolean,
) : DeviceSettingsRow

/** A row of a kind the screen does not know; it is drawn as nothing. */
data class UnknownItem(override val id: String) : DeviceSettingsRow

/**
 * Where a settings item stands among the rows: rows sort by the kind, then by the status, and a
 * divider is drawn where the kind changes.
 */
enum class StatusKind { DEFAULT }

enum class ItemStatus(val kind: StatusKind) { DEFAULT(StatusKind.DEFAULT) }

/** A tap on a row (Primary: its action) or on its switch (Secondary: its toggle action). */
sealed class DeviceSettingsAction {
    data class Primary(val id: String) : DeviceSettingsAction()
    data class Secondary(val id: String) : DeviceSettingsAction()
}

/** A device's settings as its settings list (PlayerView) builds them. */
data class DeviceSettings(
    val name: String,
    val model: String,
    val resourceId: Int?,
    val settings: List<BindableItem>,
    val ipAddress: String? = null,
)

/** The settings of the device with this id, again each time they change. */
interface DeviceSettingsUseCase {
    operator fun invoke(deviceId: Int): Flow<Result<DeviceSettings>>
}

/** The battery of the device with this id (null when it has none), again each time it changes. */
interface BatteryInfoUseCase {
    operator fun invoke(deviceIndex: Int, scope: ScreenMode): Flow<Result<BatteryInfo?>>
}
