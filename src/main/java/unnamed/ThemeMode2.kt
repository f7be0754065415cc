package unnamed

/**
 * Ordinals follow declaration order, so reordering changes ordinal().
 */
public enum class ThemeMode2 {
    LIGHT,
    DARK,
    FOLLOW_SYSTEM,
    /**
     * Unknown theme mode.
     */
    UNKNOWN,
}
