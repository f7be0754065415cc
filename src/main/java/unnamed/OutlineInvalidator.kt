/*
 * Invalidates a view's outline so it is rebuilt, and always returns true.
 */
package unnamed

import android.view.View

internal object OutlineInvalidator {
    fun invalidateOutline(view: View) = run {
        view.invalidateOutline()
        true
    }
}
