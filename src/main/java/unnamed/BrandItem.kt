package unnamed

import java.util.UUID

/**
 * One row of the brand/category/model selection lists. The id keys the row's click action in
 * SelectModelWizardPage; iconRes is the row's picture (brand logo or model image), drawn with the
 * given size when the brand table gives one. logoRes and backgroundColorRes are the optional tile
 * backdrop of the brand grid.
 */
data class BrandItem(
    val id: UUID,
    val title: String,
    val iconRes: Int?,
    val imageWidth: Int?,
    val imageHeight: Int?,
    val logoRes: Int? = null,
    val backgroundColorRes: Int? = null,
)
