/*
 * Two stateless Compose screens for group control: one shows a scrolling list of headers and
 * device rows with optional loading and error overlays, the other shows a fixed error layout with
 * a title, an HTML message, images, an info box and a button. Neither screen keeps state of its
 * own. They read everything from the state objects passed in and report user actions outward: list
 * taps, trailing-button presses, swipes and the error button all go through onEvent as
 * GroupControlEvent values, while the top bar icons call onBack and onClose. Every parameter has a
 * default, so either screen can be called with no arguments.
 */
package unnamed

import common.app.core.util.ResourceStrings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

/**
 * The Box draws its children in order: the list first, then the loading indicator, then the error
 * block. The overlays therefore sit above the list, which stays rendered beneath them, and if both
 * isLoading and showError are true, both overlays are drawn at the same centre point.
 */
@Composable
fun InRoomGroupControlScreenContent(
    topBarState: TopBarState = TopBarState(),
    state: InRoomGroupControlState = InRoomGroupControlState(),
    onEvent: (GroupControlEvent) -> Unit = {},
    onBack: () -> Unit = {},
    onClose: () -> Unit = {},
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = AppTheme.colors.background
    ) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // The scroll position lives in state.listState, so it belongs to the caller. Rows are
            // keyed by item.id, so ids must be unique within state.items, because a lazy list
            // rejects duplicate keys. An item that is neither HeaderItem nor GroupDeviceItem still
            // takes a key but draws nothing.
            LargeTopBarScreen(
                modifier = Modifier.fillMaxSize(),
                listState = state.listState,
                state = topBarState,
                backIconRes = R.drawable.ic_back,
                actionIconRes = R.drawable.ic_close,
                onNavigate = onBack,
                onAction = onClose,
                listContent = {
                    items(state.items, key = { it.id }) { item ->
                        when (item) {
                            is HeaderItem -> GroupListItem(
                                modifier = Modifier.background(AppTheme.colors.background),
                                item = item,
                                contentPadding = PaddingValues(dimensionResource(R.dimen.list_header_padding)),
                                content = {
                                    HeaderText(
                                        text = item.title,
                                        modifier = Modifier.fillMaxWidth(),
                                        color = AppTheme.colors.textPrimary
                                    )
                                }
                            )

                            is GroupDeviceItem -> {
                                // The row is built once as a lambda so that the swipeable and
                                // plain branches below render the same content, with or without
                                // the swipe wrapper.
                                val deviceContent: @Composable () -> Unit = {
                                    GroupListItem(
                                        modifier = Modifier.fillMaxWidth(),
                                        item = item,
                                        // Action button is only shown for devices that have actions
                                        trailingContent = if (item.hasActions) {
                                            {
                                                // The 8dp spacer separates the row text from the
                                                // overflow button. It is only emitted when the item
                                                // has actions, because trailingContent is null
                                                // otherwise.
                                                Spacer(modifier = Modifier.size(8.dp))
                                                // Pressing the button sends
                                                // GroupControlEvent.Trailing with this row's id,
                                                // which is separate from the row tap that sends Tap.
                                                IconButton(
                                                    onClick = {
                                                        onEvent(GroupControlEvent.Trailing(item.id))
                                                    },
                                                    modifier = Modifier
                                                        .clickable(onClickLabel = "") {
                                                            onEvent(GroupControlEvent.Trailing(item.id))
                                                        }
                                                        .semantics {
                                                            // The semantics block is not a composable scope, so
                                                            // stringResource cannot be called here. The
                                                            // description is read through ResourceStrings.get
                                                            // instead.
                                                            contentDescription =
                                                                ResourceStrings.get(R.string.action_button_description)
                                                        }
                                                        .size(26.dp)
                                                ) {
                                                    // The icon's description is null because the
                                                    // enclosing button's semantics already supplies one.
                                                    Icon(Icons.Default.MoreVert, contentDescription = null)
                                                }
                                            }
                                        } else {
                                            null
                                        },
                                        onClick = {
                                            onEvent(GroupControlEvent.Tap(item.id))
                                        }
                                    )
                                }
                                // Only swipeable items get the SwipeActionBox wrapper. Inside this
                                // branch the isSwipeable argument passed on is always true, and a
                                // completed swipe sends GroupControlEvent.Swipe with the item id.
                                if (item.isSwipeable) {
                                    SwipeActionBox(
                                        Modifier.fillMaxWidth(),
                                        { onEvent(GroupControlEvent.Swipe(item.id)) },
                                        item.isSwipeable,
                                        R.string.swipe_action_label
                                    ) {
                                        deviceContent()
                                    }
                                } else {
                                    deviceContent()
                                }
                            }

                            else -> {}
                        }
                    }
                }
            )
            // The loading indicator is centred over the list and shows the loading_message text
            // under it.
            if (state.isLoading) {
                LoadingIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    textRes = R.string.loading_message,
                    showText = true
                )
            }

            // The error block is centred over the list and is not scrollable. Its title is cut to
            // two lines with an ellipsis.
            if (state.showError) {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painterResource(R.drawable.ic_error),
                        contentDescription = null,
                        modifier = Modifier.size(48.dp)
                    )

                    Spacer(modifier = Modifier.size(8.dp))

                    TitleText(
                        text = stringResource(R.string.error_message),
                        modifier = Modifier.padding(horizontal = 16.dp),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
            }
        }
    }
}

