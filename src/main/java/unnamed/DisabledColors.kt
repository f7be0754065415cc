package unnamed

/**
 * Color roles and the alpha value used for component states
 */
object DisabledColors {
    /** Alpha value for disabled components (38% opacity) */
    private const val DISABLED_ALPHA = 0.38f

    // Color role aliases, most of them pointing at an earlier entry
    private val CONTENT = ColorRole.OnSurface
    /**
     * Every alias below resolves to one of two roles: OnSurfaceVariant for the DISABLED_ entries
     * and Primary for the SELECTED_ entries.
     */
    private val DISABLED_CONTENT = ColorRole.OnSurfaceVariant
    private val DISABLED_ICON = DISABLED_CONTENT
    private val DISABLED_TEXT = DISABLED_ICON
    private val DISABLED_CONTAINER = DISABLED_TEXT
    private val SELECTED_CONTENT = ColorRole.Primary
    private val SELECTED_ICON = SELECTED_CONTENT
    private val SELECTED_TEXT = SELECTED_ICON
    private val SELECTED_CONTAINER = SELECTED_TEXT
    private val DISABLED_LABEL = DISABLED_CONTAINER
    private val DISABLED_BORDER = DISABLED_LABEL
    private val DISABLED_LEADING = DISABLED_BORDER
    private val DISABLED_TRAILING = DISABLED_LEADING

    /**
     * Returns 0.38, so disabled components are drawn at 38% opacity.
     */
    fun disabledAlpha(): Float = DISABLED_ALPHA
}
