/*
 * Draws a fixed-height row in three slots: a leading navigation slot, a title slot that takes the
 * width left over, and a trailing action slot. Each slot picks its content from flags in
 * TopBarState and from which icon resources are non-null. A side with nothing to show gets a 52 dp
 * spacer instead, so that slot keeps a width even when empty. A separate modifier helper paints
 * the bar background as a solid color or as a two-stop vertical gradient.
 */
package unnamed

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.AppResources.Dimens

/**
 * TopBar is a row that appears at the top of a sub-page.
 * It holds a navigation button with an optional back label,
 * a title that can be shown with an animation,
 * and either custom actions or an action button.
 */
@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    state: TopBarState = TopBarState(),
    useAnimatedTitle: Boolean = true,
    navIconRes: Int?,
    iconRes: Int?,
    onNavigate: () -> Unit = {},
    onAction: () -> Unit = {},
    actions: @Composable () -> Unit = {},
) {

    Row(
        modifier = modifier.height(dimensionResource(Dimens.topBarHeight)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The back button needs both the flag and an icon resource. If either is missing, the
        // leading slot falls back to the spacer below, and the back label is skipped too.
        if (state.showBackBtn && navIconRes != null) {
            IconButton(
                onClick = onNavigate,
            ) {
                // The start edge uses iconOuterPadding and the other edges use iconPadding,
                // mirroring the close icon on the right. Without a tint from state, the icon uses
                // the theme's onSurface color.
                Icon(
                    painter = painterResource(navIconRes),
                    contentDescription = state.backBtnDesc,
                    modifier = Modifier.padding(
                        start = dimensionResource(Dimens.iconOuterPadding),
                        top = dimensionResource(Dimens.iconPadding),
                        end = dimensionResource(Dimens.iconPadding),
                        bottom = dimensionResource(Dimens.iconPadding),
                    ),
                    tint = state.buttonTint() ?: AppTheme.colorScheme.onSurface,
                )
            }
            // Read into a local so the null check smart-casts it for stringResource; a null
            // destination shows the arrow alone.
            val backDestination = state.backDestination
            if (backDestination != null) {
                LabelText(
                    text = stringResource(backDestination),
                    color = AppTheme.colorScheme.onSurface,
                )
            }
        } else {
            // Same size as the trailing spacer, so both sides stay balanced when neither button
            // shows.
            Spacer(modifier = Modifier.size(52.dp))
        }
        // With animateTitle set and useAnimatedTitle enabled, visibility follows showTitle.
        if (state.animateTitle && useAnimatedTitle) {
            // weight(1f) gives this box all the width the two side slots leave, and the title
            // centers within it.
            Box(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(Dimens.titleHorizontalPadding))
                    .weight(1f),
                contentAlignment = Alignment.Center,
            ) {
                // Fades the title icon or text in and out
                androidx.compose.animation.AnimatedVisibility(
                    visible = state.showTitle,
                    modifier = Modifier.fillMaxWidth(),
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    // A title image resource takes precedence over the text title, and the image
                    // fills the animated box.
                    if (state.titleRes != null) {
                        Image(
                            painter = painterResource(state.titleRes),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                        )
                    } else {
                        // Color.Unspecified lets Text fall back to the ambient content color; a
                        // long title is cut to one line ending in an ellipsis.
                        Text(
                            text = state.title,
                            modifier = Modifier,
                            color = state.titleColor() ?: Color.Unspecified,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
            }
        } else if (state.showTitle) {
            // Without animation there is no image branch: titleRes is ignored and only the text
            // title shows, appearing or vanishing at once.
            Text(
                text = state.title,
                modifier = Modifier.weight(1f),
                color = state.titleColor() ?: Color.Unspecified,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        } else {
            // Holds the title's share of the width when no title shows, so the trailing slot stays
            // at the end.
            Spacer(
                modifier = Modifier.weight(1f),
            )
        }
        // Custom actions win over the single close button, even when showCloseBtn is also set.
        if (state.showCustomActions) {
            // The box matches the bar height and aligns actions to the end. Marking it a traversal
            // group keeps accessibility traversal moving through the custom actions together.
            Box(
                modifier = Modifier
                    .semantics { isTraversalGroup = true }
                    .height(dimensionResource(Dimens.topBarHeight)),
                contentAlignment = Alignment.CenterEnd,
            ) {
                actions()
            }
        } else if (state.showCloseBtn && iconRes != null) {
            // Like the back button, the close button needs both its flag and an icon resource;
            // otherwise the spacer below is used.
            IconButton(
                onClick = onAction,
            ) {
                // The description is set through semantics rather than the Icon parameter. The
                // tint falls back to the local content color at the current content alpha.
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .semantics { contentDescription = state.closeBtnDesc }
                        .padding(
                            start = dimensionResource(Dimens.iconPadding),
                            top = dimensionResource(Dimens.iconPadding),
                            end = dimensionResource(Dimens.iconOuterPadding),
                            bottom = dimensionResource(Dimens.iconPadding),
                        ),
                    tint = state.buttonTint()
                        ?: LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
                )
            }
        } else {
            Spacer(modifier = Modifier.size(52.dp))
        }
    }
}

/**
 * Fills the background with [color], or with a vertical gradient
 * from [color] to [gradientColor] when one is given.
 */
fun Modifier.topBarBackground(color: Color, gradientColor: Color?): Modifier {
    // Returns early, so exactly one background modifier is appended in either case.
    if (gradientColor != null) {
        return background(Brush.verticalGradient(listOf(color, gradientColor)))
    }
    return background(color)
}
