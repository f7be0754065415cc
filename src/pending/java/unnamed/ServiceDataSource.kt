package unnamed

/**
 * A music service's data source, as ServiceHomeUsecase reads it to build the service's home
 * screen: the default spec (the home content request), the service's own sources when it has no
 * default spec, the spec of one collection by its metadata id, and the page that shows a spec.
 */
interface ServiceDataSource {

    /** The request for the service's home content; null when the service has none. */
    suspend fun fetchDefaultSpec(): ContentRequestSpec?

    /** The service's browsable sources, each shown as its own collection. */
    suspend fun fetchSources(): List<MspCollectionSource>

    /** The request for one collection, by its metadata id (MD_ID); null when unknown. */
    suspend fun fetchSpec(id: String?): ContentRequestSpec?

    /** The page that shows the spec's content under the title; null when none can be built. */
    suspend fun loadPage(spec: ContentRequestSpec?, title: String?): Page?
}
