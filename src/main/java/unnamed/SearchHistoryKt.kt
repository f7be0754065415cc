/*
 * Draws a search history panel: a header row with a title and a tappable clear label, above a
 * lazily built list with one row per HistoryItem showing its searchTerm. Taps are only reported
 * upward through onRowSelected and onClear. Nothing here changes the list, so after a clear or a
 * selection the caller must pass in the updated list.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.AppResources

/**
 * A single history line. The caller's modifier sets its size, padding and click handling, while
 * the text sits vertically centred at the start edge and spans the full row width.
 */
@Composable
fun HistoryRow(
    modifier: Modifier = Modifier,
    text: String
) {
    Box(
        modifier = modifier
    ) {
        TextTrackPlaying(
            text = text,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .fillMaxWidth(),
        )
    }
}

@Composable
fun SearchHistory(
    list: List<HistoryItem>,
    modifier: Modifier = Modifier,
    onRowSelected: (HistoryItem) -> Unit = {},
    onClear: () -> Unit = {},
) {
    Column(
        modifier = modifier
    ) {
        // Header with title + clear button
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            headingM(
                text = stringResource(AppResources.string.historyTitle),
                modifier = Modifier
                    .padding(top = 10.dp, bottom = 10.dp, end = 10.dp)
                    .weight(1f)
            )
            // clickable comes before padding, so the 8 dp padding is part of the touch area that
            // triggers onClear.
            renderTextGeneralNote(
                text = stringResource(AppResources.string.clearHistory),
                modifier = Modifier
                    .clickable { onClear() }
                    .padding(8.dp),
                color = AppTheme.colors.actionText
            )
        }

        // History list
        LazyColumn(
            modifier = Modifier.fillMaxSize()
        ) {
            // Each entry's id becomes its LazyColumn key, so ids must be unique within the list.
            // The keys also keep a row's state tied to its entry when entries move.
            for (index in 0 until list.size) {
                val entry = list[index]
                item(key = entry.id) {
                    HistoryRow(
                        modifier = Modifier
                            .clickable { onRowSelected(entry) }
                            .padding(start = 16.dp, end = 16.dp)
                            .height(42.dp)
                            .fillMaxWidth(),
                        text = entry.searchTerm
                    )
                }
            }
        }
    }
}
