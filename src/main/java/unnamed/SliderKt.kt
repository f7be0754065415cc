/*
 * Builds two slider widgets on the Material 3 Slider. Each is a column with an optional header
 * above it and an optional footer below it, both taken from the slider state. CenteredSlider snaps
 * values near the state's center onto the center before reporting them, draws its active track
 * between the center and the current value, and can send later value changes to a
 * DragStateCollector for haptic feedback. StandardSlider fills its active track from the start and
 * forwards the state's steps. Both drop the 48.dp minimum touch size as soon as either margin is
 * given. The footer draws tick marks, then either spreads a label list with SpacedLabelsLayout or
 * shows first, middle and last captions in a row.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.drop
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Slider whose active track is drawn between the center value and the current value.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CenteredSlider(
    onValueChange: (Float) -> Unit = {},
    onValueChangeFinished: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    sliderState: SliderState = SliderState(),
    style: SliderStyle = SliderStyle(),
    topMargin: androidx.compose.ui.unit.Dp? = null,
    bottomMargin: androidx.compose.ui.unit.Dp? = null,
    contentDescription: ((Float) -> String)? = null,
    thumb: @Composable () -> Unit = {
        CenteredThumb(style.thumbStyle, sliderState.value == sliderState.center)
    }
) {
    // The haptic service is read here, during composition, because the LaunchedEffect coroutine
    // cannot read composition locals itself.
    val hapticFeedback = LocalHapticFeedback.current

    // The effect below is keyed on Unit, so it starts only once. rememberUpdatedState lets it keep
    // reading the latest SliderState passed in, not the one captured when it started.
    val stateRecord = rememberUpdatedState(sliderState)
    // This check runs on every recomposition. If useHaptic turns false, the effect leaves the
    // composition and its collection is cancelled. If useHaptic turns true later, the effect
    // starts then.
    if (sliderState.useHaptic) {
        LaunchedEffect(Unit) {
            // snapshotFlow emits the current value first, then each distinct new value. drop(1)
            // skips the first emission so that merely showing the slider gives no haptic pulse.
            snapshotFlow { stateRecord.value.value }
                .drop(1)
                .collect(
                    DragStateCollector(
                        hapticFeedback = hapticFeedback,
                        state = stateRecord
                    )
                )
        }
    }

    // The defaults apply only when both margins are null. Giving just one margin sets the other to
    // 0.dp and also removes the minimum touch size.
    val useDefaultPadding = topMargin == null && bottomMargin == null
    val topPadding = topMargin ?: 0.dp
    val bottomPadding = bottomMargin ?: 0.dp

    Column(modifier = modifier) {
        sliderState.header?.let { header ->
            SliderHeader(header = header, style = style.headerStyle)
        }

        // With default padding, the Material 48.dp minimum interactive size is kept. With custom
        // margins, it is set to 0.dp, so the slider takes only its own height plus the given
        // margins.
        CompositionLocalProvider(
            LocalMinimumInteractiveComponentSize provides if (useDefaultPadding) 48.dp else 0.dp
        ) {
            var sliderModifier: Modifier = Modifier.padding(top = topPadding, bottom = bottomPadding)
            if (contentDescription != null) {
                sliderModifier = sliderModifier.semantics {
                    // The lambda gets the raw slider value, not a fraction, and is evaluated again
                    // whenever the semantics are rebuilt.
                    this.contentDescription = contentDescription(sliderState.value)
                }
            }

            // This function never writes sliderState.value; it only reports the possibly snapped
            // value to onValueChange. The snap distance is a share of the whole range. For
            // example, with range 0..100, centerThreshold 0.05 and center 50, snapRange is 5. A
            // raw value of 53 is reported as 50, while 56 passes through unchanged.
            Slider(
                value = sliderState.value,
                onValueChange = { value ->
                    // Snap to the center value when the new value is close enough to it
                    val range = sliderState.valueRange.endInclusive - sliderState.valueRange.start
                    val snapRange = range * sliderState.centerThreshold
                    onValueChange(
                        if (abs(value - sliderState.center) < snapRange) sliderState.center else value
                    )
                },
                modifier = sliderModifier,
                onValueChangeFinished = onValueChangeFinished,
                thumb = { thumb() },
                track = {
                    BoxWithConstraints(contentAlignment = Alignment.Center) {
                        // When the value fraction equals the center fraction, this is false, and
                        // both width formulas below give zero, so no active track is drawn.
                        val isAboveCenter = sliderState.valueFraction > sliderState.centerFraction
                        val trackWidth = maxWidth
                        // Two units are needed: offset takes whole pixels, while width takes Dp.
                        // So the same track width is kept in both units.
                        val trackWidthPx = with(LocalDensity.current) { trackWidth.toPx() }

                        // Inactive track over the full width
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(style.trackStyle.height)
                                .background(style.trackStyle.color(), CircleShape)
                        )

                        // Active track between the center and the current value
                        Box(
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .offset {
                                    // The active bar starts at the smaller of the two fractions
                                    // and spans their difference. For a track width W with center
                                    // fraction 0.5, a value fraction of 0.8 starts the bar at 0.5W
                                    // with width 0.3W. A value fraction of 0.2 starts it at 0.2W,
                                    // also with width 0.3W.
                                    IntOffset(
                                        x = (trackWidthPx * if (isAboveCenter) sliderState.centerFraction
                                        else sliderState.valueFraction).roundToInt(),
                                        y = 0
                                    )
                                }
                                .width(
                                    if (isAboveCenter) trackWidth * (sliderState.valueFraction - sliderState.centerFraction)
                                    else trackWidth * (sliderState.centerFraction - sliderState.valueFraction)
                                )
                                .height(style.trackStyle.height)
                                .background(style.trackStyle.progressColor())
                        )
                    }
                },
                valueRange = sliderState.valueRange
            )
        }

        // The footer is drawn below the slider only when the state has one.
        sliderState.footer?.let { footer ->
            SliderFooter(footer = footer, style = style.footerStyle)
        }
    }
}

/**
 * Standard slider with the header and footer of the slider state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StandardSlider(
    onValueChange: (Float) -> Unit = {},
    modifier: Modifier = Modifier,
    sliderState: SliderState = SliderState(),
    style: SliderStyle = SliderStyle(),
    topMargin: androidx.compose.ui.unit.Dp? = null,
    bottomMargin: androidx.compose.ui.unit.Dp? = null,
    thumb: @Composable () -> Unit = { StandardThumb(style.thumbStyle) }
) {
    // The margin and padding rules are the same as in CenteredSlider.
    val useDefaultPadding = topMargin == null && bottomMargin == null
    val topPadding = topMargin ?: 0.dp
    val bottomPadding = bottomMargin ?: 0.dp

    Column(modifier = modifier) {
        sliderState.header?.let { header ->
            SliderHeader(header = header, style = style.headerStyle)
        }

        CompositionLocalProvider(
            LocalMinimumInteractiveComponentSize provides if (useDefaultPadding) 48.dp else 0.dp
        ) {
            // Unlike CenteredSlider, values go straight to onValueChange with no snapping, the
            // state's steps are forwarded, and there is no haptic feedback, content description or
            // onValueChangeFinished.
            Slider(
                value = sliderState.value,
                onValueChange = onValueChange,
                modifier = Modifier.padding(top = topPadding, bottom = bottomPadding),
                steps = sliderState.steps,
                thumb = { thumb() },
                track = { state ->
                    val fillFraction by remember {
                        // The value is mapped to its share of the range. For example, range 10..30
                        // with value 15 gives 5 / 20 = 0.25. The derived state recomputes only
                        // when the values read inside it change.
                        derivedStateOf {
                            (state.value - state.valueRange.start) /
                                (state.valueRange.endInclusive - state.valueRange.start)
                        }
                    }
                    BoxWithConstraints(contentAlignment = Alignment.Center) {
                        // The active bar's width is this maximum width times the fill fraction,
                        // aligned to the start of the track.
                        val trackWidth = maxWidth

                        // Inactive track over the full width
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(style.trackStyle.height)
                                .background(style.trackStyle.color(), CircleShape)
                        )

                        // Active track from the start to the current value
                        Box(
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .width(trackWidth * fillFraction)
                                .height(style.trackStyle.height)
                                .background(style.trackStyle.progressColor(), CircleShape)
                        )
                    }
                },
                valueRange = sliderState.valueRange
            )
        }

        sliderState.footer?.let { footer ->
            SliderFooter(footer = footer, style = style.footerStyle)
        }
    }
}

/**
 * The outline uses the "on" color, while the fill and the background behind the shape both use the
 * "off" color.
 */
