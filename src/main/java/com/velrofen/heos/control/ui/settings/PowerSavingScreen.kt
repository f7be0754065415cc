/*
 * Draws the power saving setting as two mutually exclusive option rows plus an optional Next
 * button, backed by a PowerSavingPage. The screen registers the page's listener on attach and
 * unregisters it on detach. It reads the page state on each composition and turns taps into page
 * calls. PowerSavingScreenInt lays out the rows from that state, and PowerSavingItem draws one
 * row.
 */
package com.velrofen.heos.control.ui.settings

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.Page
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.velrofen.heos.control.ui.settings.PowerSavingPage.PowerSavingState
import com.velrofen.heos.phone.AppResources
import unnamed.AppTheme
import unnamed.PrimaryButton
import unnamed.HeaderText
import unnamed.SubtitleText
import unnamed.TitleText

class PowerSavingScreen constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    val model: PowerSavingPage?
        get() = screenState as PowerSavingPage?

    override fun onAttach(screenState: Page) {
        super.onAttach(screenState)

        model?.registerListener()
    }

    override fun onDetach() {
        model?.unregisterListener()

        super.onDetach()
    }

    @Composable
    override fun ScreenContent() {
        // When no PowerSavingPage is attached, a default state built from two false flags is
        // drawn.
        val state = model?.getState() ?: PowerSavingPage.PowerSavingState(false, false)
        // Each row reports its own fixed value through onToggle, which becomes the argument to
        // onNetStandbyDisabled. True means the user picked the disabled option.
        PowerSavingScreenInt(
            state = state,
            onToggle = { enabled -> model?.onNetStandbyDisabled(enabled) },
            onNext = { model?.onNextClicked() }
        )
    }

}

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

        // The standby-enabled row shows as checked when disabledState is false, and a tap passes
        // false to onToggle. Its subtitle switches to the all-zones wording when the all-zone deep
        // standby capability flag is set.
        PowerSavingItem(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(AppResources.StringIds.standbyEnabledTitle),
            subtitle = stringResource(
                when {
                    state.isAllZoneDeepStandByCapAvailable -> AppResources.StringIds.standbyEnabledSummaryAllZones
                    else -> AppResources.StringIds.standbyEnabledSummary
                }
            ),
            checked = !state.disabledState,
            onToggle = onToggle,
            enabled = false
        )
        // This is the mirror row: it is checked when disabledState is true and a tap passes true,
        // so exactly one of the two rows is shown as checked.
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

        // Takes the height left over in the column, which pushes the Next button to the bottom.
        Spacer(modifier = Modifier.weight(1f))

        // Next appears only when the state asks for it. It calls onNext, which the screen routes
        // to the page's onNextClicked.
        if (state.needNextButton) {
            PrimaryButton(
                Modifier
                    .padding(dimensionResource(AppResources.DimenIds.innerPadding))
                    .fillMaxWidth(),
                stringResource(AppResources.StringIds.next),
                AppTheme.colors.buttonBackground,
                AppTheme.colors.buttonContent,
                onClick = onNext
            )
        }
    }
}

/**
 * Draws one selectable row: a radio-style icon, then a title and up to three subtitle lines.
 * Despite its name, enabled does not disable the row. It is the value the whole row passes to
 * onToggle when tapped, e.g. true for the disabled-standby row.
 */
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
        // Only the icon shows the selection, drawn from optionSelected or optionUnselected.
        // contentDescription is null, so accessibility services treat the icon as decorative.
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
        // weight(1f) gives the text all the width between the icon and the trailing spacer, so
        // long titles wrap instead of widening the row.
        Column(
            modifier = Modifier
                .wrapContentSize()
                .weight(1f)
        ) {
            TitleText(
                title,
                Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
            )
            SubtitleText(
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
