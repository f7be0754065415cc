package com.velrofen.heos.phone.ui

import unnamed.ActionItem
import unnamed.Analytics
import unnamed.EventType
import unnamed.MediaActionEvent

/**
 * Cancel item posted to the EntryActionActivity. Running it reports a
 * media action sheet cancel event.
 */
internal class CancelActionSheetTask(label: String) : ActionItem(label) {
    override fun run() {
        Analytics.logEventWithParams(
            EventType.MEDIA_ACTION_SHEET,
            MediaActionEvent(MediaActionEvent.MediaActionType.Cancel)
        )
    }
}
