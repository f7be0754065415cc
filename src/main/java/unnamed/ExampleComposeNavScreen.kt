/*
 * Settings-mode page with a close icon that builds an ExampleComposeScreen on demand and clears
 * its ExampleComposeViewModel after the base dispose has run.
 */
package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.ExampleComposeScreen

class ExampleComposeNavScreen : BasePage() {
    val viewModel: ExampleComposeViewModel = ExampleComposeViewModel()

    override fun getTitle(): String = "Example Compose Screen"

    override fun hasTopBarCloseIcon() = true

    public val toolbarMenuId: Int
        get() = 0

    override fun getMode() = Navigation.NavigationScreen.Settings

    /**
     * The inflater's context is force-unwrapped, so a null context throws NullPointerException,
     * and each call builds a new screen.
     */
    override fun getView(): ExampleComposeScreen = ExampleComposeScreen(ViewHandlerProvider.getInflater().context!!).apply {
        onPostContent()
    }

    fun getFullScreen() = true

    override fun dispose() {
        super.dispose()
        viewModel.clear()
    }

    override fun cancel() {
        super.cancel()
    }
}
