/*
 * Draws a tappable row that asks the page to create a playlist. The row holds a bordered square
 * card with the add icon, a fixed gap, and then the heading text. A tap anywhere on the row sends
 * UiAction.CreatePlaylist to onEvent, and the default onEvent ignores it.
 */
package com.velrofen.heos.control.ui.v3.playlists

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.AppResources
import unnamed.AppTheme
import unnamed.buildClickable
import unnamed.renderTextGeneralHeadingLEmp

@Composable
fun NewPlaylistComposable(
    modifier: Modifier = Modifier,
    onEvent: (UiAction) -> Unit = { }
) {
    // The label goes to buildClickable as the row's semantic name. The icon below has a null
    // contentDescription, so this label is the only description the control is given.
    val textAdd = stringResource(AppResources.string.new_playlist)
    // The clickable modifier comes before the padding, so taps on the padded margin also trigger
    // the action.
    Row(
        modifier = modifier
            .buildClickable(onClick = {
                onEvent(UiAction.CreatePlaylist)
            }, semanticName = textAdd)
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .defaultMinSize(minHeight = dimensionResource(AppResources.dimen.new_playlist_icon_size)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Card(
            modifier = Modifier
                .size(dimensionResource(AppResources.dimen.new_playlist_icon_size)),
            shape = AppTheme.shapes.iconShape,
            border = BorderStroke(0.5.dp, AppTheme.colors.border),
        ) {
            Image(
                painter = painterResource(AppResources.drawable.ic_add_white_24dp),
                contentDescription = null,
                contentScale = ContentScale.Fit,
            )
        }

        Spacer(Modifier.size(16.dp))

        // A weight with fill set to false lets a long title use only the width left after the card
        // and the spacer, so it cannot push them off the row, while a short title keeps its
        // natural width.
        stringResource(AppResources.string.new_playlist)
            .renderTextGeneralHeadingLEmp(
                modifier = Modifier
                    .weight(1f, fill = false)
            )
    }
}
