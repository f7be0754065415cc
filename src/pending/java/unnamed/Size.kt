/*
 * Size presets built with sizeOf; only MEDIUM and XLARGE are public.
 */
package unnamed

/**
 * 尺寸
 */
interface Size {
    companion object {
        private val SMALL: Size = sizeOf(0)
        val MEDIUM: Size = sizeOf(1)
        private val DEFAULT: Size = sizeOf(3)
        private val LARGE: Size = sizeOf(4)
        val XLARGE: Size = sizeOf(2)
    }
}
