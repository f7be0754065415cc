/*
 * Computes intrinsic sizes for children in a row or column, where getWeight gives each child a
 * weight. The four *Weighted functions return the cross-axis size. They first give weight-0
 * children their max intrinsic main-axis size, within the space left after spacing. They then
 * split what remains among positive-weight children by weight and keep the largest cross-axis
 * answer. The four *Total functions return the main-axis size: fixed children summed, weighted
 * children sized by the largest need per weight unit, plus spacing. Every function returns 0 for
 * an empty list.
 */
package unnamed

/**
 * Intrinsic size calculations for children placed along a main axis with weights and spacing.
 */
internal object IntrinsicSizeCalculator {

    /**
     * contentSize is the available width. Example: contentSize 100, spacing 10, fixed A (max width
     * 30), B weight 1, C weight 3. Spacing leaves 80, and A takes 30, leaving 50. The unit is
     * round(50/4)=13, so B is measured at width 13 and C at 39. The result is the tallest max
     * intrinsic height among A, B and C.
     */
    fun maxHeightWeighted(items: List<IntrinsicMeasurable>, contentSize: Int, spacingSize: Int): Int {
        if (items.isEmpty()) return 0
        // Spacing is capped at contentSize so it alone cannot push the remainder below zero. For
        // example, 5 children with spacing 30 in 100 leaves 0.
        val totalSpacing = minOf((items.size - 1) * spacingSize, contentSize)

        var remainingContentSize = contentSize - totalSpacing
        var weightedHeight = 0
        var totalWeight = 0f
        for (i in items.indices) {
            val childMeasurable = items[i]
            val childWeight = getWeight(childMeasurable.fromNode())
            if (childWeight == 0f) {
                val effectiveContentSize =
                    if (contentSize == Int.MAX_VALUE) contentSize else remainingContentSize
                val childWidth = minOf(childMeasurable.maxIntrinsicWidth(Int.MAX_VALUE), effectiveContentSize)
                // When bounded, childWidth never exceeds the remainder, so the remainder stays at
                // zero or above.
                remainingContentSize -= childWidth
                weightedHeight = maxOf(weightedHeight, childMeasurable.maxIntrinsicHeight(childWidth))
            } else if (childWeight > 0) {
                totalWeight += childWeight
            }
        }
        // Space given to one unit of weight once the fixed children are placed.
        val weightUnitSpace = if (totalWeight == 0f) {
            0
        } else if (contentSize == Int.MAX_VALUE) {
            Int.MAX_VALUE
        } else {
            // Int divided by Float is done in float and rounded to the nearest int. maxOf guards
            // against a negative leftover, which is possible only if a child reports a negative
            // width.
            Math.round(maxOf(remainingContentSize, 0) / totalWeight)
        }
        for (i in items.indices) {
            val child = items[i]
            val weight = getWeight(child.fromNode())
            if (weight > 0) {
                // Each positive-weight child is measured at its rounded share of the unit space,
                // or unbounded when contentSize is unbounded.
                weightedHeight = maxOf(
                    weightedHeight,
                    child.maxIntrinsicHeight(
                        if (weightUnitSpace != Int.MAX_VALUE) Math.round(weightUnitSpace * weight) else Int.MAX_VALUE
                    )
                )
            }
        }
        return weightedHeight
    }

    /**
     * Same two passes as maxHeightWeighted, but heights are read with minIntrinsicHeight. Fixed
     * children are still sized by their max intrinsic width.
     */
    fun minHeightWeighted(items: List<IntrinsicMeasurable>, contentSize: Int, spacingSize: Int): Int {
        if (items.isEmpty()) return 0
        val totalSpacing = minOf((items.size - 1) * spacingSize, contentSize)

        var remainingContentSize = contentSize - totalSpacing
        var weightedHeight = 0
        var totalWeight = 0f
        for (i in items.indices) {
            val childMeasurable = items[i]
            val childWeight = getWeight(childMeasurable.fromNode())
            if (childWeight == 0f) {
                val effectiveContentSize =
                    if (contentSize == Int.MAX_VALUE) contentSize else remainingContentSize
                val childWidth = minOf(childMeasurable.maxIntrinsicWidth(Int.MAX_VALUE), effectiveContentSize)
                remainingContentSize -= childWidth
                weightedHeight = maxOf(weightedHeight, childMeasurable.minIntrinsicHeight(childWidth))
            } else if (childWeight > 0) {
                totalWeight += childWeight
            }
        }
        // Space given to one unit of weight once the fixed children are placed.
        val weightUnitSpace = if (totalWeight == 0f) {
            0
        } else if (contentSize == Int.MAX_VALUE) {
            Int.MAX_VALUE
        } else {
            Math.round(maxOf(remainingContentSize, 0) / totalWeight)
        }
        for (i in items.indices) {
            val child = items[i]
            val weight = getWeight(child.fromNode())
            if (weight > 0) {
                weightedHeight = maxOf(
                    weightedHeight,
                    child.minIntrinsicHeight(
                        if (weightUnitSpace != Int.MAX_VALUE) Math.round(weightUnitSpace * weight) else Int.MAX_VALUE
                    )
                )
            }
        }
        return weightedHeight
    }

