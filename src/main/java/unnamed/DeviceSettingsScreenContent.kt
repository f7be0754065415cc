/*
 * Renders the device settings screen. A full-size background surface holds a large top-bar screen:
 * its header shows the device title, and its list body draws one row per settings item. Taps and
 * switch changes become action events that carry the item's id and go to onEvent. Back and close
 * callbacks pass straight through to the top bar.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.AppResources
import androidx.compose.material3.Surface as cardSurface
import unnamed.DeviceSettingsAction as DeviceSettingsEvent
import unnamed.DeviceSettingsUiState as DeviceSettingsState
import unnamed.SettingSwitchType as ItemColor

/**
 * Every parameter has a default, so a call with no arguments renders empty states with no-op
 * callbacks.
 */
@Composable
fun MyDeviceScreenContent(
    state: TopBarState = TopBarState(),
    deviceSettings: DeviceSettingsState = DeviceSettingsState(),
    onEvent: (DeviceSettingsEvent) -> Unit = {},
    onBackClick: () -> Unit = {},
    onCloseClick: () -> Unit = {},
) {
    cardSurface(
        modifier = Modifier.fillMaxSize(),
        color = AppTheme.colors.background,
    ) {
        // The trailing content lambda can call buildSettingsList directly, so it runs with a
        // LazyListScope receiver; the header lambda is drawn above the list.
        largeTopBarScreen(
            state = state,
            contentHeader = { deviceNameSection(deviceSettings) },
            titleColor = AppResources.ColorIds2.title_color,
            backgroundColor = AppResources.ColorIds2.background_color,
            elevation = 0.dp,
            onBackClick = onBackClick,
            onCloseClick = onCloseClick,
        ) {
            buildSettingsList(deviceSettings, onEvent)
        }
    }
}

/**
 * Stretches the name header to full width and shows the settings title as the device name.
 */
@Composable
private fun deviceNameSection(deviceSettings: DeviceSettingsState) {
    deviceNameHeader(
        modifier = Modifier.fillMaxWidth(),
        deviceName = deviceSettings.title,
    )
}

/**
 * Adds one lazy item per settings entry and picks the row composable from the entry's concrete
 * type.
 */
private fun LazyListScope.buildSettingsList(
    deviceSettings: DeviceSettingsState,
    onEvent: (DeviceSettingsEvent) -> Unit,
) {
    // Compose lazy lists require unique keys, so two entries with the same id throw. Keying by id
    // also keeps each row's state with its entry when the list changes. A switch row gets its id,
    // title and enabled flag, with the other three fields null; toggling it sends Secondary(id),
    // and tapping a text row sends Primary(id).
    items(
        items = deviceSettings.items,
        key = { item -> item.id },
    ) { item ->
        when (item) {
            is ChargeStatusRow -> InfoRow(
                modifier = Modifier.fillMaxWidth(),
                value = item,
            )
            is SwitchRowItem -> SettingSwitchRow(
                modifier = Modifier.fillMaxWidth(),
                state = SettingSwitchState(item.id, item.title, null, item.enabled, null, null),
                type = ItemColor.HEOS,
                onChange = { checked ->
                    onEvent(
                        DeviceSettingsEvent.Secondary(
                            id = item.id,
                        ),
                    )
                },
            )
            is TextRowItem -> SettingRow(
                modifier = Modifier.fillMaxWidth(),
                state = item,
                onClick = {
                    onEvent(
                        DeviceSettingsEvent.Primary(item.id)
                    )
                },
            )
            is UnknownItem -> renderUnknown(item)
        }
    }
}
