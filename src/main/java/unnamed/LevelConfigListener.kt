/*
 * Runs the callback on every bind. getCount reports the EQ-changed and config-updated event masks
 * OR-ed together, and getPosition reports level.
 */
package unnamed

internal class LevelConfigListener(
    val callback: () -> Unit,
    val level: Int
) : DeviceDetector() {
    override fun getCount(): Int =
        ConfigEventType.EQ_CHANGED.getMask() or ConfigEventType.CONFIG_UPDATED.getMask()

    override fun isExpandable(): Boolean = false

    override fun getPosition(): Int = level

    override fun bind(position: Int, zoneId: ConfigEventType) = callback()
    override fun getName(): String = SubwooferLevelUseCaseImpl.TAG
}
