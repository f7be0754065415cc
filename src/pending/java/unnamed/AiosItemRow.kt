/*
 * Draws one list row for a CollectionTileState in Compose, in one of two forms chosen by
 * item.loading: a skeleton with an empty bordered artwork frame and grey bars, or the full row
 * with artwork, title, subtitles, trailing icon and menu button. Both forms use the same padding,
 * the same minimum height from artworkSizeDp and the same leading thumbnail-or-index slot, so the
 * row keeps about the same footprint when loading ends. Row taps and long presses go to onClick
 * and onLongClick, and the menu button calls onMenu. Only the loaded form runs onItemEffect, in a
 * coroutine keyed on the item.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.AppResources.DrawableIds
import com.velrofen.heos.phone.AppResources.StringIds

@Composable
fun AiosItemRow(
    item: CollectionTileState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onLongClick: (() -> Unit)? = null,
    onMenu: () -> Unit = {},
    onItemEffect: suspend (CollectionTileState) -> Unit = { },
    loadingAlpha: Float = 1f,
    count: Int? = null,
    verticalPadding: Dp = 12.dp,
    spacing: Dp = 12.dp,
) {
    if (item.loading) {
        // The skeleton row stays clickable but gets no accessibility labels, and graphicsLayer
        // applies loadingAlpha to the whole row at once, including the placeholder frame and bars.
        Row(
            modifier = modifier
                .combinedClickable(onLongClick = onLongClick, onClick = onClick)
                .padding(horizontal = 16.dp, vertical = verticalPadding)
                .defaultMinSize(minHeight = artworkSizeDp(item.artworkSize))
                .graphicsLayer { alpha = loadingAlpha },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Media items get the themed artwork shape and every other kind gets a plain
            // rectangle; the loaded branch makes the same choice, so the frame shape does not
            // change when content arrives.
            val shape = if (item.kind == ItemKind.MEDIA) {
                AppTheme.shapes.mediaArtwork
            } else {
                RectangleShape
            }
            if (item.showThumbnail) {
                Surface(
                    modifier = Modifier.size(artworkSizeDp(item.artworkSize)),
                    shape = shape,
                    border = BorderStroke(0.5.dp, AppTheme.colors.artworkBorder),
                ) {}
                Spacer(Modifier.size(spacing))
            } else {
                // The index number appears only when there is no thumbnail and count is non-null;
                // it sits centred in a fixed 32dp column, so rows with counts 9 and 10 keep their
                // titles aligned.
                if (count != null) {
                    NumberText(
                        count.toString(),
                        Modifier.width(32.dp),
                        AppTheme.colors.indexText,
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.size(8.dp))
                }
            }
            // Each font size is converted from sp to dp so that every placeholder bar is as tall
            // as one glyph of its text style; this uses the font size, not the line height, so a
            // bar is thinner than a real text line.
            val titleHeight = with(LocalDensity.current) { AppTheme.typography.title.fontSize.toDp() }
            val subtitleHeight = with(LocalDensity.current) { AppTheme.typography.subtitle.fontSize.toDp() }
            BoxWithConstraints(Modifier.weight(1f)) {
                // Placeholder bars for the title and subtitle lines
                val titleWidth = remember { maxWidth * 0.75f }
                // remember has no key, so both widths are fixed from the first measured maxWidth
                // and do not follow later width changes; with maxWidth 200dp the title bar is
                // 150dp and the subtitle bar 100dp.
                val subtitleWidth = remember { maxWidth * 0.5f }
                Column(Modifier.fillMaxWidth()) {
                    Spacer(
                        Modifier.width(titleWidth).height(titleHeight)
                            .background(AppTheme.colors.placeholder)
                    )
                    Spacer(Modifier.size(2.dp))
                    Spacer(
                        Modifier.width(subtitleWidth).height(subtitleHeight)
                            .background(AppTheme.colors.placeholder)
                    )
                }
            }
        }
    } else {
        // The click label read by accessibility services depends on whether the row shows the
        // trailing icon.
        val clickLabel = if (item.hasTrailingIcon) {
            stringResource(StringIds.clickLabelWithIcon)
        } else {
            stringResource(StringIds.clickLabel)
        }
        // The long-click label gets text only when the row has a menu.
        val longClickLabel = if (item.hasMenu) stringResource(StringIds.menuLabel) else ""
        Row(
            modifier = modifier
                .combinedClickable(
                    onClickLabel = clickLabel,
                    onLongClickLabel = longClickLabel,
                    onLongClick = onLongClick,
                    onClick = onClick
                )
                .padding(horizontal = 16.dp, vertical = verticalPadding)
                .defaultMinSize(minHeight = artworkSizeDp(item.artworkSize)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val shape = if (item.kind == ItemKind.MEDIA) {
                AppTheme.shapes.mediaArtwork
            } else {
                RectangleShape
            }
            if (item.showThumbnail) {
                Surface(
                    modifier = Modifier.size(artworkSizeDp(item.artworkSize)),
                    shape = shape,
                    border = BorderStroke(0.5.dp, AppTheme.colors.artworkBorder),
                ) {
                    // ItemArtwork fills the bordered frame, and the Surface clips it to the chosen
                    // shape.
                    ItemArtwork(item, Modifier.fillMaxSize())
                }
                Spacer(Modifier.size(spacing))
            } else {
                if (count != null) {
                    NumberText(
                        count.toString(),
                        Modifier.width(32.dp),
                        AppTheme.colors.indexText,
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.size(8.dp))
                }
            }
            // weight(1f) gives the text column all the width left between the leading slot and the
            // trailing icons.
            Column(Modifier.weight(1f)) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // fill = false lets a short title take only its own width, so the title icon
                    // sits right after the text, while weight still keeps a long title from
                    // pushing the icon out of the row.
                    TitleText(item.title, Modifier.weight(1f, fill = false))
                    item.titleIcon?.let { iconRes ->
                        Spacer(Modifier.size(8.dp))
                        Image(
                            painterResource(iconRes),
                            null,
                            Modifier.height(14.dp).wrapContentWidth()
                        )
                    }
                }
                // A blank subtitle skips the whole subtitle area, so the secondary subtitle is not
                // shown either, even if it has text.
                if (item.subtitle.isNotBlank()) {
                    Spacer(Modifier.size(2.dp))
                    // When both subtitles have text, they sit on one line with a tinted separator
                    // icon between them, each sized to its own content.
                    if (!item.secondarySubtitle.isNullOrBlank()) {
                        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                            SubtitleText(
                                item.subtitle,
                                modifier = Modifier.wrapContentWidth(),
                                color = AppTheme.colors.subtitleText
                            )
                            Spacer(Modifier.size(8.dp))
                            Icon(
                                painterResource(DrawableIds.subtitleSeparator),
                                null,
                                tint = AppTheme.colors.subtitleText
                            )
                            Spacer(Modifier.size(8.dp))
                            SubtitleText(
                                item.secondarySubtitle,
                                modifier = Modifier.wrapContentWidth(),
                                color = AppTheme.colors.subtitleText
                            )
                        }
                    } else {
                        SubtitleText(
                            item.subtitle,
                            modifier = Modifier.fillMaxWidth(),
                            color = AppTheme.colors.subtitleText
                        )
                    }
                }
            }
            if (item.hasTrailingIcon) {
                Spacer(Modifier.size(8.dp))
                // The trailing icon is only drawn, at a fixed 26dp; taps on it reach the row's
                // onClick.
                Image(painterResource(DrawableIds.trailingIcon), null, Modifier.size(26.dp))
            }
            if (item.hasMenu) {
                Spacer(Modifier.size(8.dp))
                // The menu button's accessibility label and content description come from
                // ResourceStrings.get, not stringResource.
                IconButton(
                    onClick = { onMenu() },
                    modifier = Modifier
                        .clickable(
                            onClickLabel = ResourceStrings.get(StringIds.menuLabel),
                            onClick = onMenu
                        )
                        .semantics { contentDescription = ResourceStrings.get(StringIds.menuDescription) }
                        .size(26.dp)
                ) {
                    Icon(
                        painterResource(DrawableIds.menuIcon),
                        null,
                        Modifier.size(26.dp),
                        item.menuIconTint()
                    )
                }
            }
            // The effect exists only in the loaded branch, so it starts when the row switches from
            // skeleton to content. It is cancelled and started again whenever a new item that is
            // not equal to the last one is passed in. It calls onItemEffect only when a thumbnail
            // is shown or forceLoadImage is set.
            LaunchedEffect(item) { // restarts when the item changes
                if (item.showThumbnail || item.forceLoadImage) {
                    onItemEffect(item)
                }
            }
        }
    }
}
