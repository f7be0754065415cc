/*
 * Wraps TunerQueueScreen.onClick as a function value, so a tapped tuner entry goes straight to
 * that method.
 */
package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.queue

import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.queue.TunerItem as DataItemTuner

internal class TunerClickFunction(private val receiver: TunerQueueScreen) : (DataItemTuner) -> Unit {
    override fun invoke(p1: DataItemTuner) = receiver.onClick(p1)
}
