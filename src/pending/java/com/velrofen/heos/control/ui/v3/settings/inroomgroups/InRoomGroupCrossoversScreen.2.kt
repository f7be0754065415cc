package com.velrofen.heos.control.ui.v3.settings.inroomgroups

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R
import unnamed.BodyText
import unnamed.ButtonRadioState
import unnamed.ButtonRadioStyle
import unnamed.Connector
import unnamed.MessageBox
import unnamed.MessageBoxState
import unnamed.OptimizedChoiceState
import unnamed.PrimaryButton
import unnamed.TitleText
import unnamed.ZoomState
import unnamed.buttonRadio

/**
 * Shared tip box, used either as the last list item or standalone under the header, so both cases
 * look the same.
 */
@Composable
fun FooterBox() {
    MessageBox(
        messageBoxState = MessageBoxState(
            colorResId = R.color.tip_background,
            buttonMessageId = R.string.crossovers_tip_message
        ),
        modifier = Modifier
            .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 16.dp)
            .fillMaxWidth()
    )
    Spacer(modifier = Modifier.height(8.dp))
}

/**
 * Stateless crossover screen; every user action is reported through onEvent, and the caller owns
 * state changes.
 */
@Composable
fun CrossoversContent(
    oe: OptimizedChoiceState,
    nz: ZoomState?,
    modifier: Modifier = Modifier,
    onEvent: (CrossoversEvent) -> Unit = {}
) {
    // The list state is remembered across recompositions, so the scroll position survives while
    // the options list stays shown.
    val sc = rememberLazyListState()
    Surface(
        modifier = modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.surface
    ) {
        Column(
            modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null zoom state omits the connector, leaving the 16dp spacer as the top gap.
            nz?.let { zs ->
                Connector(zs, modifier = Modifier.padding(horizontal = 16.dp))
            }

            Spacer(modifier = Modifier.height(16.dp))

            oe.title?.let {
                TitleText(
                    stringResource(it),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
            oe.message?.let {
                BodyText(
                    stringResource(it),
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            // Without optimized choice support, neither radio nor the divider is shown, and the
            // tip is never shown; the options list still appears whenever optimizedChoiceSelected
            // is false.
            if (oe.optimizedChoiceSupported) {
                buttonRadio(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    state = ButtonRadioState(
                        labelString = oe.optimizedChoiceName,
                        iconResId = 0,
                        selected = oe.optimizedChoiceSelected
                    ),
                    style = ButtonRadioStyle.greenCheckStyle(),
                    onClick = { onEvent(CrossoversEvent.PrimaryAction) }
                )
                Spacer(Modifier.height(8.dp))
                buttonRadio(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    state = ButtonRadioState(
                        labelString = oe.otherChoiceName,
                        iconResId = 0,
                        selected = !oe.optimizedChoiceSelected
                    ),
                    style = ButtonRadioStyle.greenCheckStyle(),
                    onClick = { onEvent(CrossoversEvent.SecondaryAction) }
                )
                Spacer(modifier = Modifier.height(16.dp))
                Divider(
                    modifier = Modifier
                        .padding(vertical = 8.dp)
                        .fillMaxWidth(),
                    color = MaterialTheme.colorScheme.outlineVariant,
                    thickness = 2.dp
                )
            }
            // Weight 1f gives this Box all height left after the header rows, so the list scrolls
            // inside it while the Next button stays pinned to its bottom.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // When the optimized choice is selected the other options are hidden entirely, so
                // only the tip footer, if any, can appear here.
                if (!oe.optimizedChoiceSelected) {
                    // The 75dp bottom padding keeps the last rows clear of the Next button, which
                    // is aligned to the bottom of the same Box and overlaps the list.
                    LazyColumn(modifier = Modifier.padding(bottom = 75.dp), state = sc) {
                        val options = oe.otherOptions
                        // Keys come from buttonId, so buttonId values must be unique within
                        // otherOptions, or LazyColumn throws on duplicate keys.
                        items(options, key = { option -> option.buttonId }) { option ->
                            buttonRadio(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp, vertical = 8.dp),
                                state = option,
                                style = ButtonRadioStyle.greenCheckStyle(),
                                onClick = {
                                    onEvent(CrossoversEvent.ItemClick(option))
                                })
                        }
                        // Footer as an item at the end of the list
                        if (oe.optimizedChoiceSupported && oe.needTip) {
                            // The literal key must not equal any buttonId, or it collides with an
                            // option key.
                            item(key = "footer") { FooterBox() }
                        }
                    }
                } else if (oe.optimizedChoiceSupported && oe.needTip) {
                    FooterBox()
                    Spacer(modifier = Modifier.fillMaxHeight())
                }
                if (oe.showNext) {
                    PrimaryButton(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(horizontal = 16.dp, vertical = 12.dp)
                            .fillMaxWidth(),
                        text = stringResource(R.string.next),
                        onClick = { onEvent(CrossoversEvent.FooterAction) }
                    )
                }
            }
        }
    }
}
