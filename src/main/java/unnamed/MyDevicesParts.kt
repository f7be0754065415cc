package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A list screen under a large top bar (LargeTopBarScreen): customTitle heads the list, the
 * navigation icon runs onBackClick and the action icon onRefreshClick.
 */
@Composable
fun PlatformLargeTopBarScreen(
    state: TopBarState,
    customTitle: @Composable () -> Unit,
    navigationIconRes: Int?,
    actionIconRes: Int?,
    titleSpacing: Dp = 16.dp,
    showDivider: Boolean = true,
    onBackClick: () -> Unit,
    onRefreshClick: () -> Unit,
    content: LazyListScope.() -> Unit,
) {
    LargeTopBarScreen(
        state = state.copy(isLarge = true),
        headerContent = customTitle,
        backIconRes = navigationIconRes,
        actionIconRes = actionIconRes,
        headerPadding = titleSpacing,
        onNavigate = onBackClick,
        onAction = onRefreshClick,
        listContent = content,
    )
}

/** A category's header in the device list. */
@Composable
fun DeviceSectionHeader(header: SettingHeaderState, modifier: Modifier = Modifier) {
    HeaderText(header.title, modifier.padding(horizontal = 16.dp, vertical = 8.dp))
}

/** A device's row: its icon, its name and its status below (in statusColor when it has one); a tap runs onClick. */
@Composable
fun deviceRow(modifier: Modifier, device: SettingItemState, icon: (@Composable () -> Unit)?, onClick: () -> Unit) {
    Row(modifier = modifier.clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        icon?.invoke()
        Column(modifier = Modifier.padding(start = if (icon != null) 12.dp else 0.dp)) {
            AppText(device.title)
            device.statusText?.let {
                CaptionText(it, color = device.statusColor?.let { res -> colorResource(res) } ?: AppTheme.colors.secondaryText)
            }
        }
    }
}

/** How a message's text is set: Info, a plain note. */
enum class MessageStyle {
    Info;

    fun toMessage(text: String): AnnotatedString = AnnotatedString(text)
}

/** A message in place of a list: its title and its detail below. */
@Composable
fun ErrorMessage(modifier: Modifier = Modifier, title: String, detail: AnnotatedString) {
    Column(modifier = modifier.padding(horizontal = 16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        HeaderText(title, textAlign = TextAlign.Center)
        BodyText(detail.text, textAlign = TextAlign.Center)
    }
}
