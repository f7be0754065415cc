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
}
