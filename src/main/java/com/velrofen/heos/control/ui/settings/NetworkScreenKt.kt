/*
 * Draws the network settings summary in Compose as three tappable rows for the current network,
 * Bluetooth and Wi-Fi, filled from a RadiosState. Each row reports a fixed index through the
 * callback. NetworkSettingPage.onRadioSelected turns that index into navigation, so the index
 * numbers used here and there must match.
 */
package com.velrofen.heos.control.ui.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.velrofen.heos.phone.AppResources
import unnamed.AppTheme
import unnamed.TextCellGeneral
import unnamed.TextCellValue

/**
 * Indexes are not in screen order: the current network row sends 0, the Bluetooth row sends 2 and
 * the Wi-Fi row sends 1. The current network row passes state.wiFi as selected, so its label color
 * follows the Wi-Fi flag. The other two rows keep the default of true.
 */
@Composable
fun NetworkScreenInt(
    state: NetworkSettingPage.RadiosState,
    onRadioSelected: (Int) -> Unit = { ignoreIndex(it) }) {
    Column(Modifier
        .fillMaxWidth()) {
        NetworkScreenItem(stringResource(AppResources.string.current_network), state.currentNetwork, onRadioSelected, 0, state.wiFi)
        NetworkScreenItem(stringResource(AppResources.string.bluetooth),
            stringResource(if (state.bluetooth) AppResources.string.state_on else AppResources.string.state_off),
            onRadioSelected, 2)
        NetworkScreenItem(stringResource(AppResources.string.wifi),
            stringResource(if (state.wiFi) AppResources.string.state_on else AppResources.string.state_off),
            onRadioSelected, 1)
    }
}

/**
 * Default callback that lets the screen be drawn without a handler; taps are dropped.
 */
private fun ignoreIndex(old: Int) {
    /* ignore this */
}

/**
 * Lays out one row from left to right: a spacer, a weighted label that takes the remaining width,
 * the value text, a trailing icon and an end spacer. A tap anywhere on the row calls
 * onItemSelected with this row's index.
 */
@Composable
fun NetworkScreenItem(
    label: String,
    current: String,
    onItemSelected: (Int) -> Unit = ::ignoreItemIndex,
    index: Int,
    selected: Boolean = true) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(AppResources.dimen.row_height))
            .clickable(onClick = { onItemSelected(index) }),
        verticalAlignment = Alignment.CenterVertically) {
        Spacer(Modifier
            .width(dimensionResource(AppResources.dimen.row_spacing)))
        // When selected is false, the label is drawn in a transparent color, which hides its text
        // but keeps its space in the row. Otherwise it uses the selected_text color.
        val color = if (!selected) {
            Color.Transparent
        } else {
            colorResource(AppResources.color.selected_text)
        }
        TextCellGeneral(label, modifier = Modifier
            .weight(1f)
            .padding(start = dimensionResource(AppResources.dimen.text_padding_horizontal),
                top = dimensionResource(AppResources.dimen.text_padding_vertical),
                end = dimensionResource(AppResources.dimen.text_padding_horizontal),
                bottom = dimensionResource(AppResources.dimen.text_padding_vertical)), textColor = color)
        Spacer(Modifier
            .width(dimensionResource(AppResources.dimen.row_spacing)))
        TextCellValue(
            text = current,
            textColor = AppTheme.colors.primaryText
        )
        // The icon is decorative, so no content description is given to accessibility services.
        Image(painterResource(AppResources.drawable.row_icon),
            modifier = Modifier
                .width(dimensionResource(AppResources.dimen.icon_width)),
            contentDescription = null)
        Spacer(Modifier
            .width(dimensionResource(AppResources.dimen.row_end_spacing)))

    }
}

private fun ignoreItemIndex(old: Int) {
    /* ignore this */
}