    /**
     * Column form: contentSize is the available height. Fixed children take their max intrinsic
     * height, capped by the remainder, and the result is the widest max intrinsic width at the
     * heights they are given.
     */
    fun maxWidthWeighted(items: List<IntrinsicMeasurable>, contentSize: Int, spacingSize: Int): Int {
        if (items.isEmpty()) return 0
        val totalSpacing = minOf((items.size - 1) * spacingSize, contentSize)

        var remainingContentSize = contentSize - totalSpacing
        var weightedWidth = 0
        var totalWeight = 0f
        for (i in items.indices) {
            val childMeasurable = items[i]
            val childWeight = getWeight(childMeasurable.fromNode())
            if (childWeight == 0f) {
                val effectiveContentSize =
                    if (contentSize == Int.MAX_VALUE) contentSize else remainingContentSize
                val childHeight = minOf(childMeasurable.maxIntrinsicHeight(Int.MAX_VALUE), effectiveContentSize)
                remainingContentSize -= childHeight
                weightedWidth = maxOf(weightedWidth, childMeasurable.maxIntrinsicWidth(childHeight))
            } else if (childWeight > 0) {
                totalWeight += childWeight
            }
        }
        // Space given to one unit of weight once the fixed children are placed.
        val weightUnitSpace = if (totalWeight == 0f) {
            0
        } else if (contentSize == Int.MAX_VALUE) {
            Int.MAX_VALUE
        } else {
            Math.round(maxOf(remainingContentSize, 0) / totalWeight)
        }
        for (i in items.indices) {
            val child = items[i]
            val weight = getWeight(child.fromNode())
            if (weight > 0) {
                weightedWidth = maxOf(
                    weightedWidth,
                    child.maxIntrinsicWidth(
                        if (weightUnitSpace != Int.MAX_VALUE) Math.round(weightUnitSpace * weight) else Int.MAX_VALUE
                    )
                )
            }
        }
        return weightedWidth
    }

    /**
     * Same as maxWidthWeighted, but widths are read with minIntrinsicWidth. Fixed children are
     * still sized by their max intrinsic height.
     */
    fun minWidthWeighted(items: List<IntrinsicMeasurable>, contentSize: Int, spacingSize: Int): Int {
        if (items.isEmpty()) return 0
        val totalSpacing = minOf((items.size - 1) * spacingSize, contentSize)

        var remainingContentSize = contentSize - totalSpacing
        var weightedWidth = 0
        var totalWeight = 0f
        for (index in items.indices) {
            val item = items[index]
            val childWeight = getWeight(item.fromNode())
            if (childWeight == 0f) {
                val effectiveContentSize =
                    if (contentSize == Int.MAX_VALUE) contentSize else remainingContentSize
                val childHeight = minOf(item.maxIntrinsicHeight(Int.MAX_VALUE), effectiveContentSize)
                remainingContentSize -= childHeight
                weightedWidth = maxOf(weightedWidth, item.minIntrinsicWidth(childHeight))
            } else if (childWeight > 0) {
                totalWeight += childWeight
            }
        }
        // Space given to one unit of weight once the fixed children are placed.
        val weightUnitSpace = if (totalWeight == 0f) {
            0
        } else if (contentSize == Int.MAX_VALUE) {
            Int.MAX_VALUE
        } else {
            Math.round(maxOf(remainingContentSize, 0) / totalWeight)
        }
        for (index in items.indices) {
            val child = items[index]
            val weight = getWeight(child.fromNode())
            if (weight > 0) {
                weightedWidth = maxOf(
                    weightedWidth,
                    child.minIntrinsicWidth(
                        if (weightUnitSpace != Int.MAX_VALUE) Math.round(weightUnitSpace * weight) else Int.MAX_VALUE
                    )
                )
            }
        }
        return weightedWidth
    }

