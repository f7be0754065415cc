/*
 * Measures one lazy-layout item by index and passes the pieces to a subclass: the key and content
 * type come from itemsProvider, the placeables from measurePolicy, and one fixed size from the
 * constraints. The subclass's createPlaceable decides which MeasuredItem results.
 */
package unnamed

abstract class ItemMeasurer(
    private val itemsProvider: LazyItemsProvider,
    private val measurePolicy: LazyMeasureScope,
    private val spanCount: Int
) : MeasuredItemProvider<MeasuredItem>() {
    fun getItemProvider(): ItemProvider? = itemsProvider.a()

    val arrangement: ItemArrangement
        get() = itemsProvider.d()

    override fun measure(index: Int, lane: Int, span: Int, constraints: Long): MeasuredItem {
        // Reorders the arguments: lane and span move after constraints, and the spanCount given to
        // the constructor is appended.
        return measureItem(index, constraints, lane, span, spanCount)
    }

    /**
     * Measures the item at [index]; the constraints must fix either the width or the height.
     */
    fun measureItem(index: Int, constraints: Long, lane: Int, span: Int, spanCount: Int): MeasuredItem {
        val key = itemsProvider.c(index)
        val contentType = itemsProvider.f(index)
        val placeables = measurePolicy.b(index, constraints)
        // The first Constraints check takes priority; only when it fails must the second hold, and
        // failing both sends the fixed-height message to Preconditions6.requireArgument.
        val fixedSize = if (Constraints.j(constraints)) {
            Constraints.n(constraints)
        } else {
            if (!Constraints.i(constraints)) {
                Preconditions6.requireArgument("does not have fixed height")
            }
            Constraints.m(constraints)
        }
        return createPlaceable(index, key, contentType, fixedSize, spanCount, placeables, constraints, lane, span)
    }

    abstract fun createPlaceable(
        index: Int,
        key: Any?,
        contentType: Any?,
        fixedSize: Int,
        spanCount: Int,
        placeables: List<Placeable>,
        constraints: Long,
        lane: Int,
        span: Int
    ): MeasuredItem
}
