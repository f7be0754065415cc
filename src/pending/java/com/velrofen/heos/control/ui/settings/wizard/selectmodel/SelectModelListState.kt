package com.velrofen.heos.control.ui.settings.wizard.selectmodel

import unnamed.BrandItem

/**
 * Defaults describe the first level: brands, no message, no items, shown as a grid.
 */
data class SelectModelListState(
    val level: SelectionKey = SelectionKey.BRAND,
    val message: String = "",
    val items: List<BrandItem> = emptyList(),
    val style: SelectModelItemStyle = SelectModelItemStyle(),
    val showBrandsAsGrid: Boolean = true,
)
