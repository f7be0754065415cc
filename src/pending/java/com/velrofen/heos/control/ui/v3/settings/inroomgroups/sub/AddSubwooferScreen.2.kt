package com.velrofen.heos.control.ui.v3.settings.inroomgroups.sub

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R
import unnamed.AddSubwooferState
import unnamed.AppTheme
import unnamed.ItemRow
import unnamed.MessageBoxModel
import unnamed.PrimaryButton
import unnamed.ScreenIcon
import unnamed.ScreenIconView
import unnamed.SecondaryButton
import unnamed.StatusOverlay
import unnamed.headingM
import unnamed.messageBox
import unnamed.paragraphM

@Composable
fun AddSubwooferScreenContent(
    modifier: Modifier = Modifier,
    state: AddSubwooferState,
    icon: ScreenIcon?,
    onAction: (AddSubwooferModelAction) -> Unit
) {
    Surface(
        modifier = modifier.fillMaxSize(),
        color = AppTheme.colors.surface,
    ) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
            ) {
                // The header icon only shows before setup completes; a null icon leaves no gap
                // beyond the spacer below.
                if (!state.isSetUp) {
                    icon?.let {
                        ScreenIconView(
                            it,
                            Modifier
                                .padding(horizontal = 16.dp)
                                .fillMaxWidth()
                        )
                    }
                }

                Spacer(modifier = Modifier.size(8.dp))
                // A missing title renders as empty text rather than skipping the heading, so the
                // layout height stays stable.
                headingM(
                    text = state.titleRes?.let { stringResource(id = it) } ?: "",
                    modifier = Modifier
                        .padding(horizontal = 16.dp),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.size(8.dp))
                paragraphM(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth(),
                    annotatedText = AnnotatedString.fromHtml(state.deviceName ?: "")
                )

                Spacer(modifier = Modifier.size(16.dp))

                // Exactly one of three middle sections fills the weighted space: an empty spacer
                // while busy, the speaker list when idle, or the setup illustration once set up.
                // Each takes weight 1f so the buttons below stay pinned to the bottom.
                if (!state.isSetUp) {
                    if (state.isBusy) {
                        // While busy the list is hidden, but this weighted spacer keeps the button
                        // row at the bottom instead of collapsing upward.
                        Spacer(modifier = Modifier.weight(1f))
                    } else {
                        LazyColumn(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .padding(top = 16.dp)
                                .weight(1f),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            buildItemList(state, onAction)
                        }
                    }
                } else {
                    // The two weighted spacers inside split the free height evenly, centering the
                    // icon and device image above the message box.
                    Column(modifier = Modifier.weight(1f)) {
                        Spacer(modifier = Modifier.weight(1f))
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painter = painterResource(R.drawable.setup_icon),
                                contentDescription = null,
                                modifier = Modifier.size(48.dp)
                            )
                            Spacer(modifier = Modifier.size(16.dp))
                            // With no device image id, only the setup icon is shown and the
                            // centering still holds.
                            state.deviceImageId?.let {
                                Image(
                                    painter = painterResource(it),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(192.dp)
                                        .padding(horizontal = 32.dp)
                                )
                            }
                        }

                        Spacer(modifier = Modifier.weight(1f))
                        messageBox(
                            MessageBoxModel(
                                iconRes = R.drawable.message_icon,
                                textRes = R.string.setup_message
                            ),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp)
                                .padding(top = 32.dp)
                        )
                        Spacer(modifier = Modifier.size(16.dp))
                    }
                }

                // Busy swaps the single Add button for Clear and Refresh; the two 0.5f weights
                // give each half the row width.
                if (state.isBusy) {
                    Row(
                        modifier = Modifier
                            .padding(vertical = 12.dp, horizontal = 16.dp)
                    ) {
                        SecondaryButton(
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .weight(0.5f),
                            text = stringResource(id = R.string.clear),
                            onClick = { onAction(AddSubwooferModelAction.Clear) }
                        )
                        PrimaryButton(
                            modifier = Modifier
                                .padding(start = 8.dp)
                                .weight(0.5f),
                            text = stringResource(id = R.string.refresh),
                            onClick = { onAction(AddSubwooferModelAction.Refresh) }
                        )
                    }
                } else {
                    // Label and enabled flag come from state, so the same button serves whichever
                    // add step is current.
                    PrimaryButton(
                        modifier = Modifier
                            .padding(top = 12.dp, start = 16.dp, end = 16.dp)
                            .fillMaxWidth(),
                        enabled = state.isEnabled,
                        text = stringResource(state.buttonLabelRes),
                        onClick = { onAction(AddSubwooferModelAction.Add) }
                    )
                }
            }

            // Overlays drawn centered on top of the content
            if (state.hasHint) {
                StatusOverlay(
                    modifier = Modifier.align(Alignment.Center),
                    messageRes = R.string.hint_message
                )
            }
            // The hint and warning overlays are independent; if both flags are set, both draw
            // centered, with the warning on top because it comes later.
            if (state.hasWarning) {
                StatusOverlay(
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
    }
}

/**
 * Emits one row per speaker in list order; an empty list yields an empty, still weighted, column.
 */
private fun LazyListScope.buildItemList(
    state: AddSubwooferState,
    onAction: (AddSubwooferModelAction) -> Unit
) {
    items(state.speakers) { item ->
        ItemRow(
            item = item,
            selectedIconId = state.selectedIconId,
            unselectedIconId = state.unselectedIconId,
            onSelect = { onAction(AddSubwooferModelAction.Select(item)) },
            onDelete = { onAction(AddSubwooferModelAction.ToggleSelect(item)) },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
