/*
 * Holds the outcome of searching one service for a layout. The factory below fills the ids and
 * names from the layout and from the presenter's service.
 */
package unnamed

data class ServiceResult(val id: String,
                         val serverId: Int,
                         val serviceName: String,
                         val origin: SourceType?,
                         val tile: ContentServiceWrapper.ServiceSource?,
                         val metadata: MenuProvider,
                         var categoryResults: List<SearchResultSection>,
                         val status: ContentState)

/**
 * The result of searching one layout's service: its categories' sections, in the given order,
 * and the service's overall status.
 */
fun createServiceResult(
    layout: LayoutConfig,
    categories: List<SearchResultSection>,
    presenter: MenuProvider,
    status: ContentState,
): ServiceResult {
    val service = presenter.service
    /**
     * With no service on the presenter, serverId becomes 0 and the name falls back to the layout
     * title. If that title is also null, the name is an empty string.
     */
    return ServiceResult(
        id = layout.id,
        serverId = service?.id ?: 0,
        serviceName = service?.name ?: layout.title.orEmpty(),
        origin = layout.extra,
        tile = layout.mode,
        metadata = presenter,
        categoryResults = categories,
        status = status,
    )
}
