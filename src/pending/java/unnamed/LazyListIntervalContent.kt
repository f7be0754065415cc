/*
 * Builds lazy list content as a single interval covering itemCount items, all rendered by the one
 * content lambda and keyed by the optional key function; the interval list is created once, at
 * construction.
 */
package unnamed

import androidx.compose.runtime.Composable

internal class LazyListIntervalContent(
    private val content: @Composable LazyItemScope.(index: Int) -> Unit,
    private val key: ((index: Int) -> Any)?,
    private val itemCount: Int
) : LazyLayoutIntervalContent<LazyListInterval>() {
    override val intervals: IntervalList<LazyListInterval> = MutableIntervalList<LazyListInterval>().apply {
        addInterval(
            size = itemCount,
            value = LazyListInterval(
                key = key,
                content = content
            )
        )
    }
}
