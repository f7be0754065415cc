/*
 * Draws a scrolling page that lists labelled metadata values for one item, using the screen state
 * held by the base ComposeScreen. Content reads that state as an ItemMetadataModel and collects
 * its metadata and top bar flows. It passes both into LazyListPage, with the back, title and close
 * settings taken from the model. One list item stacks a label and value pair for each metadata
 * entry, using MetadataItem.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources

class ItemMetadataScreen(
    context: Context,
) : ComposeScreen(context) {

    /**
     * The safe cast yields null when the base state is missing or is another type, and Content
     * then draws nothing.
     */
    val metadataModel: ItemMetadataModel?
        get() = super.getScreenState() as? ItemMetadataModel

    @Composable
    override fun Content() {
        val state = metadataModel
        // A null state emits no UI at all, so the page is blank until a state of the right type is
        // present.
        if (state == null) {
            Unit
        } else {
            // collectAsState recomposes on every new emission, so the entries and the session
            // callbacks passed to the options bar always come from the latest metadata value.
            val metadataState by state.metadata.collectAsState()
            val displayState by state.topBarState.collectAsState()

            Box {
                // The top bar is a copy of the collected bar state with its back button, title and
                // close button replaced from the model, so the flow's own values for those three
                // fields never reach the page. Back goes to goBack and close goes to goHome.
                LazyListPage(
                    modifier = Modifier.fillMaxSize(),
                    topBar = displayState.copy(
                        showBackBtn = state.canGoBack,
                        title = state.title,
                        showCloseBtn = state.canClose,
                    ),
                    optionsBarContent = {
                        CobrowseButton(
                            modifier = Modifier.fillMaxWidth(),
                            onStartSession = metadataState.startSession,
                            onEndSession = metadataState.endSession,
                        )
                    },
                    pageOptionsBarText = AppResources.ColorIds.pageOptionsBarText,
                    pageContentBackgroundColor = AppResources.ColorIds.pageContentBackground,
                    contentPadding = 16.dp,
                    showOptionsBar = false,
                    hideScaffoldSnackbar = false,
                    onBackClick = ::goBack,
                    onCloseClick = ::goHome,
                    onTitleClick = {},
                    modalContent = {},
                    content = {
                        item(key = "metadata") {
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(16.dp),
                            ) {
                                // Each entry is a pair of a label string resource id (first) and
                                // its value text (second), drawn in list order. An empty list
                                // leaves an empty padded column, and every entry sits inside the
                                // one lazy item keyed "metadata".
                                for (entry in metadataState.entries) {
                                    MetadataItem(
                                        labelStringId = entry.first,
                                        value = entry.second,
                                    )
                                }
                            }
                        }
                    },
                )
            }
        }
    }

    @Composable
    override fun ScreenContent() {
        // Empty; the screen is drawn by Content().
    }

    @Composable
    private fun MetadataItem(
        labelStringId: Int,
        value: String,
    ) {
        Column(
            modifier = Modifier
                .semantics(mergeDescendants = true) {
                    // Label and value are read as one node.
                }
                .fillMaxWidth()
                .padding(
                    vertical = 8.dp,
                ),
        ) {
            // The label id is resolved with stringResource, which throws when the id is not a
            // valid string resource.
            Text(
                text = stringResource(labelStringId),
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.secondaryText,
            )
            // Setting maxLines to Int.MAX_VALUE lets long values wrap over as many lines as needed
            // instead of being cut off.
            TextEditorial(
                text = value,
                modifier = Modifier.fillMaxWidth(),
                textColor = AppTheme.colors.primaryText,
                maxLines = Int.MAX_VALUE,
            )
        }
    }
}
