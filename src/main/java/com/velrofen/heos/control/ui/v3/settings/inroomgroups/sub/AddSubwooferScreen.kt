/*
 * Hosts the Compose UI for adding a subwoofer inside an Android view screen and links it to the
 * page model found in screenState. ScreenContent collects the page's two state flows and hands
 * their current values to AddSubwooferScreenContent. That composable picks one of three layouts
 * from the state's error flag and errorImageResId, and shows overlays while adding or loading.
 * Every button, list row and navigation call turns into an AddSubwooferModelAction sent to the
 * page through onUiAction, so the page decides what each action does.
 */
package com.velrofen.heos.control.ui.v3.settings.inroomgroups.sub

import android.content.Context
import android.util.AttributeSet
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
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.R
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import unnamed.DeviceAddState as AddSubwooferState
import unnamed.AppTheme
import unnamed.ItemRow
import unnamed.MessageBoxContent as MessageBoxModel
import unnamed.PrimaryButton
import unnamed.DeviceAddState as PrimaryUiState
import unnamed.PageScaffold
import unnamed.ZoomState as ScreenIcon
import unnamed.Indicator as ScreenIconView
import unnamed.ButtonSecondary as SecondaryButton
import unnamed.ZoomState
import unnamed.LoadingIndicator as StatusOverlay
import unnamed.headingM
import unnamed.MessageBox as messageBox
import unnamed.paragraphM


class AddSubwooferScreen(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    /**
     * Null whenever screenState is missing or is not an AddSubwooferPage; each navigation override
     * then returns early without sending an action.
     */
    val model: AddSubwooferPage?
        get() = screenState as? AddSubwooferPage

    @Composable
    override fun ScreenContent() {
        // Draws nothing at all if the screen state is not an AddSubwooferPage.
        val screen = screenState as? AddSubwooferPage ?: return

        // collectAsState subscribes to the page's flows, so every new emission recomposes the
        // screen and passes fresh values down.
        val uiState = screen.uiState.collectAsState()
        val secondState = screen.secondState.collectAsState()

        PageScaffold.show {
            screenContentInner(screen, uiState, secondState)
        }
    }

    @Composable
    private fun screenContentInner(
        screen: AddSubwooferPage,
        uiState: State<PrimaryUiState>,
        secondState: State<ZoomState?>
    ) {
        // Reading State.value inside composition registers the read, so changes to either state
        // trigger recomposition of this function.
        val firstState = readFirstState(uiState)
        val second = readSecondState(secondState)

        // Wraps the page so the content composable only needs a plain callback and never holds the
        // page itself.
        val handleAction = { action: AddSubwooferModelAction ->
            screen.onUiAction(action)
        }

        // Arguments are positional: modifier, state, icon, then the action callback.
        // PrimaryUiState and AddSubwooferState alias the same imported type, as do ZoomState and
        // ScreenIcon.
        AddSubwooferScreenContent(
            Modifier.fillMaxSize(),
            firstState,
            second,
            handleAction,
        )
    }

    private fun readFirstState(state: State<PrimaryUiState>): PrimaryUiState {
        return state.value
    }

    private fun readSecondState(state: State<ZoomState?>): ZoomState? {
        return state.value
    }

    /**
     * Sends Back to the page and reports false whether or not a model exists; when the model is
     * null, no action is sent.
     */
    override fun canGoBack(): Boolean {
        val screen = model ?: return false
        screen.onUiAction(AddSubwooferModelAction.Back)
        return false
    }

    override fun goBack() {
        val screen = model ?: return
        screen.onUiAction(AddSubwooferModelAction.Back)
    }

    /**
     * Home navigation is sent as Done, not Back.
     */
    override fun goHome() {
        val screen = model ?: return
        screen.onUiAction(AddSubwooferModelAction.Done)
    }
}


