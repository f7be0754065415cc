/*
 * Reads row and column layout data from a child's parentData, treating any other type as null. The
 * helpers then supply defaults for a null value: a weight of 0, fill set to true, no cross-axis
 * alignment and a relative flag of false.
 */
package unnamed

fun fromHolder(it: Placeable): RowColumnParentData? {
    val data = it.parentData
    val parentData = if (data is RowColumnParentData) data else null

    return parentData
}

fun fromNode(it: IntrinsicMeasurable): RowColumnParentData? {
    val data = it.parentData
    val parentData = if (data is RowColumnParentData) data else null

    return parentData
}

fun getInner(parentData: RowColumnParentData?): CrossAxisAlignment? {
    val alignment: CrossAxisAlignment?
    if (parentData != null) {
        alignment = parentData.crossAxisAlignment
    } else {
        alignment = null
    }

    return alignment
}

fun getWeight(parentData: RowColumnParentData?): Float {
    val weight = if (parentData != null) parentData.weight else 0.0F
    return weight
}

fun isEnabledOrTrue(parentData: RowColumnParentData?): Boolean {
    // With no parent data the child is treated as filling.
    return if (parentData != null) parentData.fill else true
}

fun isInnerEnabled(parentData: RowColumnParentData?): Boolean {
    val inner = getInner(parentData)
    // False both when there is no parent data and when it carries no cross-axis alignment.
    return if (inner != null) inner.isRelative else false
}
