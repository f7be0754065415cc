package unnamed

/**
 * One brand of the select-model list: its logo (primary), the logo used below the brand level
 * (secondary), the string holding its website address, an optional alternate logo and its accent colour.
 */
class BrandInfo(
    private val primaryImageRes: Int,
    private val secondaryImageRes: Int,
    private val websiteUrlId: Int,
    val alternateImageRes: Int = 0,
    val accentColor: Int = 0
) {
    fun getWebsiteUrlId(): Int = websiteUrlId

    fun imageRes(): Int = primaryImageRes

    fun altImageRes(): Int = secondaryImageRes

    /**
     * No fixed size: the row sizes the logo itself.
     */
    fun imageWidth(): Int? = null

    fun imageHeight(): Int? = null
}
