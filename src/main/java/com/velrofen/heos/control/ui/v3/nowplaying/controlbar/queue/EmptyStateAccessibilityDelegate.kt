/*
 * Builds the accessibility node for the queue title view. The node is always described as a
 * button. An emptiness flag fixed at construction chooses one of two cases: a hint with clicking
 * removed, or a click action whose label depends on how many entries the presenter reports as
 * selected. QueueScreen replaces the delegate whenever its items change, so the flag never has to
 * change in place.
 */
package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.queue

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.ui.semantics.Role
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.velrofen.heos.phone.AppResources
import unnamed.StringResources

class EmptyStateAccessibilityDelegate(
    private val empty: Boolean,
    private val screen: QueueScreen
) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfoCompat
    ) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.setRoleDescription(Role.Button.toString())

        if (empty) {
            info.setHintText(StringResources.getString(AppResources.StringIds.queueEmptyHint))
            info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
            info.setClickable(false)
        } else {
            // With no presenter the count is null and no click action is added. A count of zero
            // picks the none-selected label, and any positive count picks the selected label.
            val count: Int? = screen.getPresenter()?.countSelected()
            count?.let {
                info.addAction(
                    AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                        AccessibilityNodeInfo.ACTION_CLICK,
                        if (it > 0) StringResources.getString(AppResources.StringIds.queueTitleActionSelected)
                        else StringResources.getString(AppResources.StringIds.queueTitleActionNoneSelected)
                    )
                )
            }
        }
    }
}
