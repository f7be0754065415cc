package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.home.HomeScreen

/**
 * Root page of the Home tab (and the default root page of a screen with no page of its own). Its
 * view is the v3 HomeScreen, which draws the state of the shared HomeScreenStateHolder.
 */
class HomePage : BasePage() {

    val stateHolder: HomeScreenStateHolder
        get() = HomeScreenStateHolder.getInstance()

    override fun getView(): HomeScreen {
        return HomeScreen(ViewHandlerProvider.getInflater().context).also {
            it.onPostContent()
        }
    }
}
