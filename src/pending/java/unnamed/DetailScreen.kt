package unnamed

import com.velrelor.aios.aci.Media

/**
 * A Sony Hi-Res list of the items inside one media (a playlist's or an album's tracks). The media
 * is the list's parent, so the title and the album row layouts come from it.
 */
open class DetailScreen(request: BrowseRequest, private val media: Media) : BaseSonyHiResBrowse(request) {

    override fun getParentMedia(): Media {
        return media
    }
}
