package unnamed

import com.velrelor.aios.aci.Media

/**
 * A browse request over one of the Deezer service's lists: each page is asked for with
 * loadPage(start, count), which returns the query id or an error status; cancelling goes to the
 * Deezer service. setMedia keeps the media it lists and starts loading it.
 */
abstract class LoaderBase : BrowseRequest() {

    private var media: Media? = null

    /**
     * Requests count items from start, with this loader as the observer.
     */
    protected abstract fun loadPage(start: Int, count: Int): Int

    override fun sendRequest(startIndex: Int, numItems: Int): Int {
        return loadPage(startIndex, numItems)
    }

    override fun cancelQuery(queryId: Int) {
        // Nothing to cancel when the service is gone.
        ServiceProvider2.getDeezer()?.cancel(queryId)
    }

    /**
     * Keeps the media the loader lists and starts loading its items.
     */
    fun setMedia(media: Media?) {
        this.media = media
        startContainerRequest(media)
    }

    fun getMedia(): Media? {
        return media
    }

    /**
     * True when the items come from the remote service rather than from local data.
     */
    open val isRemote: Boolean
        get() = false
}
