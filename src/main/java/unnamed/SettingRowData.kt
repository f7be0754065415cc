package unnamed

/**
 * A plain settings row: a title over a secondary text (the product images menu's brand rows).
 */
data class SettingRowData(val text: String, val secondaryText: String?) : SettingRowState {
    override fun title(): String = text

    override fun subtitle(): String? = secondaryText
}
