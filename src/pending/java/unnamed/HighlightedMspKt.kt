/*
 * Draws one highlighted card in one of four layouts chosen in a fixed order: an unavailable layout
 * when the state is not available, a placeholder skeleton when expanded or loading, a compact icon
 * tile when details are hidden, and otherwise the full layout. Background colours come from
 * optional colour resources in the state. Two resources give a horizontal gradient modifier that
 * is applied inside the Surface. A single start resource gives a solid Surface colour. With
 * neither, the theme surface colour is used. Click callbacks are handed down to the header row and
 * to the item scrollers.
 */
package unnamed

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

/**
 * isExpanded only matters once the state is available. scrollPosition only changes item alpha in
 * the unavailable layout. onHeaderClick, onFooterClick and onShowMore reach only the full layout's
 * scrollers, so the other layouts ignore them.
 */
@Composable
fun HighlightedMsp(
    state: HighlightedMspState,
    modifier: Modifier = Modifier,
    isExpanded: Boolean = false,
    scrollPosition: Float? = null,
    onMoreClick: () -> Unit = {},
    onItemClick: (CollectionItemState) -> Unit = {},
    onHeaderClick: (CollectionTileState) -> Unit = {},
    onFooterClick: (CollectionTileState) -> Unit = {},
    onShowMore: suspend (tileId: CollectionTileState, itemId: BannerState) -> Unit = { _, _ -> }
) {
    // override the theme bg if we have a bundled background.
    val bgGradient: Modifier = when {
        // The gradient needs both resources. It is a modifier on the inner Box or Column, not the
        // Surface colour, so it paints over the Surface's solid colour inside that content area.
        // The skeleton layout never applies it.
        state.startColorRes != null && state.endColorRes != null -> Modifier
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        colorResource(id = state.startColorRes),
                        colorResource(id = state.endColorRes)
                    )
                )
            )
        else -> Modifier
    }

    val bgColor = when {
        // A solid colour is used only when the start colour is set and the end colour is not. If
        // only the end colour is set, it is ignored and the theme surface colour is used.
        state.startColorRes != null && state.endColorRes == null -> colorResource(id = state.startColorRes)
        // default follows the theme
        else -> AppTheme.colors.surface
    }

    // Unavailability is checked first, so it overrides isExpanded, isLoading and showDetails.
    if (!state.isAvailable) {
        Surface(
            modifier = modifier.fillMaxWidth(),
            shape = AppTheme.shapes.card,
            color = bgColor,
        ) {
            // A Box is used so the message Column further down can be centred on top of the header
            // and item rows. Because it is declared after them, it draws over them.
            Box(
                modifier = bgGradient
                    .padding(
                        top = dimensionResource(id = R.dimen.msp_padding_top),
                        bottom = dimensionResource(id = R.dimen.msp_padding_bottom)
                    )
                    .fillMaxWidth()
            ) {
                Column {
                    // An iconRes of 0 is treated as "no icon". Android never assigns 0 to a real
                    // resource, so it is a safe sentinel.
                    if (state.iconRes != 0) {
                        Row(
                            modifier = Modifier
                                .wrapContentWidth()
                                .align(Alignment.CenterHorizontally)
                                .clickable { onMoreClick() },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.msp_icon_spacing)))
                            Image(
                                painter = painterResource(state.iconRes),
                                contentDescription = null
                            )
                            // This colour tints only the ic_more icon, not the image. Without a
                            // text colour resource it falls back to R.color.primary_text_color.
                            val titleTxtColor = when {
                                state.textColorRes != null -> colorResource(state.textColorRes)
                                else -> colorResource(id = R.color.primary_text_color)
                            }
                            Icon(
                                painter = painterResource(id = R.drawable.ic_more),
                                contentDescription = null,
                                tint = titleTxtColor
                            )
                        }
                    } else {
                        // When there is no header row, this spacer takes its place so the item
                        // rows below still start lower in the card.
                        Spacer(modifier = Modifier.size(70.dp))
                    }
                    Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.msp_spacing)))

                    for (item in state.items) {
                        if (item.isVisible) {
                            // items are shown disabled and without their own message
                            val disabledItem = item.copy(message = MessageState.Custom(), isEnabled = false)
                            // The alpha grows linearly with the scroll position and is not
                            // clamped. For example, 0 gives 0.05, 0.5 gives 0.25 and 1 gives 0.45.
                            // A null position gives a fixed 0.4.
                            val alpha =
                                scrollPosition?.let { 0.05f + (0.4f * it) } ?: 0.4f

                            CollectionScroller(
                                item = disabledItem,
                                alpha = alpha,
                                backgroundColor = AppTheme.colors.primary,
                                onClick = { onItemClick(item) }
                            )
                        }
                    }
                }

                if (state.showMessage) {
                    // A MediaConstants message always shows the generic unavailable title and
                    // text. Any other message supplies its own resource ids, and either one may be
                    // null.
                    val msg = if (state.message is MessageState.MediaConstants) R.string.msp_unavailable_message else state.message.messageRes
                    val query = if (state.message is MessageState.MediaConstants) R.string.msp_unavailable_title else state.message.titleRes

                    Column(
                        modifier = Modifier
                            .padding(horizontal = 32.dp)
                            .align(Alignment.Center),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Each text appears only when its resource id is non-null. The Column can
                        // therefore show a title, a body, both, or nothing while still taking its
                        // padding.
                        query?.let { queryStrId ->
                            TextHeadline(
                                text = stringResource(queryStrId),
                                textColor = AppTheme.colors.primary,
                                textAlign = TextAlign.Center
                            )
                        }
                        msg?.let { msgStrId ->
                            TextBody(
                                text = stringResource(msgStrId),
                                textColor = AppTheme.colors.secondary,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
        }
    } else {
        when {
            // Both flags lead to the same skeleton. Loading alone adds the pulse, so an expanded
            // state that is not loading shows a static skeleton.
            isExpanded || state.isLoading -> {
                val alpha = when {
                    // pulse while loading
                    state.isLoading -> {
                        // Alpha swings between 0.3 and 1.0 over 1000 ms linearly, then reverses,
                        // so one full pulse takes 2 seconds. The transition is remembered only
                        // inside this branch. When loading ends it is dropped, and the next
                        // loading phase starts again at 0.3.
                        val loadingAlpha by rememberInfiniteTransition(label = "msp_loading").animateFloat(
                            initialValue = 0.3f,
                            targetValue = 1.0f,
                            animationSpec = infiniteRepeatable(
                                tween(1000, easing = LinearEasing),
                                RepeatMode.Reverse
                            ),
                            label = "msp_loading_alpha"
                        )
                        // Alpha is applied to the caller's modifier before fillMaxWidth, so the
                        // whole Surface fades, including its background.
                        modifier.alpha(loadingAlpha)
                    }
                    // use the provided container
                    else -> modifier
                }

                Surface(
                    modifier = alpha.fillMaxWidth(),
                    shape = AppTheme.shapes.card,
                    color = AppTheme.colors.surface,
                ) {
                    Column(
                        modifier = Modifier
                            .padding(
                                top = dimensionResource(id = R.dimen.msp_padding_top),
                                bottom = dimensionResource(id = R.dimen.msp_padding_bottom)
                            )
                            .fillMaxWidth()
                    ) {
                        // These two spacers take the place of the missing header row, as in the
                        // unavailable layout, so the placeholder title sits at a similar height.
                        Spacer(Modifier.size(70.dp))
                        Spacer(Modifier.size(dimensionResource(id = R.dimen.msp_spacing)))

                        // The title is a fixed literal. It is not read from the state.
                        CollectionTitle(
                            title = "New Music",
                            showMore = false,
                            showDivider = true
                        )
                        Spacer(Modifier.size(12.dp))

                        // Two empty, disabled placeholder scrollers stand in for item rows,
                        // whatever the state's items hold.
                        CollectionScroller(
                            item = CollectionItemState(isEnabled = false, items = listOf(), isPlaceholder = true)
                        )

                        CollectionScroller(
                            item = CollectionItemState(isEnabled = false, items = listOf(), isPlaceholder = true)
                        )
                    }
                }
            }
            // In the compact layout the whole Surface is one click target that calls onMoreClick.
            // It has a fixed height from resources and a 0.5 dp border in the theme onSurface
            // colour.
            !state.showDetails -> {
                Surface(
                    modifier = modifier
                        .clickable { onMoreClick() }
                        .height(dimensionResource(id = R.dimen.msp_compact_height))
                        .fillMaxWidth(),
                    shape = AppTheme.shapes.card,
                    color = bgColor,
                    border = BorderStroke(0.5f.dp, AppTheme.colors.onSurface)
                ) {
                    // fillMaxSize lets the gradient cover the whole fixed-height tile, with the
                    // optional icon centred both ways.
                    Column(
                        modifier = bgGradient.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        if (state.iconRes != 0) {
                            Image(
                                painter = painterResource(state.iconRes),
                                contentDescription = null
                            )
                        }
                    }
                }
            }
            else -> {
                Surface(
                    modifier = modifier.fillMaxWidth(),
                    shape = AppTheme.shapes.card,
                    color = bgColor,
                ) {
                    Column(
                        modifier = bgGradient
                            .padding(
                                top = dimensionResource(id = R.dimen.msp_padding_top),
                                bottom = dimensionResource(id = R.dimen.msp_padding_bottom)
                            )
                            .fillMaxWidth()
                    ) {
                        if (state.iconRes != 0) {
                            // This label is passed to clickable as the accessibility click label.
                            // It uses the title, or the name when the title is null.
                            val titleLabel = stringResource(
                                R.string.HeosTile_More,
                                state.title ?: state.name
                            )

                            Row(
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .align(Alignment.CenterHorizontally)
                                    .clickable(onClickLabel = titleLabel) { onMoreClick() },
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.msp_icon_spacing)))
                                // Unlike the unavailable header, this image gets a content
                                // description, using the same title-or-name fallback.
                                Image(
                                    painter = painterResource(state.iconRes),
                                    contentDescription = state.title ?: state.name
                                )

                                val titleTxtColor = when {
                                    state.textColorRes != null -> colorResource(state.textColorRes)
                                    else -> colorResource(id = R.color.primary_text_color)
                                }

                                Icon(
                                    painter = painterResource(id = R.drawable.ic_more),
                                    contentDescription = null,
                                    tint = titleTxtColor
                                )
                            }
                        }

                        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.msp_spacing)))
                        if (state.subtitle != null) {
                            // The subtitle falls back to the theme primary colour. The header icon
                            // instead falls back to R.color.primary_text_color.
                            val subTitleColor = state.textColorRes?.let { textColor ->
                                colorResource(textColor)
                            } ?: AppTheme.colors.primary

                            TextEditorial(
                                text = state.subtitle,
                                modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.msp_spacing)),
                                textColor = subTitleColor,
                                textAlign = TextAlign.Start
                            )
                            // This extra gap appears only with a subtitle. Without one, items
                            // follow the msp_spacing spacer directly.
                            Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.msp_subtitle_spacing)))
                        }

                        // Here items are passed as they are, keeping their own message and enabled
                        // flag, on a gray background and with every callback wired. Invisible
                        // items are skipped just as in the unavailable layout.
                        for (item in state.items) {
                            if (item.isVisible) {
                                CollectionScroller(
                                    item = item,
                                    backgroundColor = Color.Gray,
                                    onClick = { onItemClick(item) },
                                    onHeaderClick = onHeaderClick,
                                    onFooterClick = onFooterClick,
                                    onShowMore = onShowMore
                                )
                            }
                        }
                    }
                }
            }
        }
    }

}
