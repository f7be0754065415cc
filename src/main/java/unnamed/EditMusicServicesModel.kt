package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.home.subview.EditMusicServicesScreen
import com.velrofen.heos.phone.R

/**
 * The page of the music services list (EditMusicServicesScreen): its holder keeps the services,
 * their order and their stars, and listens to the services while the page shows.
 */
class EditMusicServicesModel : BasePage() {

    val holder = MusicServicesStateHolder(true)

    override fun getTitle(): String = StringResources.getString(R.string.musicServicesTitle)

    override fun getView(): EditMusicServicesScreen =
        EditMusicServicesScreen(ViewHandlerProvider.getInflater().context).also { it.onPostContent() }

    override fun onResume() {
        super.onResume()
        holder.onAttach()
    }

    override fun onPause() {
        super.onPause()
        holder.onDetach()
    }
}
