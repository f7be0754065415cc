/*
 * Builds the device list screen in Compose. MyDevicesScreenContent paints a full-size themed
 * Surface and passes its arguments to renderScreenBody. renderScreenBody places a large top bar
 * whose content is the lazy list from buildDeviceList, and draws a centered loading indicator or
 * error message over it. The list shows an intro, then a header row from buildListHeader, then a
 * sticky header and its device rows for each section. User actions leave only through onEvent,
 * onBack and onRefresh, and the screen holds no state of its own.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R
import unnamed.DevicesAction as DeviceEvent
import unnamed.DevicesScreenComposables.renderSectionHeader as MyDevicesTitle
import unnamed.DevicesScreenComposables.renderTitleText as MyDevicesIntro
import unnamed.DevicesUiState as DeviceListState
import unnamed.SettingItemState as DeviceRow

@Composable
private fun renderScreenBody(
    topBarState: TopBarState,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    listState: DeviceListState,
    onEvent: (DeviceEvent) -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        PlatformLargeTopBarScreen(
            state = topBarState,
            customTitle = { MyDevicesTitle() },
            navigationIconRes = R.drawable.top_bar_navigation_icon,
            actionIconRes = R.drawable.top_bar_action_icon,
            titleSpacing = 0.dp,
            showDivider = false,
            onBackClick = onBack,
            onRefreshClick = onRefresh,
            content = { buildDeviceList(listState, onEvent) },
        )

        // These boxes are drawn after the top bar inside the same Box, so they sit above the list.
        // When both isLoading and isEmpty are set, isLoading wins.
        if (listState.isLoading) {
            Box(modifier = Modifier.fillMaxSize()) {
                LoadingIndicator(modifier = Modifier.align(Alignment.Center))
            }
        } else if (listState.isEmpty) {
            Box(modifier = Modifier.fillMaxSize()) {
                ErrorMessage(
                    modifier = Modifier.align(Alignment.Center),
                    title = stringResource(R.string.devices_error_title),
                    detail = MessageStyle.Info.toMessage(stringResource(R.string.devices_error_message)),
                )
            }
        }
    }
}

/**
 * Every parameter has a default, so this entry point can be called with no arguments.
 */
@Composable
fun MyDevicesScreenContent(
    topBarState: TopBarState = TopBarState(),
    listState: DeviceListState = DeviceListState(),
    onEvent: (DeviceEvent) -> Unit = {},
    onBack: () -> Unit = {},
    onRefresh: () -> Unit = {},
) {
    val backgroundColor = AppTheme.colors.background
    Surface(modifier = Modifier.fillMaxSize(), color = backgroundColor) {
        renderScreenBody(topBarState, onBack, onRefresh, listState, onEvent)
    }
}

/**
 * Adds the list items to the top bar's lazy scope. stickyHeader is an experimental Compose API,
 * which is why the opt-in is needed.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.buildDeviceList(
    listState: DeviceListState,
    onEvent: (DeviceEvent) -> Unit,
) {
    // While loading, the list stays empty and the loading overlay is shown instead.
    if (listState.isLoading) {
        return
    }

    item {
        MyDevicesIntro(this)
    }

    item {
        buildListHeader(listState, onEvent)
    }

    // Each section's header stays pinned while its rows scroll past. Headers and rows are keyed by
    // id so Compose keeps item state when the list changes. Lazy list keys must be unique across
    // the whole list, so a header id must never equal a row id.
    for (section in listState.items) {
        stickyHeader(key = section.settingHeaderState.id) {
            DeviceSectionHeader(section.settingHeaderState, Modifier.fillMaxWidth())
        }

        items(section.items, key = ::extractItemId) { deviceRow ->
            val rowModifier = Modifier.fillMaxWidth()
            // The icon slot is null when the row has no rightIcon. Otherwise it is a lambda that
            // draws that drawable at the fixed device icon size, with ContentScale.Inside so it
            // can shrink but never grows.
            val icon: (@Composable () -> Unit)? = deviceRow.rightIcon?.let { iconRes ->
                {
                    Image(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier
                            .height(dimensionResource(R.dimen.device_icon_height))
                            .width(dimensionResource(R.dimen.device_icon_width)),
                        contentScale = ContentScale.Inside,
                    )
                }
            }
            // The click lambda is remembered per onEvent and row, so the same instance is reused
            // across recompositions until either one changes. It reports the row's id in a
            // DeviceClicked event.
            val onClick = remember(onEvent, deviceRow) {
                { onEvent(DeviceEvent.DeviceClicked(deviceId = deviceRow.id)) }
            }
            deviceRow(
                modifier = rowModifier,
                device = deviceRow,
                icon = icon,
                onClick = onClick,
            )
        }
    }
}

@Composable
private fun buildListHeader(
    listState: DeviceListState,
    onEvent: (DeviceEvent) -> Unit,
) {
    // When showHeaderAction is set, this shows accent-colored text that sends LearnMoreClicked.
    // Because clickable comes before padding, the padding is part of the tappable area. Otherwise
    // a fixed-size spacer keeps the gap in the list.
    if (listState.showHeaderAction) {
        AppText(
            text = stringResource(R.string.devices_header_action),
            modifier = Modifier
                .clickable { onEvent(DeviceEvent.LearnMoreClicked) }
                .padding(horizontal = dimensionResource(R.dimen.header_horizontal_padding))
                .padding(
                    top = dimensionResource(R.dimen.header_padding_top),
                    bottom = dimensionResource(R.dimen.header_padding_bottom),
                ),
            color = AppTheme.colors.accent,
        )
    } else {
        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.header_spacer_height)))
    }
}

/**
 * Key selector for device rows. Because only the id is used, two rows with the same id in any
 * sections would collide.
 */
private fun extractItemId(deviceRow: DeviceRow): Any = deviceRow.id
