/*
 * Forwards a row's from and to positions to QueueScreen.onRowMoved as a function value.
 */
package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.queue

internal class RowMoveFunction(private val receiver: QueueScreen) : (Int, Int) -> Unit {
    override fun invoke(p1: Int, p2: Int) = receiver.onRowMoved(p1, p2)
}
