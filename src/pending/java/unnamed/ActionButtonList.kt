/*
 * Renders a full-width row of horizontally scrolling action chips followed by a fixed trailing
 * text button. Each chip takes its border, background, label and icon colors from its action.
 * Missing colors fall back to the theme's surface and onSurface. The icon and label are drawn by
 * helpers that emit nothing when the action lacks the matching resource. The trailing button
 * invokes the supplied callback, which does nothing by default.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Chip
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.AppResources

/**
 * The opt-in is needed because the Material Chip used below is marked experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ActionButtonList(
    list: List<DataAction>,
    onClick: () -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the chips only the width left after the trailing button, and
        // horizontalScroll lets extra chips scroll instead of being squeezed.
        Row(
            modifier = Modifier
                .weight(1f)
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null border color means no border stroke at all, while null fill, label and icon
            // colors fall back to theme colors.
            list.forEach { actionButton ->
                val border = actionButton.borderColor()?.let { BorderStroke(1.dp, it) }
                val containerColor = actionButton.containerColor() ?: MaterialTheme.colorScheme.surface
                val labelColor = actionButton.labelColor() ?: MaterialTheme.colorScheme.onSurface
                val leadingIconColor = actionButton.iconColor() ?: MaterialTheme.colorScheme.onSurface

                // The chip's content color comes from labelColor, and the label helper recomputes
                // the same fallback for its own text color.
                Chip(
                    onClick = actionButton.onClick,
                    modifier = Modifier,
                    border = border,
                    colors = ChipDefaults.chipColors(
                        backgroundColor = containerColor,
                        contentColor = labelColor,
                        leadingIconContentColor = leadingIconColor
                    ),
                    leadingIcon = {
                        ActionButtonIcon(actionButton)
                    }
                ) {
                    ActionButtonLabel(actionButton)
                }
            }
        }

        // The callback is wired both to the button's onClick and to a clickable modifier that adds
        // the accessibility click label. The semantics block, with descendants not merged,
        // supplies the content description.
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .clickable(
                    onClickLabel = getString(AppResources.StringIds.actionListButtonLabel),
                    onClick = onClick
                )
                .semantics(false) {
                    contentDescription = getString(AppResources.StringIds.actionListButtonDescription)
                }
                .size(26.dp)
        ) {
            Text(getString(AppResources.StringIds.actionListButtonLabel))
        }
    }
}

@Composable
private fun ActionButtonIcon(actionButton: DataAction) {
    // With no icon resource, no leading icon is emitted and the chip shows only its label.
    actionButton.iconRes?.let {
        val iconPainter = painterResource(it)
        Icon(
            painter = iconPainter,
            contentDescription = null,
            modifier = Modifier
                .padding(start = 10.dp)
                .size(20.dp)
        )
    }
}

@Composable
private fun ActionButtonLabel(actionButton: DataAction) {
    // With no label resource, the chip body stays empty and only the icon, if any, is shown.
    actionButton.labelRes?.let {
        PrimaryButtonContent(
            label = stringResource(it),
            modifier = Modifier
                .padding(vertical = 10.dp)
                .padding(end = 16.dp),
            contentColor = actionButton.labelColor() ?: MaterialTheme.colorScheme.onSurface,
        )
    }
}
