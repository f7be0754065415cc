/*
 * Wraps QueueScreen.onClick as a function value, so a row click passes its queue entry there.
 */
package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.queue

import unnamed.QueueItem as DataItemPlaylistEntry

internal class ClickFunction(private val receiver: QueueScreen) : (DataItemPlaylistEntry) -> Unit {
    override fun invoke(p1: DataItemPlaylistEntry) = receiver.onClick(p1)
}
