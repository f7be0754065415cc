package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.search.SearchScreen
import com.velrofen.heos.phone.R

/**
 * Root page of the Search tab; its view is the v3 SearchScreen.
 */
class SearchPage : BasePage() {

    /** The search tab's state (query, filters, results, history) that SearchScreen draws. */
    val stateHolder: SearchStateHolder = SearchStateHolder()

    override fun getTitle(): String = StringResources.getString(R.string.tabSearch)

    override fun getView(): SearchScreen {
        return SearchScreen(ViewHandlerProvider.getInflater().context).also {
            it.onPostContent()
        }
    }
}
