package unnamed

/**
 * A music service's v3 home data source under the names its implementations give it
 * (TuneInContentSource, DeezerHomeMetadata): the ServiceDataSource that ServiceHomeUsecase reads
 * (ContentServiceWrapper.getDataSource). Its collections are ContentItemBase.
 */
abstract class ContentSourceBase(private val contentService: ContentServiceWrapper?) : ServiceDataSource {

    /** The service's home collections (each one's title and request). */
    open suspend fun fetchItems(): List<ContentItemBase> = getServiceHomeCollectionMetadata()

    /** The service's home collections, as DeezerHomeMetadata names them. */
    open suspend fun getServiceHomeCollectionMetadata(): List<ContentItemBase> = emptyList()

    /** The request for the service's whole home content; null when it has none. */
    open suspend fun createAllSpec(): ContentRequestSpec? = null

    /** The request for one collection, by its path (its MD_ID); null when unknown. */
    open suspend fun createRequestSpec(path: String?): ContentRequestSpec? = null

    /** The page that shows a request's content under the title. */
    open suspend fun createPage(handle: ContentRequestSpec?, title: String?): Page? = null

    /** A string of the app's resources (a collection's title). */
    protected fun sourceStr(id: Int): String = StringResources.getString(id)

    override suspend fun fetchDefaultSpec(): ContentRequestSpec? = createAllSpec()

    override suspend fun fetchSources(): List<MspCollectionSource> = fetchItems()

    override suspend fun fetchSpec(id: String?): ContentRequestSpec? = createRequestSpec(id)

    override suspend fun loadPage(spec: ContentRequestSpec?, title: String?): Page? = createPage(spec, title)
}

/**
 * One home collection of a ContentSourceBase, titled: its request (spec) and the page that shows
 * it (getPage), as ServiceHomeUsecase reads an MspCollectionSource.
 */
abstract class ContentItemBase(private val title: String) : MspCollectionSource {

    open suspend fun spec(): ContentRequestSpec? = null

    open suspend fun getPage(parentReq: BrowseRequest, uid: String): Page? = null

    override fun label(): String = title

    override suspend fun fetchSpec(): ContentRequestSpec? = spec()

    override suspend fun loadPage(request: BrowseRequest, label: String): Page? = getPage(request, label)
}
