package unnamed

internal class LevelConfigListener(
    val callback: () -> Unit,
    override val level: Int
) : DeviceDetector() {
    /**
     * Both event flags are combined with bitwise or, so either one triggers bind.
     */
    override val count: Int
        get() = ConfigEvent.EQ_CHANGED.flag() or ConfigEvent.CONFIG_UPDATED.flag()

    override val isExpandable: Boolean
        get() = false

    /**
     * Arguments are ignored; every event re-emits.
     */
    override fun bind(position: Int, zoneId: ConfigEvent) = callback()
    override val name: String
        get() = SubwooferLevelUseCaseImpl.TAG
}
