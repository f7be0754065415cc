package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

/**
 * A LargeTopBarScreen whose title takes the colour resource titleColor, with contentHeader above
 * the list; back and close are the top bar's navigation and action buttons. backgroundColor and
 * elevation are the caller's: the screen keeps the theme's background and draws no shadow.
 */
@Composable
fun largeTopBarScreen(
    state: TopBarState,
    contentHeader: @Composable () -> Unit,
    titleColor: Int,
    backgroundColor: Int,
    elevation: Dp,
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit,
    listContent: LazyListScope.() -> Unit,
) {
    val color = colorResource(titleColor)
    LargeTopBarScreen(
        state = state.copy(titleColor = { color }),
        headerContent = contentHeader,
        backIconRes = R.drawable.top_bar_start_icon,
        actionIconRes = R.drawable.top_bar_end_icon,
        onNavigate = onBackClick,
        onAction = onCloseClick,
        listContent = listContent,
    )
}

/** The device's name as the heading of its settings. */
@Composable
fun deviceNameHeader(modifier: Modifier = Modifier, deviceName: String) {
    HeaderText(text = deviceName, modifier = modifier.padding(16.dp))
}

/** The battery row: its title and level text, and the battery icon (alternating while charging). */
@Composable
fun InfoRow(modifier: Modifier = Modifier, value: ChargeStatusRow) {
    Row(modifier = modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            AppText.title(value.title)
            AppText.subtitle(value.subTitle)
        }
        ChargingBatteryIcon(
            iconRes = value.levelIconRes,
            chargingIconRes = value.chargingIconRes,
            isCharging = value.charging,
        )
    }
}

/** A row of an unknown kind shows nothing. */
@Composable
fun renderUnknown(item: UnknownItem) {
}
