package unnamed

import androidx.compose.runtime.Composable
import com.velrofen.heos.phone.AppResources

/**
 * Composable to display an empty view with
 * an icon, a title and a text with an optional link.
 *
 * @param modifier - modifier for the empty view.
 * @param title - empty view's title.
 * @param subtitle - text below the title.
 * @param iconRes - View icon, the default empty icon when null.
 * @param actionLink - optional link in the text.
 */
@Composable
fun EmptyView(
    modifier: Modifier2 = Modifier2.Base,
    title: String = "",
    subtitle: String = "",
    iconRes: Int? = null,
    actionLink: ActionLink? = null
) {
    // Icon, a 24 dp gap, then the text block, all centered horizontally.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        IconViews.icon(
            painter = PainterResources.painter(iconRes ?: AppResources.ColorIds2.emptyViewIcon),
            contentDescription = null,
            modifier = Modifier2.Base.size(DpKt.of(96f)),
            colorFilter = AppTheme.colors.iconColor
        )
        Spacer(modifier = Modifier2.Base.height(DpKt.of(24f)))
        Column(
            modifier = Modifier2.Base.padding(
                horizontal = DpKt.of(24f),
                vertical = DpKt.of(12f)
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Empty defaults still render the heading and paragraph, leaving blank space rather
            // than removing them.
            headingM(title = title, textAlign = TextAlignment.Center)
            // 8 dp gap separates title from subtitle.
            Spacer(modifier = Modifier2.Base.height(DpKt.of(8f)))
            paragraphM(
                text = subtitle,
                actionLink = actionLink,
                textAlign = TextAlignment.Center
            )
        }
    }
}
