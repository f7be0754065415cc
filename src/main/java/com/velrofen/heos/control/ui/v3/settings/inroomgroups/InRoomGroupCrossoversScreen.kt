/*
 * Shows the in-room group crossovers choice screen from an OptimizedChoiceState and turns every
 * user action into a ChoiceEvent on the attached InRoomGroupCrossoversPage. The screen class finds
 * the page by casting its screenState, collects the page's stateFlow with lifecycle awareness, and
 * passes the current value into CrossoversContent inside AppTheme. CrossoversContent holds no
 * state of its own except a remembered scroll position. It draws an optional title and message,
 * then the optimized/other radio pair when supported, then the other options when the optimized
 * choice is not selected. An optional tip footer and a Next button drawn over the bottom of the
 * remaining space come last. Back and home navigation are also sent to the page as events instead
 * of being handled locally.
 */
package com.velrofen.heos.control.ui.v3.settings.inroomgroups

import android.content.Context
import android.util.AttributeSet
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
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.R
import unnamed.AppTheme
import unnamed.BodyText
import unnamed.ButtonRadioState
import unnamed.ButtonRadioStyle
import unnamed.MessageBox
import unnamed.MessageBoxContent
import unnamed.OptimizedChoiceState
import unnamed.PrimaryButton
import unnamed.TitleText
import unnamed.buttonRadio

/**
 * Thin Compose adapter around [InRoomGroupCrossoversPage].
 *
 * Collects the page's state and navigation state and delegates all
 * rendering to [CrossoversContent].
 */
class InRoomGroupCrossoversScreen(context: Context, attrs: AttributeSet? = null) : ComposeScreen(context, attrs) {

    @Composable
    override fun ScreenContent() {
        // When screenState is null or is some other type, the screen draws nothing.
        val page = getModel() ?: return
        // The flow is collected only while the lifecycle is active, and each emission recomposes
        // with the new state.
        val stateHolder = page.stateFlow.collectAsStateWithLifecycle()
        AppTheme {
            CrossoversContent(
                oe = unwrapState(stateHolder),
                modifier = Modifier.fillMaxSize(),
                onEvent = { action -> page.onEvent(action) },
            )
        }
    }

    /**
     * The as? cast yields null for any other state type, so every caller's ?. turns a mismatch
     * into a no-op.
     */
    fun getModel(): InRoomGroupCrossoversPage? = screenState as? InRoomGroupCrossoversPage

    /**
     * Back is sent as ChoiceEvent.Back, while home is sent as ChoiceEvent.Close.
     */
    override fun goBack() {
        getModel()?.onEvent(ChoiceEvent.Back)
    }

    override fun goHome() {
        getModel()?.onEvent(ChoiceEvent.Close)
    }

    /**
     * Sends the same Back event as goBack and returns false in every case, even when no page is
     * attached.
     */
    fun onBackPressed(): Boolean {
        getModel()?.onEvent(ChoiceEvent.Back)
        return false
    }

    /**
     * Reading value during composition subscribes this composable to the State, so later emissions
     * trigger recomposition.
     */
    private fun unwrapState(stateHolder: State<OptimizedChoiceState>): OptimizedChoiceState = stateHolder.value
}

/**
 * Draws the tip box with extra top padding and an 8 dp spacer after it; it is used either as the
 * last list item or on its own.
 */
@Composable
fun FooterBox() {
    MessageBox(
        content = MessageBoxContent(
            message = R.string.crossovers_tip_message
        ),
        background = colorResource(R.color.tip_background),
        modifier = Modifier
            .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 16.dp)
            .fillMaxWidth()
    )
    Spacer(modifier = Modifier.height(8.dp))
}

@Composable
internal fun CrossoversContent(
    oe: OptimizedChoiceState,
    modifier: Modifier = Modifier,
    onEvent: (ChoiceEvent) -> Unit = {}
) {
    // The scroll state is remembered here rather than inside the list. The position therefore
    // survives the list leaving and re-entering composition when the optimized choice is toggled.
    val sc = rememberLazyListState()
    Surface(
        modifier = modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.surface
    ) {
        Column(
            modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(16.dp))

            // Title and message are optional resource ids; when either is null, both its text and
            // its trailing spacer are skipped.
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

            // Only one of these two rows is ever selected, because the second uses the negated
            // flag. Clicking the optimized row sends Next and clicking the other row sends Reset,
            // not a Select.
            if (oe.optimizedChoiceSupported) {
                buttonRadio(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    state = ButtonRadioState(
                        labelString = oe.optimizedChoiceName,
                        buttonId = 0,
                        selected = oe.optimizedChoiceSelected
                    ),
                    style = ButtonRadioStyle.greenCheckStyle(),
                    onClick = { onEvent(ChoiceEvent.Next) }
                )
                Spacer(Modifier.height(8.dp))
                buttonRadio(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    state = ButtonRadioState(
                        labelString = oe.otherChoiceName,
                        buttonId = 1,
                        selected = !oe.optimizedChoiceSelected
                    ),
                    style = ButtonRadioStyle.greenCheckStyle(),
                    onClick = { onEvent(ChoiceEvent.Reset) }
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
            // weight(1f) gives this box all the height left below the header. The list scrolls
            // inside it, and the bottom-aligned Next button stays at the foot of the screen.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // This branch also runs when the optimized choice is unsupported, as long as
                // optimizedChoiceSelected is false.
                if (!oe.optimizedChoiceSelected) {
                    // The 75 dp bottom padding keeps the last rows clear of the Next button, which
                    // is drawn over the bottom of this same Box.
                    LazyColumn(modifier = Modifier.padding(bottom = 75.dp), state = sc) {
                        val options = oe.otherOptions
                        // Rows are keyed by buttonId, so ids must be unique within otherOptions;
                        // LazyColumn throws on a duplicate key.
                        items(options, key = { option -> option.buttonId }) { option ->
                            buttonRadio(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp, vertical = 8.dp),
                                state = option,
                                style = ButtonRadioStyle.greenCheckStyle(),
                                onClick = {
                                    onEvent(ChoiceEvent.Select(option))
                                })
                        }
                        // Footer as an item at the end of the list
                        if (oe.optimizedChoiceSupported && oe.needTip) {
                            // The string key cannot clash with the numeric buttonId keys of the
                            // option rows.
                            item(key = "footer") { FooterBox() }
                        }
                    }
                } else if (oe.optimizedChoiceSupported && oe.needTip) {
                    // With the optimized choice selected, no list is shown and the tip is drawn
                    // straight at the top of the box.
                    FooterBox()
                    Spacer(modifier = Modifier.fillMaxHeight())
                }
                // Although it is labelled Next, this button sends Save; ChoiceEvent.Next comes
                // only from the optimized radio row.
                if (oe.showNext) {
                    PrimaryButton(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(horizontal = 16.dp, vertical = 12.dp)
                            .fillMaxWidth(),
                        text = stringResource(R.string.next),
                        onClick = { onEvent(ChoiceEvent.Save) }
                    )
                }
            }
        }
    }
}
