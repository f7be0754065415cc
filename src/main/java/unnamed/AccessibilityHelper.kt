package unnamed

import android.view.View
import androidx.compose.ui.semantics.Role
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/** The accessibility roles a view can be given through AccessibilityHelper.setRole. */
class AccessibilityNode {
    enum class ViewRole(val role: Role) {
        Button(Role.Button)
    }
}

/**
 * Gives a plain view an accessibility role: the node announces the role, and a click action with
 * clickLabel (what a double tap does) and the hint text when they are given.
 */
object AccessibilityHelper {

    @JvmStatic
    fun setRole(view: View, role: AccessibilityNode.ViewRole, clickLabel: String?, hint: String?) {
        ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.roleDescription = role.role.toString()
                if (clickLabel != null) {
                    info.addAction(
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                            AccessibilityNodeInfoCompat.ACTION_CLICK,
                            clickLabel
                        )
                    )
                }
                if (hint != null) {
                    info.hintText = hint
                }
            }
        })
    }
}
