package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A page's content in a full-size box (what is drawn later lies over what is drawn first);
 * scrollable makes the box scroll vertically, so content holding its own list passes false.
 */
@Composable
fun PageContainer(scrollable: Boolean, content: @Composable BoxScope.() -> Unit) {
    val modifier = if (scrollable) Modifier.fillMaxSize().verticalScroll(rememberScrollState()) else Modifier.fillMaxSize()
    Box(modifier = modifier, content = content)
}
