package unnamed

/**
 * Simple renderer that uses toString.
 */
class ToStringRenderer : ValueRenderer<DisplayItem> {

    override fun render(
        value: DisplayItem,
        options: RenderOptions,
    ): String {
        // Output depends only on the value; options are ignored.
        return value.toString()
    }

}
