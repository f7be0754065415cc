/*
 * Wraps an Android theme attribute id for a text-selection action icon; the companion builds copy,
 * cut, paste and select-all, and no holds zero.
 */
package unnamed

@JvmInline
value class ActionModeIcons(private val id: Int) {
    companion object {
        inline val copy get() = ActionModeIcons(android.R.attr.actionModeCopyDrawable)
        inline val cut get() = ActionModeIcons(android.R.attr.actionModeCutDrawable)
        inline val paste get() = ActionModeIcons(android.R.attr.actionModePasteDrawable)
        inline val selectAll get() = ActionModeIcons(android.R.attr.actionModeSelectAllDrawable)
        inline val no get() = ActionModeIcons(0)
    }
}
