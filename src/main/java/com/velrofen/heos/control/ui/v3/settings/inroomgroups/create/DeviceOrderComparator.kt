/*
 * Sorts device choices alphabetically by name, as the device list on the group-creation page uses.
 */
package com.velrofen.heos.control.ui.v3.settings.inroomgroups.create

import unnamed.DeviceChoiceState

/**
 * Orders [DeviceChoiceState] items by name.
 */
class DeviceOrderComparator : Comparator<DeviceChoiceState> {
    override fun compare(first: DeviceChoiceState, second: DeviceChoiceState): Int {
        return compareValues(first.name, second.name)
    }
}
