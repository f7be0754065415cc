/*
 * Renders the speaker lights settings page as a full-screen surface that holds a large-top-bar
 * list, with a reset button that can float over its bottom edge. Every value shown comes from the
 * SpeakerLightsState passed in, and the screen keeps no state of its own. Slider drags and the
 * reset tap become SpeakerLightsModel.Action values, which are handed to onAction. The list rows
 * follow the state: none while loading, then a leading item, then the status and ambient sliders
 * only when their light is present, and a trailing spacer when the reset button shows.
 */
@file:JvmName("SpeakerLightsScreenKt")

package com.velrofen.heos.control.ui.v3.settings.speakerlights

// The speaker lights page's composables.

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R
import kotlin.math.roundToInt
import unnamed.AmbientMode
import unnamed.AppTheme
import unnamed.FooterData
import unnamed.HeaderData
import unnamed.LargeTopBarScreen
import unnamed.PrimaryButton
import unnamed.SliderState
import unnamed.SpeakerLightsComposables
import unnamed.SpeakerLightsState
import unnamed.StandardSlider
import unnamed.TitleText
import unnamed.TopBarState

/**
 * Public entry point that only adds the themed background; the layout and all rows are built by
 * SpeakerLightsContentLayout.
 */
@Composable
fun SpeakerLightsContent(
    state: SpeakerLightsState,
    topBar: TopBarState,
    onAction: (SpeakerLightsModel.Action) -> Unit,
    // Omitted callbacks do nothing.
    onBack: () -> Unit = {},
    onClose: () -> Unit = {},
) {
    Surface(modifier = Modifier.fillMaxSize(), color = AppTheme.colors.background) {
        SpeakerLightsContentLayout(state, topBar, onBack, onClose, onAction)
    }
}

@Composable
private fun SpeakerLightsContentLayout(
    state: SpeakerLightsState,
    topBar: TopBarState,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onAction: (SpeakerLightsModel.Action) -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Refresh is turned off here, and both header and sticky padding are zero, so
        // SpeakerLightsTitle's own dimension padding is the only spacing around the title.
        LargeTopBarScreen(
            listState = state.listState,
            state = topBar,
            headerContent = { SpeakerLightsTitle(topBar) },
            backIconRes = R.drawable.ic_navigation_back,
            actionIconRes = R.drawable.ic_navigation_close,
            headerPadding = 0.dp,
            stickyPadding = 0.dp,
            refreshing = false,
            pullRefreshEnabled = false,
            onNavigate = onBack,
            onAction = onClose,
            // The items builder captures state and onAction, so the list never shows stale values.
            listContent = { speakerLightsItems(state, onAction, this) },
        )
        // The reset button is drawn in the outer box on top of the list, not as a list row, at the
        // bottom with 20 dp padding.
        if (state.showResetButton) {
            Box(modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(20.dp)) {
                // Reset takes no arguments.
                PrimaryButton(
                    modifier = Modifier.align(Alignment.Center),
                    text = stringResource(R.string.reset),
                    onClick = { onAction(SpeakerLightsModel.Action.SetLightMode) },
                )
            }
        }
    }
}

/**
 * Shows the title taken from the top bar state, so the header and the bar read the same text.
 */
@Composable
private fun SpeakerLightsTitle(topBar: TopBarState) {
    TitleText(
        text = topBar.title,
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.title_padding_start),
                top = dimensionResource(R.dimen.title_padding_top),
                end = dimensionResource(R.dimen.title_padding_end),
                bottom = dimensionResource(R.dimen.title_padding_bottom),
            )
            // Marks the title as a heading for accessibility.
            .semantics { heading() },
    )
}

/**
 * Builds the list rows directly on the given LazyListScope; state is read once per call, so each
 * recomposition rebuilds the row set.
 */
