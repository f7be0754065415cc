/*
 * Lays out the volume-limit panel as one column: a heading, a row pairing an enable label with a
 * toggle, the slider, a spacer and an info message box. All displayed values are read from the
 * passed VolumeLimitState, and user changes leave only through the three callbacks, so the caller
 * must update the state itself.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.AppResources.ColorIds2
import com.velrofen.heos.phone.AppResources.DrawableIds
import com.velrofen.heos.phone.AppResources.StringIds

/**
 * Callbacks default to no-ops, so callers may omit any of them; the caller's modifier is applied
 * before the column's own 8 dp horizontal padding.
 */
@Composable
internal fun VolumeLimitSliderContent(
    state: VolumeLimitState,
    modifier: Modifier = Modifier,
    onSliderIntChange: (Int) -> Unit = { },
    onSliderIntChangeFinished: (Int) -> Unit = { },
    onMuteToggle: (Boolean) -> Unit = { },
) {
        Column(
            modifier = modifier.padding(horizontal = 8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            headingL(
                text = stringResource(StringIds.volume_limit_title),
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 10.dp)
            )
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the label all row width left after the toggle, which pushes the
                // toggle to the row's end.
                paragraphM(
                    text = stringResource(StringIds.volume_limit_enable),
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 12.dp).weight(1f)
                )
                // The toggle's checked state shows whether the limit is enabled, and its change
                // callback is passed on unchanged as onMuteToggle.
                VolumeMuteToggle(
                    checked = state.isLimitEnabled(),
                    onCheckedChange = onMuteToggle
                )
            }
            // Arguments are passed by position, the finished callback before the live-change
            // callback, so any change to VolumeSlider's parameter order must be mirrored here.
            VolumeSlider(state.sliderState(), onSliderIntChangeFinished, onSliderIntChange)
        Spacer(modifier = Modifier.height(24.dp))
            // The horizontal padding comes from a dimension resource rather than a fixed dp value,
            // and the box spans the full width.
            MessageBox(
                MessageBoxContent(
                    icon = ColorIds2.info_icon,
                    message = StringIds.volume_limit_info,
                ),
                modifier = Modifier
                    .padding(horizontal = dimensionResource(DrawableIds.message_box_horizontal_padding))
                    .fillMaxWidth()
            )
    }
}
