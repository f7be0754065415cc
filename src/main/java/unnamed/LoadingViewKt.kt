/*
 * Shows a 128 dp card with a rotating spinner image above a message string, either inline or
 * inside a dialog. The rotation angle comes from animateSpinnerRotation, driven by an infinite
 * transition, and is applied as the image's rotationZ in a graphicsLayer block. The card is built
 * once as a lambda so both branches draw the same content. With dimWindow set, back presses and
 * outside taps do not dismiss the dialog, and its window dimming is cleared so the screen behind
 * keeps its normal brightness.
 */
package unnamed

import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.constraintlayout.compose.ConstraintLayout
import com.velrofen.heos.phone.R

@Composable
fun LoadingView(
    modifier: Modifier = Modifier,
    @StringRes message: Int = R.string.loading,
    dimWindow: Boolean = false,
    onDismiss: () -> Unit = {}
) {
    val progress by animateSpinnerRotation(
        rememberInfiniteTransition(label = "loading_spinner"),
        "loading_spinner"
    )
    val content: @Composable () -> Unit = {
        ConstraintLayout(
            modifier = modifier
                .shadow(16.dp, AppTheme.shapes.card, spotColor = Color.Black.copy(alpha = 0.6f))
                .size(128.dp)
                .clip(AppTheme.shapes.card)
                .background(AppTheme.colors.surface)
        ) {
            // The spinner is linked to all four parent edges, so it sits centered in the card.
            val (spinnerRef, messageRef) = createRefs()
            Image(
                painter = painterResource(R.drawable.loading_spinner),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .constrainAs(spinnerRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    }
                    .graphicsLayer { rotationZ = progress }
            )
            BodyText(
                stringResource(message),
                Modifier.constrainAs(messageRef) {
                    // The message is linked from the spinner's bottom to the parent's bottom, so
                    // it is centered in the space below the spinner.
                    top.linkTo(spinnerRef.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
                AppTheme.colors.onSurface
            )
        }
    }
    if (dimWindow) {
        // Show inside a dialog and turn off the dimming of the window behind it
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        ) {
            // The dialog content view's parent exposes the dialog window; if the cast fails,
            // window is null and the side effect changes nothing.
            val window = (LocalView.current.parent as? DialogWindowProvider)?.window
            // SideEffect runs after each successful composition, so the flags are set again
            // whenever the dialog recomposes.
            SideEffect {
                window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                window?.setDimAmount(0f)
            }

            content()
        }
    } else {
        // Without a dialog there is no dismiss request, so onDismiss is not used here.
        content()
    }
}
