/*
 * Holds the composable pieces of an exit-demo floating button: a container that draws the icon on
 * a themed background, a text label and a bare icon. Each piece is stored as a composable lambda,
 * and only the label lambda is public.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.velrofen.heos.phone.AppResources

object ExitDemoFabComposables {
    private val fabLambda: @Composable () -> kotlin.Unit = @Composable {
        FabContainer()
    }

    val textLambda: @Composable () -> kotlin.Unit = @Composable {
        FabLabel()
    }

    private val iconLambda: @Composable () -> kotlin.Unit = @Composable {
        FabIcon()
    }

    @Composable
    private fun FabLabel() {
        // The label text comes from the exit_demo string resource and is styled from the theme.
        val text = stringResource(AppResources.StringIds.exit_demo)
        Text(
            text = text,
            color = MaterialTheme.colorScheme.fabLabelColor,
            style = MaterialTheme.typography.fabLabelStyle
        )
    }

    @Composable
    private fun FabContainer() {
        val iconColor = PrimitiveTheme.fabBackground
        val modifier = ComposeModifier.background(iconColor)
        // The background goes on the Box, and the icon is placed inside it using
        // MediaConstants.fabAlignment.
        Box(modifier = modifier, contentAlignment = MediaConstants.fabAlignment) {
            ExitDemoIcon()
        }
    }

    @Composable
    private fun FabIcon() {
        ExitDemoIcon()
    }
}
