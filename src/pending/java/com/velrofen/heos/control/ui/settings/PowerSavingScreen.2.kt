package com.velrofen.heos.control.ui.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.velrofen.heos.control.ui.settings.PowerSavingPage.PowerSavingState
import com.velrofen.heos.phone.AppResources
import unnamed.AppTheme
import unnamed.ColoredButton
import unnamed.HeaderText
import unnamed.ItemSubtitleText
import unnamed.ItemTitleText

/**
 * onToggle receives the fixed value of the tapped row, not a flipped checked flag, so tapping an
 * already selected row passes its current value again.
 */
@Composable
fun PowerSavingScreenInt(
    state: PowerSavingState,
    onToggle: (Boolean) -> Unit = { checked -> },
    onNext: () -> Unit = {}
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        HeaderText(
            stringResource(AppResources.StringIds.powerSavingDescription),
            Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(dimensionResource(AppResources.DimenIds.contentPadding)),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.size(dimensionResource(AppResources.DimenIds.contentPadding)))

        PowerSavingItem(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(AppResources.StringIds.standbyEnabledTitle),
            subtitle = stringResource(
                when {
                    // Compound all-zone capable devices get the all-zones wording so the text
                    // matches which setting the page writes.
                    state.isAllZoneDeepStandByCapAvailable -> AppResources.StringIds.standbyEnabledSummaryAllZones
                    else -> AppResources.StringIds.standbyEnabledSummary
                }
            ),
            checked = !state.disabledState,
            onToggle = onToggle,
            enabled = false
        )
        PowerSavingItem(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(AppResources.StringIds.standbyDisabledTitle),
            subtitle = stringResource(
                id = when {
                    state.isAllZoneDeepStandByCapAvailable -> AppResources.StringIds.standbyDisabledSummaryAllZones
                    else -> AppResources.StringIds.standbyDisabledSummary
                }
            ),
            checked = state.disabledState,
            onToggle = onToggle,
            enabled = true
        )

        // The weighted spacer pushes the optional Next button to the bottom; this needs a parent
        // that gives the column a bounded height.
        Spacer(modifier = Modifier.weight(1f))

        if (state.needNextButton) {
            ColoredButton(
                Modifier
                    .padding(dimensionResource(AppResources.DimenIds.innerPadding))
                    .fillMaxWidth(),
                stringResource(AppResources.StringIds.next),
                AppTheme.colors.buttonBackground,
                AppTheme.colors.buttonContent,
                onNext
            )
        }
    }
}

@Composable
fun PowerSavingItem(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    checked: Boolean,
    onToggle: (Boolean) -> Unit = {},
    enabled: Boolean
) {
    Row(
        modifier = modifier
            .background(AppTheme.colors.itemBackground)
            .clickable(onClick = { onToggle(enabled) })
            .padding(dimensionResource(AppResources.DimenIds.contentPadding)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.size(dimensionResource(AppResources.DimenIds.contentPadding)))
        if (checked) {
            Image(
                painter = painterResource(id = AppResources.ColorIds2.optionSelected),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = dimensionResource(AppResources.DimenIds.innerPadding))
                    .size(dimensionResource(AppResources.DimenIds.iconSize))
            )
        } else {
            Image(
                painter = painterResource(id = AppResources.ColorIds2.optionUnselected),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = dimensionResource(AppResources.DimenIds.innerPadding))
                    .size(dimensionResource(AppResources.DimenIds.iconSize))
            )
        }
        Column(
            modifier = Modifier
                .wrapContentSize()
                .weight(1f)
        ) {
            ItemTitleText(
                title,
                Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
            )
            ItemSubtitleText(
                subtitle,
                Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                maxLines = 3
            )
        }
        Spacer(modifier = Modifier.size(dimensionResource(AppResources.DimenIds.innerPadding)))
    }
}