/**
 * Three layouts follow from two fields. If error is false, a device list and an Add button appear.
 * If error is true and errorImageResId is null, a blank spacer and Clear and Refresh buttons
 * appear. If error is true and an image id is set, the page shows a centred setup image block and
 * a message box, then the Add button. For example, error=true with errorImageResId=null hides the
 * list and shows the two-button row.
 */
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
                // The top icon is hidden only when an error image takes its place; it is also
                // skipped whenever icon is null.
                if (!(state.error && state.errorImageResId != null)) {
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
                // A null heading id renders as empty text, and long headings are cut to one line
                // with an ellipsis.
                headingM(
                    text = state.heading?.let { stringResource(id = it) } ?: "",
                    modifier = Modifier
                        .padding(horizontal = 16.dp),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.size(8.dp))
                // The message is parsed as HTML, so markup such as links in it is rendered; a null
                // message becomes empty text.
                paragraphM(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth(),
                    link = AnnotatedString.fromHtml(state.message ?: "")
                )

                Spacer(modifier = Modifier.size(16.dp))

                if (!(state.error && state.errorImageResId != null)) {
                    if (state.error) {
                        // With no list to show, this weighted spacer takes the free height and
                        // pushes the buttons to the bottom.
                        Spacer(modifier = Modifier.weight(1f))
                    } else {
                        // weight(1f) gives the list only the height left after the header and
                        // button, so long device lists scroll instead of pushing the button off
                        // screen.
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
                    // The two weighted spacers inside this column split the free height equally,
                    // centring the image group vertically above the message box.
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
                            state.errorImageResId?.let {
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
                                icon = R.drawable.message_icon,
                                message = R.string.setup_message
                            ),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp)
                                .padding(top = 32.dp)
                        )
                        Spacer(modifier = Modifier.size(16.dp))
                    }
                }

                // The error-with-image case falls to the else branch below, so it shows the Add
                // button rather than Clear and Refresh.
                if (state.error && state.errorImageResId == null) {
                    Row(
                        modifier = Modifier
                            .padding(vertical = 12.dp, horizontal = 16.dp)
                    ) {
                        // Each button takes weight 0.5f, so the row is split evenly between Clear
                        // and Refresh.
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
                    // Whether it can be tapped comes from nextEnabled, and its label comes from
                    // the nextButtonText string resource, so the page controls both; a tap always
                    // sends Add.
                    PrimaryButton(
                        modifier = Modifier
                            .padding(top = 12.dp, start = 16.dp, end = 16.dp)
                            .fillMaxWidth(),
                        enabled = state.nextEnabled,
                        text = stringResource(state.nextButtonText),
                        onClick = { onAction(AddSubwooferModelAction.Add) }
                    )
                }
            }

            // Overlays drawn centered on top of the content
            if (state.adding) {
                // Drawn inside the Box after the Column, so it sits centred on top of the content;
                // it shows a hint text while adding.
                StatusOverlay(
                    modifier = Modifier.align(Alignment.Center),
                    textRes = R.string.hint_message,
                    showText = true
                )
            }
            // A loading overlay without text; if adding and loading are both true, both overlays
            // are drawn at once.
            if (state.loading) {
                StatusOverlay(
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
    }
}

/**
 * Adds one row per device choice to the lazy list, in the order of deviceChoices.
 */
private fun LazyListScope.buildItemList(
    state: AddSubwooferState,
    onAction: (AddSubwooferModelAction) -> Unit
) {
    // The row's select callback sends Select and its delete callback sends ToggleSelect, each
    // carrying the tapped item; checkbox icons mark the selected state.
    items(state.deviceChoices) { item ->
        ItemRow(
            item = item,
            selectedIconId = R.drawable.checkbox_checked,
            unselectedIconId = R.drawable.checkbox_unchecked,
            onSelect = { onAction(AddSubwooferModelAction.Select(item)) },
            onDelete = { onAction(AddSubwooferModelAction.ToggleSelect(item)) },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
