/*
 * A ClockSource that can also produce a FrameSnapshot for a given frame time.
 */
package unnamed

interface FrameClock : ClockSource {
    fun frameAt(frameTime: Long): FrameSnapshot
}
