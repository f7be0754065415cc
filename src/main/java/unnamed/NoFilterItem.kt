/*
 * A page for the no-filter setting that builds its view and reacts to that view's navigation
 * events. Next pushes an info model carrying this page's position onto the view stack. Close
 * returns to the Home tab.
 */
package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.settings.dirac.nofilter.DiracNoFilterImportantInfoModel
import com.velrofen.heos.control.ui.settings.dirac.nofilter.DiracNoFilterNavigation
import com.velrofen.heos.control.ui.settings.dirac.nofilter.DiracNoFilterView
import com.velrofen.heos.phone.AppResources

class NoFilterItem(private val position: Int) :
    BasePage() {
    override fun getTitle(): String =
        StringResources.getString(AppResources.StringIds.no_filter_title)

    fun isClosable(): Boolean = true

    fun getPriority(): Int = 0

    fun isDismissible(): Boolean = true

    override fun isEnabled(): Boolean = true

    /**
     * The !! throws if no current context is set, and onPostContent runs on each new view before
     * it is returned.
     */
    override fun getView(): DiracNoFilterView =
        DiracNoFilterView(AppContext.current()!!).apply {
            onPostContent()
        }

    fun onEvent(event: DiracNoFilterNavigation) {
        when (event) {
            is DiracNoFilterNavigation.Next ->
                ViewHandlerProvider.pushView(DiracNoFilterImportantInfoModel(position))

            is DiracNoFilterNavigation.Close -> {
                // Home is the receiver here, so both selectTab calls get the same screen and the
                // two navigation layers select the same tab.
                Navigation.NavigationScreen.Home.run {
                    Navigation.selectTab(this)
                    ViewHandlerProvider.selectTab(this)
                }
            }
            else -> UnreachableCode.fail()
        }
    }
}
