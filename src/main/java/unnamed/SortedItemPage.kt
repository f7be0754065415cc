package unnamed

import java.util.Comparator

abstract class SortedItemPage : BasePage() {

    val items = mutableListOf<ItemNode>()
    /**
     * Delegates to compareItems, so any subclass sorting items follows the same order.
     */
    private val comparator = Comparator<ItemNode> { first, second -> compareItems(first, second) }

    fun addItem(item: ItemNode) {
        items.add(item)
    }

    // Toggle items sort first; otherwise compares the primary texts ignoring case.
    fun compareItems(first: ItemNode, second: ItemNode): Int {
        val firstText = first.getPrimaryText()
        val secondText = second.getPrimaryText()
        if (first is ToggleItem) return if (second is ToggleItem) 0 else -1
        if (second is ToggleItem) return 1
        // An empty text sorts before any non-empty text; two empty texts compare as equal.
        if (StringUtils.isEmpty(firstText) || StringUtils.isEmpty(secondText)) {
            return StringUtils.isEmpty(secondText).compareTo(StringUtils.isEmpty(firstText))
        }
        return firstText.compareTo(secondText, true)
    }
}
