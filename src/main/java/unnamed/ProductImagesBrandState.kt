package unnamed

/**
 * What the product images brand page shows: the filter text, whether only the rows without an
 * image are listed, and the rows that pass both.
 */
data class ProductImagesBrandState(
    val query: String = "",
    val missingOnly: Boolean = false,
    val rows: List<DeviceModelRow> = emptyList(),
)