private fun speakerLightsItems(
    state: SpeakerLightsState,
    onAction: (SpeakerLightsModel.Action) -> Unit,
    list: LazyListScope,
) {
    // While loading, not even the leading item is added, so the list is empty.
    if (state.isLoading) {
        return
    }
    // This leading item has no key, unlike the rows after it.
    list.item(content = SpeakerLightsComposables.topBarLambda)
    if (state.statusLight != null) {
        list.item(key = "statuslight") {
            statusSlider(state, onAction, Modifier.fillMaxWidth())
        }
    }
    if (state.ambientLight != null) {
        list.item(key = "ambientlight") {
            ambientSlider(state, onAction, Modifier.fillMaxWidth())
        }
    }
    // The spacer row appears under the same condition as the overlaid button, so the two show and
    // hide together.
    if (state.showResetButton) {
        list.item(key = "reset_button_spacing", content = SpeakerLightsComposables.spacerLambda)
    }
}

@Composable
internal fun statusSlider(
    state: SpeakerLightsState,
    onAction: (SpeakerLightsModel.Action) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole card fades when state.isEnabled is false, but the slider inside still gets
    // onValueChange.
    SliderCard(state.isEnabled, modifier) {
        val config = SliderState(
            value = state.statusLight?.value?.toFloat() ?: 0.0f,
            valueRange = 0.0f..100.0f,
            header = HeaderData(stringResource(R.string.speaker_lights_status), state.statusLight?.value.toString()),
            footer = FooterData(count = 101, step = 2, major = 5, labels = listOf("0", "100")),
        )
        // The slider reports a Float, which is rounded to the integer level before it is sent.
        StandardSlider(
            onValueChange = { value -> onAction(SpeakerLightsModel.Action.Status(value.roundToInt())) },
            modifier = Modifier.fillMaxWidth(),
            sliderState = config,
            topMargin = 8.dp,
            bottomMargin = 5.dp,
        )
    }
}

@Composable
internal fun ambientSlider(
    state: SpeakerLightsState,
    onAction: (SpeakerLightsModel.Action) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Ambient sliders snap to stepSize, while the status slider has no steps setting.
    SliderCard(state.isEnabled, modifier) {
        // speakerLightsItems only adds this item when ambientLight is non-null.
        val ambientLight = requireNotNull(state.ambientLight)
        // Number of intermediate steps between 0 and 100; the tick count adds both ends.
        val steps = if (ambientLight.stepSize > 0) {
            // Integer division truncates: stepSize 25 gives 100 / 25 - 1 = 3 steps and 5 ticks,
            // stepSize 30 gives 3 - 1 = 2 steps and 4 ticks, and stepSize 100 gives 0 steps and 2
            // ticks.
            100 / ambientLight.stepSize - 1
        } else {
            // A zero or negative stepSize leaves a continuous slider with only the two end ticks.
            0
        }
        val tickCount = steps + 2
        // When a mode is set, its label replaces the number in the header.
        val modeLabel = state.ambientMode?.let { stringResource(it.labelRes) }
        // Without a mode label the raw level is shown.
        val valueText = modeLabel ?: ambientLight.value.toString()
        // Labels are taken from every AmbientMode entry in declaration order, however many ticks
        // the footer has.
        val modeLabels = AmbientMode.entries.map { stringResource(it.labelRes) }
        val config = SliderState(
            value = ambientLight.value.toFloat(),
            valueRange = 0.0f..100.0f,
            steps = steps,
            header = HeaderData(stringResource(R.string.speaker_lights_ambient), valueText),
            footer = FooterData(count = tickCount, step = 1, major = 1, labels = modeLabels),
        )
        StandardSlider(
            onValueChange = { value -> onAction(SpeakerLightsModel.Action.Ambient(value.roundToInt())) },
            modifier = Modifier.fillMaxWidth(),
            sliderState = config,
            topMargin = 8.dp,
            bottomMargin = 5.dp,
        )
    }
}

/**
 * Wraps a slider in a column whose opacity reflects the enabled flag; the caller's modifier is
 * applied first, so its size and padding sit outside the fade.
 */
@Composable
private fun SliderCard(
    enabled: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Disabled cards are drawn at half opacity; 16 dp horizontal and 24 dp vertical padding go
    // inside the faded area.
    Column(
        modifier = modifier
            .alpha(if (enabled) 1.0f else 0.5f)
            .padding(horizontal = 16.dp, vertical = 24.dp),
        content = content,
    )
}