@Composable
fun StandardThumb(style: ThumbStyle) {
    // Circular thumb with a border
    Surface(
        modifier = Modifier
            .width(style.width)
            .height(style.height)
            .background(style.colorsOff(), CircleShape),
        shape = CircleShape,
        border = BorderStroke(style.borderWidth, style.colorsOn()),
        color = style.colorsOff()
    ) {}
}

/**
 * CenteredSlider's default thumb passes isActive as true only when the value exactly equals the
 * center. The snapping in CenteredSlider's onValueChange lets a drag reach that value by coming
 * near the center.
 */
@Composable
fun CenteredThumb(style: ThumbStyle, isActive: Boolean = false) {
    // Circular thumb with a border, filled with the "on" color when active
    Surface(
        modifier = Modifier
            .width(style.width)
            .height(style.height)
            .background(style.colorsOff(), CircleShape),
        shape = CircleShape,
        border = BorderStroke(style.borderWidth, style.colorsOn()),
        color = if (isActive) style.colorsOn() else style.colorsOff()
    ) {}
}

// Title, then the subtitle with its optional unit in a row
@Composable
fun SliderHeader(
    modifier: Modifier = Modifier,
    header: HeaderData,
    style: HeaderStyle
) {
    // The title and subtitle each appear only when they are non-null. The unit is drawn only
    // inside the subtitle row, so a unit without a subtitle is not shown.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title sits alone on its own line, centered by the column.
        header.title?.let { title ->
            TitleText(text = title, color = style.titleColor())
        }
        header.subtitle?.let { subtitle ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The subtitle and unit sit 4.dp apart and are vertically centered against each
                // other.
                SubtitleText(text = subtitle, color = style.subtitleColor())
                header.unit?.let { unit ->
                    SubtitleText(text = unit, color = style.unitColor())
                }
            }
        }
    }
}

