/*
 * Creates shadow-drawing nodes from an enabled flag, a radius, and either a color source or a
 * fixed color. Equality compares all four fields, so two factories built from equal inputs count
 * as the same.
 */
package unnamed

internal class ShadowPainterFactory private constructor(
    private val enabled: Boolean,
    private val radius: Dp,
    private val colorProvider: ColorSource?,
    private val colorValue: Color
) : NodeFactory {
    /**
     * This constructor takes only a fixed color and leaves colorProvider null.
     */
    constructor(
        enabled: Boolean,
        radius: Dp,
        colorValue: Color
    ) : this(
        enabled,
        radius,
        null,
        colorValue)

    /**
     * With no provider, each node gets a new ColorSource that returns colorValue.
     */
    override fun createModifierNode(context: NodeContext): DrawShadowNode =
        ShadowNodeImpl(context, enabled, radius, colorProvider ?: object : ColorSource {
            override fun color() = colorValue
        })

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShadowPainterFactory) return false

        if (enabled != other.enabled) return false
        if (radius != other.radius) return false
        if (colorProvider != other.colorProvider) return false
        if (colorValue != other.colorValue) return false

        return true
    }

    /**
     * Uses the same four fields as equals; a null provider counts as 0.
     */
    override fun hashCode(): Int {
        var result = enabled.hashCode()
        result = 31 * result + radius.hashCode()
        result = 31 * result + (colorProvider?.hashCode() ?: 0)
        result = 31 * result + colorValue.hashCode()
        return result
    }
}
