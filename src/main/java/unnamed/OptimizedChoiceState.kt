package unnamed

/**
 * The crossover page's state (InRoomGroupCrossoversPage fills it, InRoomGroupCrossoversScreen
 * draws it). Written from its callers.
 */
data class OptimizedChoiceState(
    /** An optimized choice exists: the optimized/other radios show. */
    val setExists: Boolean = false,
    /** The optimized radio's label. */
    val explainInText: String? = null,
    /** The optimized choice is picked: the other frequencies are hidden. */
    val bestConfigSelected: Boolean = false,
    val message: String? = null,
    /** One radio per frequency; buttonId is the frequency's ordinal. */
    val otherOptions: List<ButtonRadioState> = emptyList(),
    /** GUESS: the screen shows its tip box when this is set (optimized available). */
    val hasFullRangeOption: Boolean = false,
    /** The page has a save step: the Next button shows and saves. */
    val isOptimizedOutcome: Boolean = false,
    /** A frequency still to apply on save; null once one was applied. */
    val initialSet: CrossoverFrequency? = null,
    /** The page title's string id (the page's 4th argument); 0 for none. */
    val channelCount: Int = 0,
    /** The other radio's label (string id). */
    val subtitle: Int = 0
)
