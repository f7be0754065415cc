package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * The content of the example page with a see-through top bar (ExampleTopAppBarPage): the screen
 * filled, its name in the middle.
 */
@Composable
fun ExampleTopAppBar() {
    Box(modifier = Modifier.fillMaxSize()) {
        Text("Example Top App Bar", modifier = Modifier.align(Alignment.Center))
    }
}
