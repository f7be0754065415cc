package unnamed

import java.util.Comparator

class SpeakerNameComparator : Comparator<DeviceChoiceState> {
    /**
     * compareValues puts a null deviceName before any non-null name.
     */
    override fun compare(o1: DeviceChoiceState, o2: DeviceChoiceState): Int =
        compareValues(o1.deviceName, o2.deviceName)
}
