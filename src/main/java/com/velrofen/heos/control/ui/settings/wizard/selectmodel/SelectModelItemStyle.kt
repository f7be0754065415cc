package com.velrofen.heos.control.ui.settings.wizard.selectmodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Style of the rows in the brand/model selection lists.
 */
data class SelectModelItemStyle(
	// Arrow shown at the end of the row.
	val showArrow: Boolean = false,
	// Whether each tile is drawn inside a panel.
	val usePanel: Boolean = false,
	// Whether clicking the tile shows a click indication.
	val useClickIndication: Boolean = true,
	val itemPaddingV: Dp = 0.dp,
	val itemPaddingH: Dp = 0.dp,
	val spaceBetweenItems: Dp = 0.dp,
	val imageHeight: Dp = 0.dp,
	val imagePadding: Dp = 12.dp,
	// Horizontal arrangement of the title in a row.
	val titleArrangementH: Arrangement.Horizontal = Arrangement.Start,
	val titleAlign: TextAlign = TextAlign.Start,
	// Padding above and below the title in rows.
	val titlePaddingTop: Dp = 16.dp,
	val titlePaddingBottom: Dp = 16.dp,
) {
	/**
	 * These shared instances are compared by value. loadItems checks against them, so changing one
	 * changes which style switches happen there.
	 */
	companion object {
		val defaultStyle = SelectModelItemStyle(imageHeight = 120.dp, imagePadding = 42.dp)
		val arrowStyle = SelectModelItemStyle(showArrow = true)
		/**
		 * Equal in value to arrowStyle, so style checks cannot tell the two apart.
		 */
		val plainStyle = SelectModelItemStyle(showArrow = true)
		val panelStyle = SelectModelItemStyle(
			usePanel = true,
			useClickIndication = false,
			itemPaddingV = 4.dp,
			itemPaddingH = 12.dp,
			spaceBetweenItems = 0.dp,
			imageHeight = 180.dp,
			imagePadding = 20.dp,
			titleArrangementH = Arrangement.Center,
			titleAlign = TextAlign.Center,
			titlePaddingTop = 4.dp
		)
	}
}
