/*
 * Draws a tappable row in a ConstraintLayout: an icon at the start, the message in the middle and
 * a "More" icon at the end. A tap anywhere on the tile calls onAction, which does nothing by
 * default.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.velrofen.heos.phone.R

@Composable
fun EmptyLayout(
    @DrawableRes iconRes: Int,
    message: String,
    modifier: ComposeModifier = ComposeModifier,
    onAction: () -> Unit = {},
) {
    // The caller's modifier is extended, so any size or padding passed in applies to the whole
    // clickable tile.
    val tileModifier = modifier.tileClickable(onClick = { onAction() })

    ConstraintLayout(tileModifier) {
        // refTop holds the message, refStart the leading image and refEnd the trailing icon.
        val (refStart, refTop, refEnd) = createRefs()

        // Linking both top and bottom to the parent centers the icon vertically; its size comes
        // from a dimen resource, and it has no content description.
        Image(painterResource(iconRes), null, ComposeModifier.size(dimensionResource(R.dimen.empty_layout_icon_size)).constrainAs(refStart) {
            top.linkTo(parent.abstractTop)
            bottom.linkTo(parent.abstractBottom)
            start.linkTo(parent.abstractStart)
        })

        paragraphS(
            message,
            ComposeModifier.padding(
                start = dimensionResource(R.dimen.empty_layout_padding_horizontal),
                end = dimensionResource(R.dimen.empty_layout_padding_horizontal),
                top = dimensionResource(R.dimen.empty_layout_padding_vertical),
                bottom = dimensionResource(R.dimen.empty_layout_padding_vertical),
            ).constrainAs(refTop) {
                // The message fills the space between the leading image's end and the trailing
                // icon's start, and it is centered vertically by its top and bottom links.
                start.linkTo(refStart.abstractEnd)
                end.linkTo(refEnd.abstractStart)
                bottom.linkTo(parent.abstractBottom)
                top.linkTo(parent.abstractTop)
                height = Dimension.preferredWrapContent
            },
            color = MaterialTheme.colors.primary,
        )
        // The trailing icon is pinned to the parent's end and tinted onSurface, while the message
        // uses the primary color.
        Icon(painterResource(R.drawable.ic_more), "More", ComposeModifier.constrainAs(refEnd) {
            top.linkTo(parent.abstractTop)
            bottom.linkTo(parent.abstractBottom)
            end.linkTo(parent.abstractEnd)
        }, tint = MaterialTheme.colors.onSurface)
    }
}
