/*
 * Holds the brand list and whether it is shown in light mode.
 */
package unnamed

data class BrandListState(
    val lightMode: Boolean,
    val brands: List<ProductImageCatalog.Brand>,
)
