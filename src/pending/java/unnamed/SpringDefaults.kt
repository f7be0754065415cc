/*
 * Holds a 4 dp padding converted once through Dimensions.dp, plus a private spring configuration.
 */
package unnamed

object SpringDefaults {
    private val DEFAULT_PADDING: Float = Dimensions.dp(4.0f)
    private val DEFAULT_SPRING: SpringConfig<Float> = SpringConfig(1.0f, 50.0f, 0.001f)

    fun getDefaultPadding(): Float = DEFAULT_PADDING
}
