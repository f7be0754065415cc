package unnamed

import android.content.Context
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen

internal class ExampleTopAppBarPage : BasePage() {

    /**
     * A new screen is built on every read, and this fails with an exception when the inflater has
     * no context.
     */
    override val view: PageView
        get() = ExampleTopAppBarScreen(ViewHandlerProvider.getInflater().getContext()!!)

    /**
     * Always zero, so every instance reports the same content type.
     */
    override val contentType: Int
        get() = 0

    /**
     * The title is fixed text, not a string resource, so it is not localised.
     */
    override fun getTitle(): String? {
        return "Example Top App Bar"
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun isScrollable(): Boolean {
        return false
    }

    override fun isTopBarEnabled(): Boolean {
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
        override fun topBarBackgroundColor(): Long {
            // The colour is returned as a packed Long value.
            return of1.b.e()
        }

        @Composable
        override fun ScreenContent() {
            ExampleTopAppBar()
        }
    }
}
