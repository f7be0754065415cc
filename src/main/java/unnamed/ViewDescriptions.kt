package unnamed

import android.view.View

/** Sets what accessibility services read for a view. */
object ViewDescriptions {
    fun setContentDescription(view: View, description: String) {
        view.contentDescription = description
    }
}
