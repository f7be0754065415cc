/*
 * Shows a screen where the user types a name or picks one from a list of preset names, then
 * submits it. The name lives with the caller. Each edit or preset tap goes out through
 * onNameChange, and the name passed back in decides which row is highlighted and whether
 * submitting is possible. Submitting comes either from the keyboard's done action or from the
 * bottom button, and both need a non-empty name.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun NamePresetScreenContent(name: String = "", list: List<String> = emptyList(), modifier: Modifier = Modifier, onNameChange: (String) -> Unit = {}, onSubmit: () -> Unit = {}) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val coroutineScope = rememberCoroutineScope()
    Column(modifier = modifier.fillMaxSize()) {
        Row(modifier = Modifier.Companion) {
            // Padding comes before background, so the white 4 dp bar is drawn inset 12 dp on each
            // side, and weight(1f) stretches it across the row.
            Spacer(modifier = Modifier.Companion.padding(start = 12.dp, top = 8.dp, end = 12.dp).weight(1f).background(Color.Companion.White, RoundedCornerShape(2.dp)).height(4.dp))
        }
        TitleText(stringResource(R.string.choose_title), Modifier.Companion.padding(horizontal = 12.dp).padding(top = 12.dp))
        paragraphM(stringResource(R.string.choose_description), modifier = Modifier.Companion.padding(horizontal = 12.dp, vertical = 8.dp))

        // The done action ignores an empty name, the same rule that disables the bottom button, so
        // neither path can submit an empty name.
        simpleEditText(name, R.string.choose_edit_hint, onValueChange = onNameChange, onDone = {
            if (name.isNotEmpty()) {
                // Hide the keyboard and give it a moment before submitting.
                coroutineScope.launch {
                    keyboardController?.hide()
                    // The scope comes from rememberCoroutineScope, so if the screen leaves
                    // composition during this pause the coroutine is cancelled and onSubmit never
                    // runs.
                    delay(10L)
                    onSubmit()
                }
            }
        })

        // weight(1f) gives the list only the height left between the text field and the button, so
        // the button stays on screen and the list scrolls.
        LazyColumn(modifier = Modifier.Companion.fillMaxWidth().padding(horizontal = 12.dp).padding(top = 20.dp).weight(1f)) {
            // Rows are matched to the name by equal text. With name "Kitchen" and list ["Kitchen",
            // "Office"], only the first row gets the container background and primary text colour,
            // and duplicate entries would all be highlighted.
            items(list.size, contentType = { null }, itemContent = { index ->
                val presetName = list[index]
                @Suppress("NAME_SHADOWING") val background = if (name == presetName) MaterialTheme.colorScheme.primaryContainer else Color.Companion.Transparent
                Row(
                    modifier = Modifier.Companion
                        .clip(MaterialTheme.shapes.small)
                        .background(color = background)
                        .clickable(onClick = { onNameChange(presetName) })
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalAlignment = Alignment.Companion.CenterVertically
                ) {
                    if (name == presetName) {
                        paragraphS(presetName, color = MaterialTheme.colorScheme.primary)
                    } else {
                        paragraphS(presetName)
                    }
                }
            })
        }

        // Unlike the done action, the button calls onSubmit at once, without hiding the keyboard
        // or waiting.
        PrimaryButton(text = stringResource(R.string.rename_action_next), modifier = Modifier.Companion.fillMaxWidth().padding(12.dp), enabled = name.isNotEmpty(), backgroundColor = MaterialTheme.colorScheme.primary, onClick = onSubmit)
    }
}
