/*
 * Builds a scrollable details screen: a header with a caption and the source name, then two
 * channel sections fed from AvrMoreInfoState. The first section pairs the signal format with the
 * input channels, and the second pairs the sound mode with the output channels. Each section is
 * drawn by ChannelLayout, which turns a list of rows into a grid of equal-width cells. Null
 * entries leave empty slots in the grid. A bordered frame is drawn behind the grid, and its size
 * follows the grid through constraints.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.velrofen.heos.phone.AppResources

/**
 * Centered caption above the title, separated by a fixed 14dp gap.
 */
@Composable
fun AvrMoreInfoHeader(
    title: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SectionCaptionText(stringResource(AppResources.StringIds.headerCaption))
        Spacer(Modifier.height(14.dp))
        HeadlineText(title, color = AppTheme.colors.primaryText)
    }
}

@Composable
fun AvrMoreInfoView(
    info: AvrMoreInfoState,
    modifier: Modifier = Modifier,
) {
    // The whole column scrolls, so both sections stay reachable when they are taller than the
    // screen.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AvrMoreInfoHeader(
            title = info.sourceName,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        Spacer(Modifier.height(28.dp))
        // Input section: the signal format is shown beside the detail label and the inputChannels
        // rows fill the grid.
        ChannelLayout(
            label = stringResource(AppResources.StringIds.firstLayoutLabel),
            detail = stringResource(AppResources.StringIds.firstLayoutDetail),
            note = info.signalFormat,
            layout = info.inputChannels,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(32.dp))
        // Output section: same layout, but driven by soundMode and outputChannels.
        ChannelLayout(
            label = stringResource(AppResources.StringIds.secondLayoutLabel),
            detail = stringResource(AppResources.StringIds.secondLayoutDetail),
            note = info.soundMode,
            layout = info.outputChannels,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * layout is a list of rows, each a list of cells; a null cell is a blank placeholder that still
 * takes its share of the row width.
 */
@Composable
private fun ChannelLayout(
    label: String = "",
    detail: String = "",
    note: String = "",
    layout: List<List<ChannelSignal?>>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SectionCaptionText(label)
        Spacer(Modifier.height(8.dp))
        Row {
            LabelText(detail, color = AppTheme.colors.primaryText)
            Spacer(Modifier.width(4.dp))
            BodyText(note)
        }
        Spacer(Modifier.height(8.dp))
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 20.dp, end = 8.dp, bottom = 16.dp),
        ) {
            // The frame is declared before the grid, so it is composed first and sits underneath
            // the grid's cells.
            val (frame, grid) = createRefs()
            // Outline drawn behind the grid, inset from its edges
            Spacer(
                Modifier
                    .constrainAs(frame) {
                        // The frame is inset 22dp from the grid's sides and 40dp from its top and
                        // bottom; for a grid 300dp wide and 200dp tall, the frame is 256dp by
                        // 120dp.
                        start.linkTo(grid.start, 22.dp)
                        end.linkTo(grid.end, 22.dp)
                        top.linkTo(grid.top, 40.dp)
                        bottom.linkTo(grid.bottom, 40.dp)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                    .border(2.dp, AppTheme.colors.outline),
            )
            Column(
                modifier = Modifier.constrainAs(grid) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // The grid fills the padded width and is as tall as its rows (the screen
                    // scrolls, so there is no height to fill); the frame's size follows the grid.
                    width = Dimension.matchParent
                    height = Dimension.wrapContent
                },
                verticalArrangement = Arrangement.spacedBy(30.dp),
            ) {
                // One Row per list entry, with 30dp between rows from the column's spacedBy.
                layout.forEach { row ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(13.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Each cell has weight 1f, so a row's cells split the width left after the
                        // 13dp gaps; three cells in 320dp get (320 - 26) / 3 = 98dp each. Rows
                        // with different cell counts therefore have different cell widths.
                        row.forEach { item ->
                            if (item == null) {
                                // The minimum height keeps a row of only null cells from
                                // collapsing to zero height.
                                Spacer(Modifier
                                    .weight(1f)
                                    .defaultMinSize(minHeight = 34.dp))
                            } else {
                                // Background is applied before padding, so the colored card also
                                // covers the 10dp inner padding. Active cells use the accent fill;
                                // inactive cells use the surface color.
                                Box(
                                    modifier = Modifier
                                        .weight(1f)
                                        .background(
                                            if (item.active) AppTheme.accentColors.primary else AppTheme.colors.surface,
                                            AppTheme.shapes.card,
                                        )
                                        .padding(10.dp),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    // Text color switches with the same active flag as the
                                    // background, so the label stays readable on either fill.
                                    BadgeText(
                                        item.channel.name,
                                        color = if (item.active) AppTheme.colors.onAccent else AppTheme.colors.primaryText,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
