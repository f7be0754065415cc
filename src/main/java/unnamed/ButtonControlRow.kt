/*
 * Draws one control row for a ButtonControlItem: an optional circular bordered badge, then a
 * column with an optional title and subtitle. Each piece is drawn only when its accessor returns
 * non-null. The border colour falls back to a default resource, and the row padding comes from a
 * dimension resource horizontally and 6dp vertically.
 */
package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.AppResources

@Composable
fun ButtonControlRow(
    modifier: Modifier = Modifier, 
    state: ButtonControlItem
) {
    Row(
        modifier = modifier.padding(
            horizontal = dimensionResource(AppResources.dimen.button_control_row_padding),
            vertical = 6.dp
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon value is used as a string resource id and drawn as heading text inside the
        // badge, not as an image; when it is null, both the badge and the 16dp spacer are skipped.
        state.icon()?.let { iconId ->
            Box(
                modifier = Modifier
                    .size(30.dp)
                    .border(
                        2.dp,
                        colorResource(state.borderColor() ?: AppResources.color.button_control_border),
                        CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                renderTextGeneralHeadingM(stringResource(iconId))
            }
            Spacer(modifier = Modifier.size(16.dp))
        }

        // fillMaxWidth lets the column take all width left after the badge and spacer.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null title or subtitle is simply left out, so the column can end up empty.
            state.title()?.let { renderTextGeneralHeadingM(stringResource(it)) }
            state.subtitle()?.let { renderTextGeneralSubtitle(stringResource(it)) }
        }
    }
}
