package unnamed

/**
 * TextLayoutHolder
 *
 * Holds a [MediaQuery] and an optional [TextLayout].
 */
internal open class TextLayoutHolder(
    val style: MediaQuery?,
    val layout: TextLayout?,
) {
    companion object {
        /**
         * Shared instance with neither style nor layout; both helper methods treat it as having no
         * layout.
         */
        @JvmStatic
        val EMPTY = TextLayoutHolder(
            style = null,
            layout = null,
        )
    }

    fun copy(style: MediaQuery? = this.style, layout: TextLayout? = this.layout): TextLayoutHolder {
        return TextLayoutHolder(style, layout)
    }

    /**
     * Asks the layout for the region between the two offsets; null without a layout.
     */
    open fun getCharacterRect(index: Int, orientation: Int): LayoutRegion? {
        return layout?.regionFor(index, orientation)
    }

    /**
     * True when the layout overflows and its overflow mode is not [Overflow.Visible].
     */
    open fun isLayoutReady(): Boolean {
        // Short-circuits on a null layout, so input() and hasOverflow() are called only when a
        // layout exists.
        return layout != null && layout.input().overflow() != Overflow.Visible && layout.hasOverflow()
    }
}
