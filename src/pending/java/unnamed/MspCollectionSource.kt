package unnamed

/**
 * One browsable source of a music service that has no default spec: ServiceHomeUsecase turns each
 * into a collection of the service's home screen, titled with label().
 */
interface MspCollectionSource {

    fun label(): String

    /** The request for the source's content; null when there is none. */
    suspend fun fetchSpec(): ContentRequestSpec?

    /** The page that shows the source's content for the request, under the label. */
    suspend fun loadPage(request: BrowseRequest, label: String): Page?
}
