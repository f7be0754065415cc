package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.queue

/**
 * A row of the tuner preset queue: the preset's name, whether it is the current preset
 * (checked and selected), and what selecting the row does (sets the preset on the tuner).
 */
class TunerItem(val name: String) {
    var isChecked: Boolean = false

    var isSelected: Boolean = false

    var action: Runnable = Runnable { }
}
