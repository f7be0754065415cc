/*
 * Renders a filterable list of device-model rows with their images and a match status for each.
 * The screen keeps no state of its own: the query and switch values come in through state, and
 * each user change goes out as a SearchEvent through onEvent. ProductImagesBrandContent stacks the
 * filter field, the missing-only switch and a lazy list. Each row in that list is drawn by
 * ProductImageCard, which shows only the fields the row actually has.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.AppResources

@Composable
fun ProductImagesBrandContent(
    state: ProductImagesBrandState,
    onEvent: (SearchEvent) -> Unit = {},
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The modifier is built once here and used only by the filter field. Its horizontal
        // padding uses the same dimen as the switch row and the cards, so the left and right edges
        // line up.
        val outlinedModifier: Modifier = Modifier.fillMaxWidth()
            .padding(horizontal = dimensionResource(AppResources.dimen.screen_horizontal_padding))
            .padding(
                top = dimensionResource(AppResources.dimen.filter_top_padding),
                bottom = dimensionResource(AppResources.dimen.item_spacing),
            )
        // The field shows state.query and sends each edit as QueryChanged. With the default empty
        // onEvent, no new state comes back.
        outlinedEditText(
            text = state.query,
            modifier = outlinedModifier,
            onValueChange = { text -> onEvent(SearchEvent.QueryChanged(text)) },
            supportingText = "Filter (name / enum / notes)",
        )
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = dimensionResource(AppResources.dimen.screen_horizontal_padding)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // pushes the label and switch to the end of the row
            Spacer(modifier = Modifier.weight(1f))
            renderTextGeneralSubtitle(text = "show missing only")
            // The checked value comes only from state.missingOnly. A toggle emits
            // MissingOnlyToggled with the new value and relies on the caller to pass back updated
            // state.
            HeosSwitch(
                checked = state.missingOnly,
                onCheckedChange = { onEvent(SearchEvent.MissingOnlyToggled(it)) },
                title = "show missing only",
            )
        }

        LazyColumn {
            // Keying by rowKey keeps each item's identity when filtering reorders or drops rows.
            // Keys must be unique within state.rows, or LazyColumn throws on the duplicate.
            items(state.rows, key = { row: DeviceModelRow -> row.rowKey }) { row: DeviceModelRow ->
                ProductImageCard(row = row)
            }
        }
    }
}

@Composable
private fun ProductImageCard(row: DeviceModelRow) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(AppResources.dimen.screen_horizontal_padding))
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(AppResources.dimen.item_spacing)))
        // Copying the value to a local val lets it smart-cast to non-null. A row with no resource
        // gets no image, so its card starts with the name.
        val resId = row.resolvedResId
        if (resId != null) {
            // A null contentDescription leaves the image out of accessibility. ContentScale.Fit
            // scales it to the padded width while keeping its aspect ratio.
            Image(
                painter = painterResource(resId),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        vertical = dimensionResource(AppResources.dimen.screen_horizontal_padding),
                        horizontal = dimensionResource(AppResources.dimen.image_horizontal_padding),
                    ),
                contentScale = ContentScale.Fit,
            )
        }
        renderTextGeneralHeadingMEmp(text = row.deviceModelName)
        renderTextGeneralSubtitle(
            text = "devicemodel: ${row.deviceModelEnumName}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        val assetName = row.assetName
        if (assetName != null) {
            renderTextGeneralSubtitle(text = "asset: $assetName", color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        // isNullOrBlank lets notes smart-cast to String in the branch, so null, empty and
        // whitespace-only notes all print nothing.
        if (!row.notes.isNullOrBlank()) {
            renderTextGeneralSubtitle(text = row.notes, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(AppResources.dimen.item_spacing)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // status dot
            Box(
                modifier = Modifier
                    .size(12.dp)
                    .clip(CircleShape)
                    .background(if (row.isOk) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error),
            )
            // Both the label and its color follow isOk. For example, false gives an error-colored
            // dot with the text "DIFF" in the error color. True gives a primary dot with "OK" in
            // onSurfaceVariant.
            renderTextGeneralNote(
                text = if (row.isOk) "OK" else "DIFF",
                color = if (row.isOk) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.error,
            )
            // The diff text sits after the label in the same row, with item_spacing between each
            // item. It appears only when diffLine is non-null.
            val diffLine = row.diffLine
            if (diffLine != null) {
                renderTextGeneralSubtitle(text = diffLine, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
        // Together with the spacer at the top of the card, this gives equal space above and below
        // the content before the divider that separates cards.
        Spacer(modifier = Modifier.height(dimensionResource(AppResources.dimen.item_spacing)))
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = MaterialTheme.colorScheme.outline,
        )
    }
}
