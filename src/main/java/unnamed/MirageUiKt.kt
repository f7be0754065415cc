/*
 * Draws a panel from a MirageState snapshot and sends every user gesture to the callback p as a
 * MirageFragment.Companion.Action, keeping no state of its own. Data flows down: v supplies the
 * switch flags, the option list and its selected index, the slider value and range, the tick
 * spacing and an optional message. Control flows up through the private emit helpers at the end,
 * each wrapping one gesture in one Action. The switch, selector and slider show only what v holds,
 * so they change on screen only after the caller handles the Action and recomposes with a new
 * state.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.AppResources
import kotlin.math.roundToInt
import unnamed.renderTextGeneralHeadingM as TextHeading
import unnamed.renderTextGeneralHeadingMEmp as TextNavHeading

/**
 * p defaults to a no-op, so without a callback the panel still renders but every tap and drag is
 * dropped.
 */
@Composable
fun Mirage(
    v: MirageState,
    p: (MirageFragment.Companion.Action) -> Unit = { },
    m: Modifier = Modifier
) {
    // with(v) lets the body read the state's fields, such as value, selection and messageRes,
    // without a v. prefix.
    with(v) {
        Column(modifier = m, horizontalAlignment = Alignment.CenterHorizontally) {
            // The close icon sends Dismiss; padding comes before clickable in the chain, so the
            // bottom spacing lies outside the tap area.
            Image(
                painterResource(AppResources.drawable.ic_close), "",
                Modifier.fillMaxWidth().align(
                    Alignment.CenterHorizontally
                ).padding(bottom = dimensionResource(AppResources.dimen.spacing_small))
                    .clickable {
                        emitPrimaryAction(p)
                    }
            )
            TextNavHeading(
                text = stringResource(AppResources.string.mirage_title),
                modifier = Modifier.padding(bottom = dimensionResource(AppResources.dimen.spacing_medium))
            )

            TextHeading(
                text = stringResource(AppResources.string.mirage_subtitle),
                modifier = Modifier.padding(dimensionResource(AppResources.dimen.spacing_medium)),
                color = MaterialTheme.colors.primary,
                textAlign = TextAlign.Center,
            )

            Row(
                modifier = Modifier.fillMaxWidth().padding(bottom = dimensionResource(AppResources.dimen.spacing_medium)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                TextHeading(
                    text = stringResource(AppResources.string.mirage_soundscape_label),
                    modifier = Modifier.weight(1F).padding(end = dimensionResource(AppResources.dimen.spacing_small)),
                    color = MaterialTheme.colors.primary
                )
                // While soundscapeAvailable is false the switch is disabled and reports no change,
                // but it still shows soundscapeOn.
                Switch(
                    checked = soundscapeOn,
                    onCheckedChange = { emitToggleEvent(p, it) },
                    enabled = soundscapeAvailable
                )
            }

            // The selected item must be a SoundscapeOption and selectedIndex a valid index into
            // items, or the description lookup below throws.
            OptionSelector(
                state = selection,
                onValueChange = { emitSelectionEvent(p, it) },
            )
            (selection.items[selection.selectedIndex] as SoundscapeOption).descriptionRes?.takeIf { it > 0 }
                ?.let {
                    // Only a positive descriptionRes is resolved; null or zero skips to orEmpty
                    // and yields an empty string.
                    stringResource(it)
                }.orEmpty().let {
                    // The description text is always composed, blank when the selected option has
                    // none.
                    TextHeading(
                        text = it,
                        modifier = Modifier.wrapContentWidth().padding(dimensionResource(AppResources.dimen.spacing_small))
                    )
                }

            // min and max are read once here and shared by the slider range, the tick loop and the
            // three labels.
            val min = minValue
            val max = maxValue
            Row(
                modifier = Modifier.background(MaterialTheme.colors.surface, RoundedCornerShape(16.dp))
                    .fillMaxWidth()
                    .padding(dimensionResource(AppResources.dimen.spacing_medium)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The minus icon sends ValueChangeBy(false) with no amount, so the size of the
                // change is not decided here.
                Image(
                    painterResource(AppResources.drawable.ic_minus), "",
                    Modifier.padding(bottom = dimensionResource(AppResources.dimen.spacing_large))
                        .clickable {
                            emitDisableEvent(p)
                        }
                )
                Column(
                    modifier = Modifier.weight(1F),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    TextHeading(
                        text = value.toString(),
                        modifier = Modifier.wrapContentWidth(),
                        color = MaterialTheme.colors.primary
                    )
                    // The slider is controlled: it draws value from state and only forwards each
                    // drag position, which emitSliderEvent rounds to an Int.
                    Slider(
                        value = value.toFloat(),
                        onValueChange = { emitSliderEvent(p, it) },
                        modifier = Modifier.fillMaxWidth(),
                        valueRange = min.toFloat()..max.toFloat(),
                        colors = SliderDefaults.colors(
                            thumbColor = MaterialTheme.colors.onSurface,
                            activeTrackColor = MaterialTheme.colors.secondary,
                            inactiveTrackColor = MaterialTheme.colors.secondary
                        ),
                    )

                    Row(
                        modifier = Modifier.height(12.dp).fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Long marks on multiples of the major interval, short marks in between
                        var tick = min
                        // Marks run from min in steps of tickStep up to the last one not past max,
                        // spread evenly by SpaceBetween. With min -10, max 10, tickStep 5 and
                        // majorTickInterval 10, five marks appear at -10, -5, 0, 5 and 10, long at
                        // -10, 0 and 10, because -10.mod(10) is 0 and -5.mod(10) is 5.
                        while (tick <= max) {
                            Spacer(
                                modifier = Modifier.height(if (tick.mod(majorTickInterval) == 0) 8.dp else 4.dp).width(1.dp)
                                    .background(MaterialTheme.colors.primary)
                            )
                            tick += tickStep
                        }
                    }
                    // The middle label uses integer division, which truncates toward zero: min 1
                    // and max 4 label it 2.
                    Row(
                        modifier = Modifier.wrapContentWidth().fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceAround
                    ) {
                        TextHeading(
                            text = min.toString(),
                            modifier = Modifier,
                            color = MaterialTheme.colors.primary,
                            textAlign = TextAlign.Center
                        )
                        // The middle label shows the average of min and max. For example, -10
                        // and 10 label the middle as 0.
                        TextHeading(
                            text = ((min + max) / 2).toString(),
                            modifier = Modifier,
                            color = MaterialTheme.colors.primary,
                            textAlign = TextAlign.Center
                        )
                        TextHeading(
                            text = max.toString(),
                            modifier = Modifier,
                            color = MaterialTheme.colors.primary,
                            textAlign = TextAlign.Center
                        )
                    }
                }
                // The plus icon sends ValueChangeBy(true), the counterpart of the minus icon.
                Image(
                    painterResource(AppResources.drawable.ic_plus), "",
                    Modifier.padding(bottom = dimensionResource(AppResources.dimen.spacing_large))
                        .clickable {
                            emitEnableEvent(p)
                        }
                )
            }
            // A messageRes of 0 means no message and nothing is drawn; any other value is resolved
            // as a string resource.
            messageRes.takeIf { it != 0 }?.let {
                TextHeading(
                    text = stringResource(it),
                    modifier = Modifier.padding(dimensionResource(AppResources.dimen.spacing_medium)),
                    color = MaterialTheme.colors.primary,
                    textAlign = TextAlign.Center
                )
            }
            // Reset uses its own clickable with a null indication, so no ripple shows; padding
            // after clickable keeps the spacing inside the tap area.
            PrimaryButtonContent(
                text = stringResource(AppResources.string.reset),
                modifier = Modifier.background(Color.Transparent).clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true,
                    onClick = { emitResetEvent(p) }
                ).padding(dimensionResource(AppResources.dimen.spacing_medium))
            )
        }
    }
}

/**
 * Each helper below wraps one gesture in one Action and passes it to pg at once, without checks.
 */
private fun emitPrimaryAction(pg: (MirageFragment.Companion.Action) -> Unit) {
    pg(MirageFragment.Companion.Action.Dismiss)
}

private fun emitToggleEvent(pg: (MirageFragment.Companion.Action) -> Unit, v: Boolean) {
    pg(MirageFragment.Companion.Action.SoundscapeChange(v))
}

private fun emitSelectionEvent(pg: (MirageFragment.Companion.Action) -> Unit, i: Int) {
    pg(MirageFragment.Companion.Action.IndexChange(i))
}

private fun emitDisableEvent(pg: (MirageFragment.Companion.Action) -> Unit) {
    pg(MirageFragment.Companion.Action.ValueChangeBy(false))
}

private fun emitEnableEvent(pg: (MirageFragment.Companion.Action) -> Unit) {
    pg(MirageFragment.Companion.Action.ValueChangeBy(true))
}

/**
 * roundToInt rounds to the nearest Int with halves going up, so a drag at 3.5 sends 4 and at -3.5
 * sends -3.
 */
private fun emitSliderEvent(pg: (MirageFragment.Companion.Action) -> Unit, v: Float) {
    pg(MirageFragment.Companion.Action.ValueChange(v.roundToInt()))
}

private fun emitResetEvent(pg: (MirageFragment.Companion.Action) -> Unit) {
    pg(MirageFragment.Companion.Action.Reset)
}
