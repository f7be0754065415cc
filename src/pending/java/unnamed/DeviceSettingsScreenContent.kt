package unnamed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.AppResources

/**
 * All parameters have defaults, so the screen can be called with none and shows an empty list
 * under a default top bar.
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
        // Elevation 0 keeps the top bar level with the background, with no shadow.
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

@Composable
private fun deviceNameSection(deviceSettings: DeviceSettingsState) {
    deviceNameHeader(
        modifier = Modifier.fillMaxWidth(),
        deviceName = deviceSettings.title,
    )
}

private fun LazyListScope.buildSettingsList(
    deviceSettings: DeviceSettingsState,
    onEvent: (DeviceSettingsEvent) -> Unit,
) {
    // Keying by item id keeps each row's state tied to its item when the list reorders; duplicate
    // ids in the list make the lazy list throw.
    items(
        items = deviceSettings.items,
        key = { item -> item.id },
    ) { item ->
        when (item) {
            is InfoItem -> InfoRow(
                modifier = Modifier.fillMaxWidth(),
                value = item,
            )
            is SwitchItem -> SettingSwitchRowImpl(
                modifier = Modifier.fillMaxWidth(),
                item = item,
                colors = ItemColor.HEOS,
                onCheckedChange = { checked ->
                    onEvent(
                        DeviceSettingsEvent.Toggle(
                            itemId = item.id,
                            isChecked = checked,
                        ),
                    )
                },
            )
            is RowItem -> settingRow(
                modifier = Modifier.fillMaxWidth(),
                item = item,
                onClick = {
                    onEvent(
                        DeviceSettingsEvent.Click(item.id)
                    )
                },
            )
            is UnknownItem -> renderUnknown(item)
        }
    }
}
