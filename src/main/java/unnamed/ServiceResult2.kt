package unnamed

/** One service's search results as shown: its name, its visible categories and its status. */
data class ServiceResult2(
    val serviceName: String,
    val serverId: Int,
    val tile: ContentServiceWrapper.ServiceSource?,
    val categoryResults: List<CategoryResultState>,
    val status: ContentState,
)
