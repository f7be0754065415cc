package unnamed

/**
 * What the product images menu (ProductImagesMenu2's rows and switch) asks of its page,
 * ProductImagesMenu: open a brand's images, or switch between the light and dark images.
 */
sealed class ProductImagesAction {
    data class SelectBrand(val brand: ProductImageCatalog.Brand) : ProductImagesAction()
    data class SetLightMode(val checked: Boolean) : ProductImagesAction()
}