/**
 * Everything is stacked in one full-height Column. The two weight(1f) spacers split the leftover
 * height equally, which centres the image block between the message above and the info box and
 * button below. The button is the only place this screen calls onEvent, and it always sends
 * GroupControlEvent.Default.
 */
@Composable
fun ErrorScreenContent(
    topBarState: TopBarState = TopBarState(),
    state: ErrorScreenState = ErrorScreenState(),
    onEvent: (GroupControlEvent) -> Unit = {},
    onBack: () -> Unit = {},
    onClose: () -> Unit = {},
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = AppTheme.colors.background
    ) {
        // When backgroundColor() returns null, the theme background is used. The secondary color
        // is passed through unchanged.
        var topBarModifier = Modifier.topBarBackground(
            topBarState.backgroundColor() ?: AppTheme.colors.background,
            topBarState.backgroundColorSecondary()
        )
        // Status bar inset padding is added only when the back button is shown. Without it, the
        // bar is laid out from the very top of the window.
        if (topBarState.showBackBtn) {
            topBarModifier = topBarModifier.then(Modifier.windowInsetsPadding(WindowInsets.statusBars))
        }

        Column(
            modifier = Modifier.fillMaxSize()
        ) {

            TopBar(
                modifier = topBarModifier.fillMaxWidth(),
                state = topBarState,
                navIconRes = R.drawable.ic_back,
                iconRes = R.drawable.ic_close,
                onNavigate = onBack,
                onAction = onClose
            )

            Spacer(modifier = Modifier.size(8.dp))

            // A null titleRes gives an empty title string rather than skipping TitleText, so the
            // spacing below stays the same either way.
            val title = if (state.titleRes == null) null else stringResource(state.titleRes)
            TitleText(
                text = title ?: "",
                modifier = Modifier.padding(horizontal = 16.dp),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // A null message is parsed as an empty string, so the paragraph is still laid out,
            // just with no text. maxLines is Int.MAX_VALUE, so a long message is never cut.
            Spacer(modifier = Modifier.size(8.dp))

            // The message is provided as HTML
            paragraphM(
                modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                link = AnnotatedString.fromHtml(state.message ?: ""),
                maxLines = Int.MAX_VALUE
            )

            // This spacer and the one after the image block both take weight 1f. If, for example,
            // 200dp is left over, each spacer gets 100dp.
            Spacer(modifier = Modifier.weight(1f))

            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painterResource(R.drawable.ic_error),
                    contentDescription = null,
                    modifier = Modifier.size(48.dp)
                )

                Spacer(modifier = Modifier.size(16.dp))

                // The extra illustration appears only when state.icon is non-null. It is 192dp
                // tall and inset 32dp on each side, under the fixed 48dp error icon.
                state.icon?.let { iconRes ->
                    Image(
                        painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth().height(192.dp).padding(horizontal = 32.dp)
                    )
                }
            }

            Spacer(modifier = Modifier.weight(1f))

            // The two padding calls stack. The box gets 16dp on the left, right and bottom, and 16
            // + 32 = 48dp on top.
            MessageBox(
                content = MessageBoxContent(icon = R.drawable.ic_info, message = state.description),
                modifier = Modifier.fillMaxWidth().padding(16.dp).padding(top = 32.dp)
            )

            Spacer(modifier = Modifier.size(16.dp))

            // The button has no bottom padding of its own. The 16dp spacer that follows it
            // supplies the gap to the screen's bottom edge.
            PrimaryButton(
                modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp).fillMaxWidth(),
                text = stringResource(R.string.error_screen_button),
                onClick = {
                    onEvent(GroupControlEvent.Default)
                }
            )

            Spacer(modifier = Modifier.size(16.dp))

        }
    }
}
