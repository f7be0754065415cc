/*
 * Wraps QueueScreen.requestDrag as a function value, so a row can start a drag with its own view
 * holder.
 */
package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.queue

import androidx.recyclerview.widget.RecyclerView

internal class DragFunction(private val receiver: QueueScreen) : (RecyclerView.ViewHolder) -> Unit {
    override fun invoke(p1: RecyclerView.ViewHolder) = receiver.requestDrag(p1)
}
