/*
 * Defines a page that shows the ExampleTopAppBar composable inside a ComposeScreen whose top bar
 * is transparent. The page reports a title, a top bar and back navigation as enabled, and builds
 * its screen on demand from the context of the shared inflater.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen

internal class ExampleTopAppBarPage : BasePage() {

    /**
     * Creates a new screen on each call; the !! throws a NullPointerException if the inflater has
     * no context.
     */
    override fun getView(): PageView =
        ExampleTopAppBarScreen(ViewHandlerProvider.getInflater().getContext()!!)

    override fun getIndex(): Int = 0

    override fun getTitle(): String? {
        return "Example Top App Bar"
    }

    fun isFullScreen(): Boolean {
        return true
    }

    fun isScrollable(): Boolean {
        return false
    }

    override fun hasTopBar(): Boolean {
        return true
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    class ExampleTopAppBarScreen(context: Context) : ComposeScreen(context) {
        override fun canCancel(): Boolean {
            return true
        }

        @Composable
        override fun topBarBackgroundColor(): Color {
            // A see-through top bar, so the content shows under it.
            return Color.Transparent
        }

        @Composable
        override fun ScreenContent() {
            ExampleTopAppBar()
        }
    }
}
