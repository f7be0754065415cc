package unnamed

/**
 * The last measured size, in pixels, of the now playing layout (LayoutSizeListener records it
 * once the layout has been laid out with a non-zero size); 0 until then.
 */
object LayoutSizes {
    var lastWidth: Int = 0
    var lastHeight: Int = 0
}
