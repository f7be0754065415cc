package unnamed

import com.velrofen.heos.phone.R

/**
 * One row of an action sheet (StationDetailPage, EntryActionActivity, ActionSheet): its label, an
 * optional icon resource, and what a tap runs.
 */
abstract class ActionItem @JvmOverloads constructor(
    val label: String,
    open val icon: Int? = null,
) : Runnable {
    val textColor: Int
        get() = R.color.default_text

    fun getTitle(): String = label

    /** A section header row of the sheet (not an action); none of the actions here is one. */
    open val isHeader: Boolean
        get() = false

    /** The header's title; an untitled header is drawn as a divider. */
    open val headerTitle: String?
        get() = null

    /** The colour resource behind a titled header: the sheet's background. */
    open val headerBackgroundColor: Int
        get() = R.color.sheet_background
}
