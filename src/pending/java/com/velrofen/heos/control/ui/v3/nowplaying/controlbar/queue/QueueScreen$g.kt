package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.queue

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import com.velrofen.heos.phone.AppResources
import unnamed.AccessibilityHelper
import unnamed.StringResources
import unnamed.o3
import unnamed.q4

/**
 * The empty flag is fixed when the delegate is built, but the selected count is read again on
 * every call.
 */
class EmptyStateAccessibilityDelegate(
    private val empty: Boolean,
    private val screen: QueueScreen
) : o3() {
    override fun g(
        host: View,
        info: q4
    ) {
        super.g(host, info)
        info.S0(AccessibilityHelper.describe(AccessibilityHelper.Mode.current()))

        if (empty) {
            info.Z0(StringResources.getString(AppResources.StringIds.queueEmptyHint))
            info.g0(q4.a.i)
            info.r0(false)
        } else {
            // With no presenter the count is null and no click action is added at all.
            val count: Int? = screen.getPresenter()?.countSelected()
            count?.let {
                info.b(
                    q4.a(
                        AccessibilityNodeInfo.ACTION_CLICK,
                        if (it > 0) StringResources.getString(AppResources.StringIds.queueTitleActionSelected)
                        else StringResources.getString(AppResources.StringIds.queueTitleActionNoneSelected)
                    )
                )
            }
        }
    }
}
