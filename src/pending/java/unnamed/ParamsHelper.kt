/*
 * Adds an action entry to the page, replacing each missing color with the matching default color
 * id.
 */
package unnamed

import com.velrofen.heos.phone.AppResources

fun StationDetailPage.addEntry(text: String, textColor: Int?, actionBtnColor: Int?) {
    addAction(
        ActionEntry(
            text = text,
            textColor = textColor ?: AppResources.ColorIds.defaultTextColor,
            actionBtnColor = actionBtnColor ?: AppResources.ColorIds.defaultActionButtonColor
        )
    )
}
