/*
 * Builds a swipe-to-reveal row: caller content sits in a foreground Row that an anchored-drag
 * state shifts sideways, uncovering a fixed-width error-coloured button pinned to the end behind
 * it. The drag state has two anchors, closed at zero and open at minus the button width in pixels.
 * Tapping the button works only once the state has settled open; it snaps back to closed and calls
 * onDismiss. Passing dismissible as false turns off dragging.
 */
package unnamed

import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.AnchoredDraggableDefaults
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.snapTo
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.velrofen.heos.phone.R
import kotlinx.coroutines.launch

@Composable
fun DeleteButtonFlinger(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    dismissible: Boolean = true,
    label: Int = R.string.delete,
    content: @Composable () -> Unit = {},
) {
    // The scope comes from the composition and is needed because snapTo is a suspend call made
    // from the click callback.
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current
    // The same width sizes the button and sets the open anchor, so a fully open row uncovers
    // exactly the button.
    val buttonWidth = dimensionResource(R.dimen.delete_button_width)
    // Dragging the content left by the button width reveals the delete button behind it
    val anchoredDraggableState = remember {
        AnchoredDraggableState(
            initialValue = FlingerState.CLOSED,
            anchors = DraggableAnchors {
                FlingerState.CLOSED at 0f
                // The offset is negative so the content moves left. For example, a width of 80dp
                // at density 2 gives an anchor of -160f.
                FlingerState.OPEN at -with(density) { buttonWidth.toPx() }
            }
        )
    }

    // mergeDescendants makes the row one accessibility node. The fling behaviour's threshold means
    // that, with 160px between anchors, a release past 80px settles on the far anchor unless fling
    // speed decides otherwise.
    ConstraintLayout(
        modifier = modifier
            .semantics(mergeDescendants = true) { }
            .anchoredDraggable(
                state = anchoredDraggableState,
                reverseDirection = false,
                orientation = Orientation.Horizontal,
                enabled = dismissible,
                flingBehavior = AnchoredDraggableDefaults.flingBehavior(
                    state = anchoredDraggableState,
                    positionalThreshold = {
                        it * 0.5f
                    },
                    animationSpec = tween()
                )
            )
    ) {
        // These two refs tie the button and the foreground to the constraints set below.
        val (deleteButton, foreground) = createRefs()

        // Clearing the button's semantics keeps it out of the merged accessibility node, so only
        // the content is announced.
        Box(
            modifier = Modifier
                .clearAndSetSemantics { }
                .width(buttonWidth)
                .background(MaterialTheme.colorScheme.error)
                .constrainAs(deleteButton) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // The button stretches to the parent's height, which comes from the
                    // wrap-content foreground, so both share one height.
                    height = Dimension.fillToConstraints
                }
                .clickable(enabled = anchoredDraggableState.currentValue == FlingerState.OPEN) {
                    // The snap is launched rather than awaited, so onDismiss runs without waiting
                    // for the row to close.
                    coroutineScope.launch { anchoredDraggableState.snapTo(FlingerState.CLOSED) }
                    onDismiss()
                }
        ) {
            LabelText(
                text = stringResource(id = label),
                modifier = Modifier.align(Alignment.Center),
                color = MaterialTheme.colorScheme.onError,
                maxLines = 1
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(foreground) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    height = Dimension.wrapContent
                }
                .offset {
                    // The offset is read inside the layout lambda, so drag updates move the row at
                    // placement time without recomposing it.
                    IntOffset(anchoredDraggableState.requireOffset().toInt(), 0)
                }
                .background(MaterialTheme.colorScheme.onError),
            verticalAlignment = Alignment.CenterVertically
        ) {
            content()
        }
    }
}
