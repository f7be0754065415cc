/*
 * Declares two string-backed value classes, display granularity and device posture, whose private
 * constructors limit callers to the named constants in each companion.
 */
package unnamed

/**
 * Types encapsulating display metadata.
 */
interface DisplayTypes {
    /**
     * Granularity level of the display.
     */
    @kotlin.jvm.JvmInline
    value class Granularity private constructor(private val value: String) {
        /**
         * Equality compares the wrapped string, which stays private, so these constants can be
         * compared with each other but their text cannot be read from outside.
         */
        companion object {
            val FineLabel: Granularity = Granularity("Fine")
            val CoarseLabel: Granularity = Granularity("Coarse")
            val BluntLabel: Granularity = Granularity("Blunt")
            val NoneLabel: Granularity = Granularity("None")
        }
    }

    /**
     * The type of posture a device has.
     */
    @kotlin.jvm.JvmInline
    value class DevicePosture private constructor(private val value: String) {
        companion object {
            val FlatLabel: DevicePosture = DevicePosture("Flat")
            val TabletopLabel: DevicePosture = DevicePosture("Tabletop")
            val BookLabel: DevicePosture = DevicePosture("Book")
        }
    }
}
