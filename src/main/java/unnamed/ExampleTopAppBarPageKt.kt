/*
 * Full-screen composable that paints the theme background and shows one fixed line of text.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun ExampleContent(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .background(MaterialTheme.colorScheme.background)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The child's own align(Center) overrides the Box's TopStart default, so this text is
        // centred.
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = "Content Filling the screen"
        )
    }
}
