/*
 * Turns a row's check click into a function value that hands the queue entry to
 * QueueScreen.onCheckClick.
 */
package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.queue

import unnamed.QueueItem as DataItemPlaylistEntry

internal class CheckClickFunction(private val receiver: QueueScreen) : (DataItemPlaylistEntry) -> Unit {
    override fun invoke(p1: DataItemPlaylistEntry) = receiver.onCheckClick(p1)
}
