package unnamed

/** Returns `aDestinationValues` plus the items of `aSrcValues` whose index lies in [aStartIndex, aLength],
 * sorted by index. Returns an empty list if `aSrcValues` is empty. */
fun <T : IndexedItem> filterByIndexRange(
    aStartIndex: Int,
    aLength: Int,
    aSrcValues: List<T>,
    aDestinationValues: List<T>
): List<T> {
    // An empty source also drops the destination items.
    if(aSrcValues.isEmpty()) {
        return emptyList()
    }

    val aRet = aDestinationValues.toMutableList()

    for(aItem in aSrcValues) {
        // aLength is an inclusive end index: start 2 and length 5 keep indices 2 to 5.
        if((aItem.index in aStartIndex..aLength)) {
            aRet.add(aItem)
        }
    }

    // The sort is stable, so destination items stay ahead of equal indices.
    aRet.sortWith(byIndex)

    return aRet
}

private val byIndex = Comparator<IndexedItem> { aA, aB -> aA.index.compareTo(aB.index) }
