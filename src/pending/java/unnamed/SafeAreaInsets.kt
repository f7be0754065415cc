/*
 * Answers each intrinsic-size query with one side of an observable bounds value, and uses a name
 * only in toString.
 */
package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class SafeAreaInsets(
    bounds: InsetBounds,
    private val name: String
) : IntrinsicSizer {
    /**
     * Backed by snapshot state, so reads of it during composition or layout are tracked and redone
     * when it is reassigned.
     */
    var bounds by mutableStateOf(bounds)

    override fun measureMinWidth(viewHost: ViewHost): Int = bounds.top

    override fun measureMinWidthAt(viewHost: ViewHost, sortOrder: SortOrder2): Int =
        bounds.right

    override fun measureMinHeight(viewHost: ViewHost): Int = bounds.bottom

    override fun measureMinHeightAt(viewHost: ViewHost, sortOrder: SortOrder2): Int =
        bounds.left

    override fun toString(): String =
        "$name(left=${bounds.left}, top=${bounds.top}, right=${bounds.right}, " +
            "bottom=${bounds.bottom})"

    /**
     * Two instances with equal bounds are equal whatever their names.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SafeAreaInsets) return false
        return bounds == other.bounds
    }

    override fun hashCode(): Int = name.hashCode()
}
