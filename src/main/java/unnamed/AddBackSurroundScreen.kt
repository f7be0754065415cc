/*
 * Draws the screen for choosing devices to add back as surrounds, built from one
 * AddBackSurroundState snapshot, and sends every user action back as an AddBackSurroundAction
 * through a single onAction callback. AddBackSurroundScreenContent puts renderContent on a
 * full-size Surface. renderContent shows a heading and an HTML message, then one of three bodies:
 * an error illustration with a hint, an empty-state text block, or a lazy list of choices built by
 * buildItems. A primary button sits below whichever body is shown. The code only reads the state
 * and never changes it, so every change has to come from the caller.
 */
package unnamed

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
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R
import unnamed.AddBackSurroundAction as UiAction
import unnamed.LabelText as labelM
import unnamed.LoadingIndicator as LoadingOverlay
import unnamed.MessageBox as InfoMessageView
import unnamed.MessageBoxContent as InfoMessage
import unnamed.ViewState2 as AddBackSurroundState

/**
 * Lays out a Column and then up to two overlays inside one Box. The overlays come later in the
 * Box, so they are drawn above the column.
 */
@Composable
fun renderContent(
    state: AddBackSurroundState,
    onAction: (UiAction) -> Unit
){

    // The Box lets the loading overlays stack over the whole column and be aligned to its centre.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            Spacer(modifier = Modifier.size(8.dp))
            // A null heading shows as empty text. Long headings are cut to one line with an
            // ellipsis.
            headingM(
                text = state.heading.orEmpty(),
                modifier = Modifier.padding(horizontal = 16.dp),
                textAlign = TextAlign.Start,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )

            Spacer(modifier = Modifier
                .size(8.dp)
            )

            // The message is parsed as HTML, so markup in state.message shows as styled text. The
            // line count is not capped.
            paragraphM(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                link = AnnotatedString.fromHtml(
                    state.message.orEmpty()
                ),
                maxLines = Int.MAX_VALUE
            )

            // The error branch replaces the leader image, the leader name and the list. None of
            // them appear while error is true.
            if(state.error) {

                // weight(1f) makes this column take the height left between the message and the
                // button.
                Column (
                    modifier = Modifier.weight(1f),
                ){
                    // This spacer and the one below share the free height equally, which centres
                    // the illustration vertically above the hint.
                    Spacer(modifier = Modifier.weight(1f))
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_add_back_surround),
                            contentDescription = null,
                            modifier = Modifier.size(48.dp)
                        )
                        Spacer(modifier = Modifier.size(16.dp))

                        // The second, wider image is drawn only when errorImageResId is not null.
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

                    // The hint box always uses fixed icon and text resources, whatever the state
                    // holds.
                    InfoMessageView(
                        content = InfoMessage(
                            icon = R.drawable.ic_info,
                            message = R.string.add_back_surround_hint
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                            .padding(top = 32.dp),
                    )
                    Spacer(modifier = Modifier.size(16.dp))
                }

            } else {

                // The spacer sits inside let, so no gap is left when there is no leader image.
                state.leaderImageResId?.let {
                    Spacer(modifier = Modifier.size(8.dp))
                    Image(
                        painter = painterResource(it),
                        contentDescription = null,
                        modifier = Modifier
                            .height(dimensionResource(R.dimen.add_back_surround_image_height))
                            .fillMaxWidth(),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Fit
                    )
                }

                // As with the image, the name and its spacer appear only when leaderName is not
                // null.
                state.leaderName?.let {
                    Spacer(modifier = Modifier.size(12.dp))
                    labelM(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth(),
                        text = it,
                        color = MaterialTheme.colors.secondary,
                        textAlign = TextAlign.Center,
                    )
                }

                // When empty is true, a text block is shown instead of the list. Its weight(1f)
                // keeps the button at the bottom.
                if (state.empty) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                    ) {
                        Spacer(modifier = Modifier.size(8.dp))
                        Divider(
                            modifier = Modifier
                                .padding(horizontal = 16.dp),
                            color = MaterialTheme.colors.onSurface,
                            thickness = 1.0f.dp,
                        )

                        Spacer(modifier = Modifier.size(16.dp))

                        // A null emptyHeading or emptyMessage shows as empty text, not as a
                        // missing item.
                        headingM(
                            text =  state.emptyHeading.orEmpty(),
                            color = MaterialTheme.colors.surface,
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .fillMaxWidth(),
                        )

                        Spacer(modifier = Modifier.size(8.dp))

                        paragraphM(
                            link =  AnnotatedString.fromHtml(
                                state.emptyMessage.orEmpty(),
                            ),
                            color = MaterialTheme.colors.surface,
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .fillMaxWidth(),
                            maxLines = Int.MAX_VALUE
                        )

                        // The trailing weighted spacer takes the leftover height, which keeps the
                        // empty-state text at the top of its area.
                        Spacer(modifier = Modifier.weight(1f))

                    }
                }
                else {
                    // weight(1f) limits the list to the remaining height. The list scrolls inside
                    // that space, and the button stays on screen.
                    LazyColumn(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .padding(top = 16.dp)
                            .weight(1f),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        buildItems(state, onAction, this)
                    }
                }
            }

            // The button is outside all three branches, so it shows in every state. It is disabled
            // whenever nextEnabled is false.
            PrimaryButton(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 12.dp,
                        end = 16.dp
                    )
                    .fillMaxWidth(),
                text = stringResource(state.nextButtonText),
                onClick = { onAction.dispatchRetry() },
                enabled = state.nextEnabled
            )
        }

        // The adding and loading overlays are checked separately. If both flags are true, both are
        // drawn at the centre.
        if (state.adding){
            LoadingOverlay(
                modifier = Modifier.align(Alignment.Center),
                textRes = R.string.add_back_surround_progress,
                showText = true
            )
        }

        if (state.loading) {
            LoadingOverlay(
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}


/**
 * Public entry point. The caller's modifier is applied before fillMaxSize.
 */
@Composable
fun AddBackSurroundScreenContent(
    modifier: Modifier = Modifier,
    state: AddBackSurroundState,
    onAction: (UiAction) -> Unit
) {
    Surface(
        modifier = modifier.fillMaxSize(),
        color = MaterialTheme.colors.onPrimary,
    ) {
        renderContent(state, onAction)
    }

}

/**
 * Adds one lazy item per device choice to the given scope. The scope is passed in by the
 * LazyColumn content lambda.
 */
private fun buildItems(
    state: AddBackSurroundState,
    onAction: (UiAction) -> Unit,
    scope: LazyListScope
) {
    val items = state.deviceChoices

    // Hidden choices still take a lazy item slot, but they render nothing.
    scope.items(items) { item ->
        if (item.visible) {
            // The callbacks are remembered with onAction and item as keys. Their identity stays
            // the same across recompositions until either key changes.
            val onSelect = remember(onAction, item) {
                {
                    onAction(UiAction.Select(item))
                }
            }
            val onDeselect = remember(onAction, item) {
                {
                    onAction(UiAction.Select(item))
                }
            }
            // selectedCount counts over the whole list, including hidden choices. For example,
            // with 3 choices of which 2 are selected and requiredDevices = 2, every row gets 2 of
            // 2.
            ChoiceRow(
                modifier = Modifier.fillMaxWidth(),
                choice = item,
                selectedCount = state.deviceChoices.count { it.selected },
                maxCount = state.requiredDevices,
                onSelect = onSelect,
                onDeselect = onDeselect
            )
        }
    }
}

/**
 * Sends AddBackSurroundAction.Add through the callback. The primary button uses this.
 */
private fun ((UiAction) -> Unit).dispatchRetry() {
    invoke(UiAction.Add)
}
