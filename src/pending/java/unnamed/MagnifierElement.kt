/*
 * Holds magnifier settings as an immutable element that creates a MagnifierNode once and later
 * pushes new settings into that existing node through update. equals and hashCode decide whether
 * two elements carry the same settings, so both must cover the same ten fields.
 */
package unnamed

/**
 * Element required to create a magnifier that tracks the center using the [sourceCenter] lambda.
 */
class MagnifierElement(
    private val sourceCenter: Density.() -> PackingUtils,
    private val magnifierCenter: (Density.() -> PackingUtils)?,
    private val onSizeChanged: ((DpSize) -> Unit)?,
    private val zoom: Float,
    private val usePlatformDefaultWidth: Boolean,
    private val size: DpSize,
    private val cornerRadius: Dp,
    private val elevation: Dp,
    private val clippingEnabled: Boolean,
    private val shape: MagnifierFactory,
) : Saver<MagnifierNode>() {

    /**
     * onSizeChanged is third here but ninth in setProperties, so each call's argument order must
     * follow its own target.
     */
    override fun create(): MagnifierNode = MagnifierNode(
        sourceCenter,
        magnifierCenter,
        onSizeChanged,
        zoom,
        usePlatformDefaultWidth,
        size,
        cornerRadius,
        elevation,
        clippingEnabled,
        shape
    )

    /**
     * Reconfigures the given node in place instead of creating a new one.
     */
    override fun update(node: MagnifierNode) = node.setProperties(
        sourceCenter,
        magnifierCenter,
        zoom,
        usePlatformDefaultWidth,
        size,
        cornerRadius,
        elevation,
        clippingEnabled,
        onSizeChanged,
        shape
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MagnifierElement) return false

        // Lambdas are compared by identity, so two elements built from separate lambda instances
        // are unequal even when the bodies match.
        if (sourceCenter !== other.sourceCenter) return false
        if (magnifierCenter !== other.magnifierCenter) return false
        // Float comparison here is IEEE, so a NaN zoom never matches, even against the same value
        // in another element.
        if (zoom != other.zoom) return false
        if (usePlatformDefaultWidth != other.usePlatformDefaultWidth) return false
        if (size != other.size) return false
        if (cornerRadius != other.cornerRadius) return false
        if (elevation != other.elevation) return false
        if (clippingEnabled != other.clippingEnabled) return false
        if (onSizeChanged !== other.onSizeChanged) return false
        if (shape != other.shape) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields as equals with the usual 31 multiplier; null lambdas contribute
        // 0, and lambda hashes are identity-based, matching their comparison.
        var result = sourceCenter.hashCode()
        result = 31 * result + (magnifierCenter?.hashCode() ?: 0)
        result = 31 * result + zoom.hashCode()
        result = 31 * result + usePlatformDefaultWidth.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + cornerRadius.hashCode()
        result = 31 * result + elevation.hashCode()
        result = 31 * result + clippingEnabled.hashCode()
        result = 31 * result + (onSizeChanged?.hashCode() ?: 0)
        result = 31 * result + shape.hashCode()
        return result
    }
}
