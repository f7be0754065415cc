package unnamed

/**
 * categoryResults is the only mutable field, so it can be replaced after construction, but
 * equality and hashCode are computed from its value at the time of the call.
 */
data class ServiceResult(val id: String,
                         val serverId: Int,
                         val serviceName: String,
                         val origin: SourceType?,
                         val tile: TileTypes.ServiceSource?,
                         val metadata: MenuProvider,
                         var categoryResults: List<CategoryResult>,
                         val status: ContentState)
