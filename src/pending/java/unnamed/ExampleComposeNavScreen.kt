package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.ExampleComposeScreen

class ExampleComposeNavScreen : BasePage() {
    val viewModel: ExampleComposeViewModel = ExampleComposeViewModel()

    override val title: String
        get() = "Example Compose Screen"

    override fun isCloseable() = true

    override public val toolbarMenuId: Int
        get() = 0

    override fun getMenuType() = Page.NavigationScreen.Settings

    /**
     * Creates a new view on every call and throws if the inflater has no context.
     */
    override fun getView(): ExampleComposeScreen = ExampleComposeScreen(ViewHandlerProvider.getInflater().context!!).apply {
        initialize()
    }

    override fun getFullScreen() = true

    /**
     * Clears the view model after the base class has finished its cleanup.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.clear()
    }

    override fun cancel() {
        super.cancel()
    }
}
