/*
 * Holds an alert dialog's title, text, buttons, modifier, shape and colors, and its Content
 * composable passes all of them unchanged to AlertDialogBody.
 */
package unnamed

import androidx.compose.runtime.Composable

class AlertDialogContent(private val title: @Composable () -> Unit, private val modifier: ComposeModifier, private val text: @Composable () -> Unit, private val buttons: @Composable () -> Unit, private val shape: IconButtonShape, private val backgroundColor: Long, private val contentColor: Long) {
    @Composable
    fun Content() {
        AlertDialogBody(
            title, modifier, text, buttons, shape, backgroundColor , contentColor
        )
    }

}