    /**
     * Here contentSize is the cross-axis height passed to each child. All weighted children must
     * share one space per weight unit, so the largest width/weight wins and is multiplied by the
     * total weight. Example: fixed 40, weight-1 child 30, weight-2 child 50, spacing 8. The unit
     * is max(30, 25)=30, giving 90 + 40 + 16 = 146.
     */
    fun maxWidthTotal(items: List<IntrinsicMeasurable>, contentSize: Int, spacingSize: Int): Int {
        if (items.isEmpty()) return 0
        var sizeWithFixedChildren = 0
        var weightUnitSpace = 0
        var weightSum = 0f
        for (index in items.indices) {
            val item = items[index]
            val weight = getWeight(item.fromNode())
            val width = item.maxIntrinsicWidth(contentSize)
            if (weight == 0f) {
                sizeWithFixedChildren += width
            } else if (weight > 0) {
                // Division is in float and then rounded. For example, width 45 with weight 2 gives
                // round(22.5)=23.
                weightUnitSpace = maxOf(weightUnitSpace, Math.round(width / weight))
                weightSum += weight
            }
        }
        // Spacing is counted between every pair of adjacent children, including negative-weight
        // ones whose own size is not added.
        return Math.round(weightUnitSpace * weightSum) +
            sizeWithFixedChildren +
            spacingSize * (items.size - 1)
    }

    /**
     * Column form of maxWidthTotal: each child's minIntrinsicHeight at the given width feeds the
     * same fixed-sum and per-unit rule.
     */
    fun minHeightTotal(items: List<IntrinsicMeasurable>, contentSize: Int, spacingSize: Int): Int {
        if (items.isEmpty()) return 0
        var sizeWithFixedChildren = 0
        var weightUnitSpace = 0
        var weightSum = 0f
        for (index in items.indices) {
            val item = items[index]
            val weight = getWeight(item.fromNode())
            val height = item.minIntrinsicHeight(contentSize)
            if (weight == 0f) {
                sizeWithFixedChildren += height
            } else if (weight > 0) {
                weightUnitSpace = maxOf(weightUnitSpace, Math.round(height / weight))
                weightSum += weight
            }
        }
        return Math.round(weightUnitSpace * weightSum) +
            sizeWithFixedChildren +
            spacingSize * (items.size - 1)
    }

    /**
     * Column form using maxIntrinsicHeight; the totaling rule is the same as in maxWidthTotal.
     */
    fun maxHeightTotal(items: List<IntrinsicMeasurable>, contentSize: Int, spacingSize: Int): Int {
        if (items.isEmpty()) return 0
        var sizeWithFixedChildren = 0
        var weightUnitSpace = 0
        var weightSum = 0f
        for (index in items.indices) {
            val item = items[index]
            val weight = getWeight(item.fromNode())
            val height = item.maxIntrinsicHeight(contentSize)
            if (weight == 0f) {
                sizeWithFixedChildren += height
            } else if (weight > 0) {
                weightUnitSpace = maxOf(weightUnitSpace, Math.round(height / weight))
                weightSum += weight
            }
        }
        return Math.round(weightUnitSpace * weightSum) +
            sizeWithFixedChildren +
            spacingSize * (items.size - 1)
    }

    /**
     * Row form using minIntrinsicWidth; the totaling rule is the same as in maxWidthTotal.
     */
    fun minWidthTotal(items: List<IntrinsicMeasurable>, contentSize: Int, spacingSize: Int): Int {
        if (items.isEmpty()) return 0
        var sizeWithFixedChildren = 0
        var weightUnitSpace = 0
        var weightSum = 0f
        for (index in items.indices) {
            val item = items[index]
            val weight = getWeight(item.fromNode())
            val width = item.minIntrinsicWidth(contentSize)
            if (weight == 0f) {
                sizeWithFixedChildren += width
            } else if (weight > 0) {
                weightUnitSpace = maxOf(weightUnitSpace, Math.round(width / weight))
                weightSum += weight
            }
        }
        return Math.round(weightUnitSpace * weightSum) +
            sizeWithFixedChildren +
            spacingSize * (items.size - 1)
    }
}
