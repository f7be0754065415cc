package unnamed

/**
 * What the crossover page (InRoomGroupCrossoversPage) shows for one crossover setting, as
 * CrossoversUseCaseImpl builds it. The page reads it through the
 * get* names below.
 */
data class CrossoversData(
    /** null: no optimized choice (LFE); false: optimized unavailable; true: available. */
    val signalLatency: Boolean?,
    val availableCrossovers: List<CrossoverFrequency>,
    val defaultCrossover: CrossoverFrequency?,
    val crossoverClass: LowPassMode,
    /** The group's named device (a subwoofer or the group leader), null when none. */
    val deviceName: String?
) {
    fun getOptimized(): Boolean? = signalLatency
    fun getDisplayName(): String? = deviceName
    fun getFrequencies(): List<CrossoverFrequency> = availableCrossovers
    // The use case's defaults (80, 0 or full range) are all known frequencies.
    fun getDefaultFrequency(): CrossoverFrequency = defaultCrossover ?: CrossoverFrequency.FULL_RANGE
    fun getChannelType(): LowPassMode = crossoverClass
}
