/*
 * Describes a holder of colors, bounds, focus and semantics callbacks in which only isFocusable
 * and setFocusable lack defaults, so implementers must supply just those. Color getters default to
 * ColorSpec.getDefault(), bounds to one shared rectangle whose four values are all NaN, semantics
 * callbacks to no-ops, and the three setters do nothing unless overridden.
 */
package unnamed

interface ModifierHost {
    fun getBackground(): ColorSpec = ColorSpec.getDefault()

    fun getForeground(): ColorSpec = ColorSpec.getDefault()

    fun getBorder(): ColorSpec = ColorSpec.getDefault()

    fun getBounds(): FloatRect = ModifierHostDefaults.getEmptyBounds()

    fun getHighlight(): ColorSpec = ColorSpec.getDefault()

    fun getSemanticsStart(): (Stepper) -> Unit = {}

    fun getEnd(): ColorSpec = ColorSpec.getDefault()

    fun getSemanticsEnd(): (Stepper) -> Unit = {}

    fun getStart(): ColorSpec = ColorSpec.getDefault()

    fun getOutline(): ColorSpec = ColorSpec.getDefault()

    fun getShadow(): ColorSpec = ColorSpec.getDefault()

    fun isFocusable(): Boolean

    fun setFocusable(focusable: Boolean)

    fun setBounds(bounds: FloatRect) = Unit

    fun setSemanticsEnd(callback: (Stepper) -> Unit) = Unit

    fun setSemanticsStart(callback: (Stepper) -> Unit) = Unit

    companion object ModifierHostDefaults {
        private val bounds = FloatRect(Float.NaN, Float.NaN, Float.NaN, Float.NaN)

        fun getEmptyBounds(): FloatRect = bounds
    }
}