// Tick marks, then either the spaced labels or the first/middle/last labels
@Composable
fun SliderFooter(
    modifier: Modifier = Modifier,
    footer: FooterData,
    style: FooterStyle
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // Only indices divisible by step get a tick, and among those, indices divisible by major
        // are drawn tall. For example, count 11, step 1 and major 5 draw ticks at indices 0
        // through 10, with tall ticks at 0, 5 and 10. SpaceBetween spreads only the drawn ticks,
        // and the row's height equals the major tick height.
        footer.count?.let { count ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
                    .height(style.major),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                (0 until count).forEach { index ->
                    if (index % footer.step == 0) {
                        // A tall tick uses the major height, a short tick uses the minor height,
                        // and the width and color are the same for both.
                        val isMajor = index % footer.major == 0
                        Spacer(
                            Modifier
                                .width(style.tickWidth)
                                .height(if (isMajor) style.major else style.minor)
                                .background(style.tickColor())
                        )
                    }
                }
            }
        }
        // Any non-null label list, even an empty one, takes this branch. In that case, first,
        // middle and last are ignored. The row below is used only when labels is null.
        footer.labels?.let { labels ->
            FooterLabels(
                labels = labels,
                style = style,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp)
                    .padding(top = 8.dp)
            )
        } ?: Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 6.dp)
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Each caption is drawn only when non-null, and SpaceBetween spreads whichever
            // captions are present. For example, without a middle caption, first and last sit at
            // the two ends.
            footer.first?.let { CaptionText(text = it, color = style.labelColor()) }
            footer.middle?.let { CaptionText(text = it, color = style.labelColor()) }
            footer.last?.let { CaptionText(text = it, color = style.labelColor()) }
        }
    }
}

@Composable
private fun FooterLabels(
    labels: List<String>,
    style: FooterStyle,
    modifier: Modifier = Modifier
) {
    // SpacedLabelsLayout is a stateless singleton, so remembering it just passes the same policy
    // object on every recomposition.
    val measurePolicy = remember { SpacedLabelsLayout }
    Layout(
        content = {
            labels.forEach {
                // Every label is a separate child, so SpacedLabelsLayout gets one measurable per
                // label, in list order.
                CaptionText(
                    text = it,
                    color = style.labelColor()
                )
            }
        },
        modifier = modifier,
        measurePolicy = measurePolicy
    )
}
