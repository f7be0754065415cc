/*
 * Orders device choices by name with compareValues, where a null name sorts before any non-null
 * name.
 */
package unnamed

import java.util.Comparator

class SpeakerNameComparator : Comparator<DeviceChoiceState> {
    /**
     * compareValues orders the names.
     */
    override fun compare(o1: DeviceChoiceState, o2: DeviceChoiceState): Int =
        compareValues(o1.name, o2.name)
}
