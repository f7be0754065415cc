package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * A row of the in-room group control list: a heading draws its content in the padding; a
 * settings or member row is a SettingRow with its trailing content, and a tap runs onClick.
 */
@Composable
fun GroupListItem(
    modifier: Modifier = Modifier,
    item: GroupControlRow,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    content: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    if (content != null) {
        Box(modifier.padding(contentPadding)) { content() }
    } else if (item is GroupDeviceItem) {
        SettingRow(modifier = modifier, state = item, trailingContent = trailingContent, onClick = onClick)
    }
}

/**
 * A row that a swipe from the end takes out (the member row's removal): the swipe shows the label
 * of labelRes behind the row and calls onSwipe; the row itself stays.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SwipeActionBox(
    modifier: Modifier,
    onSwipe: () -> Unit,
    enabled: Boolean,
    labelRes: Int,
    content: @Composable () -> Unit,
) {
    val state = rememberSwipeToDismissBoxState(confirmValueChange = {
        if (it == SwipeToDismissBoxValue.EndToStart) onSwipe()
        false
    })
    SwipeToDismissBox(
        state = state,
        modifier = modifier,
        enableDismissFromStartToEnd = false,
        enableDismissFromEndToStart = enabled,
        backgroundContent = {
            Box(Modifier.fillMaxSize().background(AppTheme.colors.accent).padding(16.dp), contentAlignment = Alignment.CenterEnd) {
                Text(text = stringResource(labelRes), color = AppTheme.colors.background)
            }
        },
    ) { content() }
}
