/*
 * Renders the screen for building an in-room group from a state snapshot and an optional progress
 * value, and sends every user choice back through one onAction callback.
 * CreateInRoomGroupScreenContent wraps GroupCreateContent in a themed Surface. GroupCreateContent
 * lays out a heading and an HTML message, then either an error panel or a scrolling list of device
 * choices filled by populateRoomList. Row taps emit Identify or ToggleDevice, and the bottom
 * button emits Next. These composables keep no state of their own, so every change on screen must
 * arrive as a new state.
 */
package com.velrofen.heos.control.ui.v3.settings.inroomgroups.create

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R
import unnamed.AppTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import unnamed.Indicator
import unnamed.ItemRow
import unnamed.LoadingIndicator as LoadingOverlay
import unnamed.MessageBox
import unnamed.MessageBoxContent as MessageBoxState
import unnamed.PrimaryButton
import unnamed.TextCellGeneral
import unnamed.TextEditorial
import unnamed.ZoomState as IndicatorState
import unnamed.paragraphM as TextEditorialAnnotated
import com.velrofen.heos.control.ui.v3.settings.inroomgroups.create.State as CreateInRoomGroupState

/**
 * Uses a Box so the loading overlays at the end draw on top of the whole column rather than below
 * it.
 */
@Composable
private fun GroupCreateContent(
    state: CreateInRoomGroupState,
    progress: IndicatorState?,
    onAction: (CreateInRoomGroupModelAction) -> Unit,
) = Box(
    modifier = Modifier.fillMaxSize()
) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // The progress indicator is hidden in the error case; a null progress draws nothing either
        // way.
        if (state.error.not()) {
            progress?.run { Indicator(this@run, Modifier.padding(horizontal = 16.dp)) }
        }
        Spacer(Modifier.size(8.dp))
        // A null heading resource becomes an empty string, which still takes one line of height,
        // and long headings are cut with an ellipsis.
        TextEditorial(
            text = state.heading?.let { stringResource(it) } ?: "",
            modifier = Modifier.padding(horizontal = 16.dp),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(Modifier.size(8.dp))
        // The message is parsed as HTML so it can carry links; null becomes an empty string, and
        // the line count is unbounded.
        TextEditorialAnnotated(
            modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
            link = AnnotatedString.fromHtml(state.message ?: ""),
            maxLines = Int.MAX_VALUE,
        )
        if (state.error.not()) {
            // Outside the error case, errorImageResId still acts as an optional header image sized
            // by the header_image_height dimension and framed by 8dp above and 12dp below.
            state.errorImageResId?.run {
                Spacer(Modifier.size(8.dp))
                Image(
                    painterResource(this@run),
                    contentDescription = null,
                    modifier = Modifier.height(dimensionResource(R.dimen.header_image_height)).fillMaxWidth(),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Fit,
                )
                Spacer(Modifier.size(12.dp))
            }
            // The leader name row and its 16dp gap are added only when a name is present.
            state.leaderName?.run {
                TextCellGeneral(
                    this@run,
                    Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                    AppTheme.colors.messageText,
                    textAlign = TextAlign.Start,
                )
                Spacer(Modifier.size(16.dp))
            }
        }

        Spacer(Modifier.size(16.dp))
        if (state.error) {
            // The weight(1f) column takes all height left between the header and the button.
            Column(Modifier.weight(1f)) {
                // This spacer and the one after the image column share the free height equally,
                // which centres the icon and image vertically above the message box.
                Spacer(Modifier.weight(1f))
                Column(
                    Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(
                        painterResource(R.drawable.header_icon),
                        contentDescription = null,
                        modifier = Modifier.size(48.dp),
                    )
                    // errorImageResId is preferred and leaderImageResId is the fallback; when both
                    // are null, only the 48dp icon is shown.
                    Spacer(Modifier.size(16.dp))
                    (state.errorImageResId ?: state.leaderImageResId)?.run {
                        Image(
                            painterResource(this@run),
                            contentDescription = null,
                            modifier = Modifier.fillMaxWidth().height(192.dp).padding(horizontal = 32.dp),
                        )
                    }
                }
                Spacer(Modifier.weight(1f))
                MessageBox(
                    MessageBoxState(
                        icon = R.drawable.message_box_icon,
                        message = R.string.message_box_text,
                    ),
                    modifier = Modifier.fillMaxWidth().padding(16.dp).padding(top = 32.dp),
                )
                Spacer(Modifier.size(16.dp))
            }
        }
        else {
            // weight(1f) lets the list fill the remaining height and scroll, so the button stays
            // pinned at the bottom however many devices there are.
            LazyColumn(
                modifier = Modifier.padding(horizontal = 16.dp).padding(top = 16.dp).weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) { populateRoomList(state, onAction, this) }
        }

        // The button is drawn in both the error and list layouts; its label is a string resource
        // from state, and nextEnabled controls whether taps go through.
        PrimaryButton(
            modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp).fillMaxWidth(),
            text = stringResource(state.nextButtonText),
            onClick = { onAddRoomsClicked(onAction) },
            enabled = state.nextEnabled,
        )
    }
    // ready and loading are checked separately, so both overlays draw at once when both flags are
    // true.
    if (state.ready) {
        LoadingOverlay(Modifier.align(Alignment.Center), R.string.overlay_message, true)
    }
    if (state.loading) {
        LoadingOverlay(Modifier.align(Alignment.Center))
    }
}

/**
 * fillMaxSize is chained after the caller's modifier, so the Surface always fills whatever space
 * that modifier leaves.
 */
@Composable
fun CreateInRoomGroupScreenContent(
    modifier: Modifier = Modifier,
    state: CreateInRoomGroupState,
    progress: IndicatorState?,
    onAction: (CreateInRoomGroupModelAction) -> Unit,
) = Surface(
    modifier = modifier.fillMaxSize(),
    color = AppTheme.colors.background,
) {
    GroupCreateContent(state, progress, onAction)
}

/**
 * The list scope is passed in as an argument and is used only inside the LazyColumn content
 * lambda.
 */
private fun populateRoomList(
    state: CreateInRoomGroupState,
    onAction: (CreateInRoomGroupModelAction) -> Unit,
    scope: LazyListScope
) {
    val list = state.deviceChoices
    // Every choice gets a lazy item slot, but only visible entries emit a row; a hidden one
    // composes to nothing, though spacedBy still adds its gap.
    scope.items(list) { item ->
        if (item.visible) {
            // The first lambda sends Identify and the second sends ToggleDevice, both for this
            // same item; the two checkbox drawables are handed over for ItemRow to use.
            ItemRow(
                item,
                R.drawable.checkbox_checked,
                R.drawable.checkbox_unchecked,
                { onAction(CreateInRoomGroupModelAction.Identify(item)) },
                { onAction(CreateInRoomGroupModelAction.ToggleDevice(item)) },
                Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * Tapping the button sends only Next and carries no data, so the receiver must read the current
 * selection from its own state.
 */
private fun onAddRoomsClicked(onAction: (CreateInRoomGroupModelAction) -> Unit) {
    onAction(CreateInRoomGroupModelAction.Next)
}
