package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.home.subview.EditSourcesScreen
import com.velrofen.heos.phone.R

/**
 * The page of the Home sources list (EditSourcesScreen): its holder keeps the player's sources in
 * their Home order with their shown flag, while the page shows.
 */
class EditSourcesModel : BasePage() {

    val holder = SourcesStateHolder()

    override fun getTitle(): String = StringResources.getString(R.string.musicSourcesTitle)

    override fun getView(): EditSourcesScreen =
        EditSourcesScreen(ViewHandlerProvider.getInflater().context).also { it.onPostContent() }

    override fun onResume() {
        super.onResume()
        holder.onStart()
    }

    override fun onPause() {
        super.onPause()
        holder.cancelScope()
    }
}
