package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.settings.dirac.nofilter.DiracNoFilterModel
import com.velrofen.heos.control.ui.settings.dirac.nofilter.DiracNoFilterNavigation
import com.velrofen.heos.control.ui.settings.dirac.nofilter.DiracNoFilterView
import com.velrofen.heos.phone.AppResources

class NoFilterItem(private val position: Int) :
    BasePage() {
    override fun getTitle(): String =
        StringResources2.getString(AppResources.StringIds.no_filter_title)

    override fun isClosable(): Boolean = true

    override fun getPriority(): Int = 0

    override fun isDismissible(): Boolean = true

    override fun isEnabled(): Boolean = true

    /**
     * Builds and initializes a new view on every call; the !! throws NullPointerException when
     * there is no current context.
     */
    override fun getView(): DiracNoFilterView =
        DiracNoFilterView(AppContext.current()!!).apply {
            initialize()
        }

    fun onEvent(event: DiracNoFilterNavigation) {
        when (event) {
            is DiracNoFilterNavigation.Next ->
                ViewHandlerProvider.pushView(DiracNoFilterModel(position))

            is DiracNoFilterNavigation.Close -> {
                // run makes the Home mode the receiver, so select and navigateTo both target the
                // same mode, selection first.
                PageManager.PageMode.Home.run {
                    PageManager.select(this)
                    ViewHandlerProvider.navigateTo(this)
                }
            }
            else -> UnreachableCode.fail()
        }
    }
}
