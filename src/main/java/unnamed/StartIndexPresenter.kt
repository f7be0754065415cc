package unnamed

import com.velrelor.aios.aci.Media

/**
 * Search provider of a USB drive or media server layout, whose results are numbered from the
 * layout's start index. The layout names no service to search, so it builds no request.
 */
class StartIndexPresenter(val startIndex: Int) : MenuProvider(null) {
    override fun getCategories(): List<SearchCategory> =
        listOf(SearchCategory.ARTIST, SearchCategory.ALBUM, SearchCategory.TRACK)

    override fun createSearch(mediaType: Media.MediaType, query: String, maxResults: Int?, startOffset: Int?): BrowseRequest? = null
}
