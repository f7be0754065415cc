/*
 * Renders a Compose detail page for whatever DataItemDetailsPage the screen currently holds.
 * Content collects two flows from that page as Compose State: stateFlowView feeds the top-bar
 * title and state feeds everything else. It then hands both to buildContent inside AppTheme.
 * buildContent lays out a large top bar with a header image, followed by a keyed list of metadata,
 * an optional play-all row and the description. The section functions read State.value during
 * composition, so each one recomposes when its flow emits.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import unnamed.ContainerHeader as TransportPlayButton
import unnamed.ItemDetailsState as DetailsItem
import unnamed.LabelText as BasicLineItem
import unnamed.ServiceStyle as ServiceInfo

class DataItemDetailsScreen(context: Context) : ComposeScreen(context) {

    /**
     * The getter runs on every read and casts the current screen state again, yielding null
     * whenever that state is not a DataItemDetailsPage.
     */
    val detailsViewModel: DataItemDetailsPage?
        get() = super.getScreenState() as? DataItemDetailsPage

    @Composable
    override fun Content() {
        // With no matching page the function returns before composing anything, which leaves the
        // screen empty.
        val stateDetails = detailsViewModel ?: return
        val itemState = stateDetails.stateFlowView.collectAsState()

        // The property is read again here instead of reusing stateDetails, so this null check is a
        // second, separate cast of the screen state.
        val stateView = detailsViewModel?.state ?: return
        val detailsState = stateView.collectAsState()

        AppTheme {
            buildContent(detailsState = detailsState, itemState = itemState)
        }
    }

    @Composable
    private fun buildContent(detailsState: State<DetailsItem>, itemState: State<ServiceInfo>) {

        // The title comes from the service flow, while the header and list come from the details
        // flow. animateTitle is true only when isServicePage is exactly true, so a null page gives
        // false.
        LargeTopBarScreen(
            modifier = Modifier.fillMaxSize(),
            state = TopBarState(
                title = currentItem(itemState).title,
                animateTitle = detailsViewModel?.isServicePage == true,
                showCloseBtn = true,
                isLarge = true
            ),
            headerContent = {
                headerContent(detailsState)
            },
            backIconRes = AppResources.drawable.ic_back,
            actionIconRes = AppResources.drawable.ic_close,
            headerPadding = 16.dp,
            pullRefreshEnabled = false,
            onNavigate = ::goBack, onAction = ::goHome,
            listContent = {
                item(key = "metadata") {
                    // Fixed string keys keep each list entry identified across recompositions as
                    // the play-all entry appears or disappears.
                    metadataSection(detailsState)
                }
                if (detailsState.value.items().isNotEmpty()) {
                    // Added only when items() is non-empty, so an item with no entries shows
                    // neither the play-all row nor its divider.
                    item(key = "playAll") {
                        playAllSection(detailsState)
                    }
                }
                item(key = "details") {
                    detailsSection(detailsState)
                }
            }
        )
    }

    @Composable
    private fun headerContent(detailsState: State<DetailsItem>) {
        val item = detailsState.value
        CollectionTile(item.headerImage(), Modifier.fillMaxWidth())
    }

    private fun noOp() {
    }

    private fun currentItem(item: State<ServiceInfo>): ServiceInfo {
        return item.value
    }

    private fun currentDetails(details: State<DetailsItem>): DetailsItem {
        return details.value
    }

    @Composable
    private fun metadataSection(details: State<DetailsItem>) {
        //current details
        val currentDetails = currentDetails(details)
        // When title() returns null, both the centred subtitle and the 24 dp spacer below it are
        // skipped.
        val nice = currentDetails.title()
        nice?.let {
            SubtitleText(
                text = nice,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
        //line1 line2 section
        val line1 = currentDetails.firstLine()
        val line2 = currentDetails.secondLine()
        // The row appears if at least one line exists. With only line2, for example, the row holds
        // one child and spacedBy adds no gap.
        if (line1 != null || line2 != null) {
            // both lines are read out as one accessibility node
            val sectionModifier = Modifier
                .semantics(mergeDescendants = true) { }
            Row(
                modifier = sectionModifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 24.dp),
                horizontalArrangement = Arrangement.spacedBy(24.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (line1 != null) {
                    // Only the first line gets the lineText colour; the second is drawn without an
                    // explicit colour.
                    BasicLineItem(
                        text = line1,
                        color = AppTheme.colors.lineText
                    )
                }
                if (line2 != null) {
                    BasicLineItem(
                        text = line2
                    )
                }
            }
        }

    }

    @Composable
    private fun playAllSection(details: State<DetailsItem>) {
        //play all button
        val currentDetails = currentDetails(details)
        val items = currentDetails.items()

        // The whole items() list is passed as actions, so the button gets the same list that
        // decided whether this row exists.
        TransportPlayButton(
            actions = items
        )
        // The divider is inset by the shared horizontal margin resource, and its 36 dp bottom
        // padding separates the button from the description.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(AppResources.dimen.horizontal_margin))
                .padding(bottom = 36.dp),
            thickness = 2.dp,
            color = AppTheme.colors.divider
        )
    }

    private fun playAllClick() {
        detailsViewModel?.handleAction(PlaybackEvent.PlayItem)
    }

    @Composable
    private fun detailsSection(details: State<DetailsItem>) {
        //details
        val description = details.value.description()
        val style = AppTheme.typography.body
        // maxLines is Int.MAX_VALUE, so the description wraps to as many lines as it needs and is
        // never cut short.
        Text(
            text = description,
            modifier = Modifier
                .padding(horizontal = dimensionResource(AppResources.dimen.horizontal_margin))
                .padding(bottom = 24.dp),
            color = AppTheme.colors.bodyText,
            maxLines = Int.MAX_VALUE,
            style = style
        )
    }

    @Composable
    override fun ScreenContent() {
    }

}
