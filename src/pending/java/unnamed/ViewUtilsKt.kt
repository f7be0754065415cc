/*
 * Extension functions that delegate to private helpers. They check view ancestry, test
 * configuration changes against a field mask, fetch a composition root, and multiply or translate
 * 4x4 row-major float matrices in place. Matrix arrays need at least 16 elements.
 */
package unnamed

import android.content.res.Configuration
import android.view.View
import android.view.ViewParent

public fun View.containsDescendant(child: View): Boolean = isAncestorView(this, child)

public fun Configuration.hasConfigChanges(other: Configuration): Boolean = isConfigDifferent(this, other)

public fun View.getCompositionRoot(): CompositionRoot = createCompositionRoot(this)

/**
 * Replaces this with rhs times this.
 */
public fun FloatArray.multiplyMatrices(rhs: FloatArray) {
    multiplyInto(this, rhs)
}

public fun FloatArray.translateMatrix(
    dx: Float,
    dy: Float,
    array: FloatArray
) {
    translateInto(this, dx, dy, array)
}

private fun isAncestorView(
    ancestor: View,
    child: View
): Boolean {
    // A view is not counted as its own ancestor.
    if (child == ancestor) {
        return false
    }
    // Walks up the parent chain until it reaches the ancestor or runs out of parents.
    var parent: ViewParent? = child.parent
    while (parent != null) {
        if (parent == ancestor) {
            return true
        }
        parent = parent.parent
    }
    return false
}

// Checks whether any of the masked configuration fields differ.
private fun isConfigDifferent(
    current: Configuration,
    updated: Configuration
): Boolean = current.diff(updated) and 0xafff1d80.toInt() != 0

private fun multiplyRowColumn(
    row: FloatArray,
    rowOffset: Int,
    column: FloatArray,
    columnOffset: Int
): Float {
    // The row starts at rowOffset*4, and the column steps by 4. For example, row 1 with column 2
    // pairs row[4..7] with column[2], [6], [10] and [14].
    val offset = rowOffset * 4
    return row[offset + 0] * column[columnOffset + 0] +
        row[offset + 1] * column[columnOffset + 4] +
        row[offset + 2] * column[columnOffset + 8] +
        row[offset + 3] * column[columnOffset + 12]
}

private fun createCompositionRoot(view: View): CompositionRoot {
    ViewSupport.setMode(view, 1)
    return ViewSupport.getCompositionRoot(view)
}

/**
 * Identity function handed out by getIdentityTransform.
 */
private var IdentityTransform: (TransformTarget) -> TransformTarget = { it }

public fun getIdentityTransform(): (TransformTarget) -> TransformTarget = IdentityTransform

// Stores rhs * lhs (4x4, row-major) into lhs.
private fun multiplyInto(lhs: FloatArray, rhs: FloatArray) {
    // All sixteen results are computed before any write, because each result reads lhs entries
    // that the writes below overwrite.
    val x0 = multiplyRowColumn(rhs, 0, lhs, 0)
    val x1 = multiplyRowColumn(rhs, 0, lhs, 1)
    val x2 = multiplyRowColumn(rhs, 0, lhs, 2)
    val x3 = multiplyRowColumn(rhs, 0, lhs, 3)
    val y0 = multiplyRowColumn(rhs, 1, lhs, 0)
    val y1 = multiplyRowColumn(rhs, 1, lhs, 1)
    val y2 = multiplyRowColumn(rhs, 1, lhs, 2)
    val y3 = multiplyRowColumn(rhs, 1, lhs, 3)
    val z0 = multiplyRowColumn(rhs, 2, lhs, 0)
    val z1 = multiplyRowColumn(rhs, 2, lhs, 1)
    val z2 = multiplyRowColumn(rhs, 2, lhs, 2)
    val z3 = multiplyRowColumn(rhs, 2, lhs, 3)
    val w0 = multiplyRowColumn(rhs, 3, lhs, 0)
    val w1 = multiplyRowColumn(rhs, 3, lhs, 1)
    val w2 = multiplyRowColumn(rhs, 3, lhs, 2)
    val w3 = multiplyRowColumn(rhs, 3, lhs, 3)
    lhs[0] = x0
    lhs[1] = x1
    lhs[2] = x2
    lhs[3] = x3
    lhs[4] = y0
    lhs[5] = y1
    lhs[6] = y2
    lhs[7] = y3
    lhs[8] = z0
    lhs[9] = z1
    lhs[10] = z2
    lhs[11] = z3
    lhs[12] = w0
    lhs[13] = w1
    lhs[14] = w2
    lhs[15] = w3
}

private fun translateInto(
    target: FloatArray,
    x: Float,
    y: Float,
    buffer: FloatArray
) {
    // The buffer is scratch space and is overwritten with a pure translation before being
    // multiplied into the target.
    MatrixUtils.resetToIdentity(buffer)
    MatrixUtils.translate(buffer, x, y)
    multiplyInto(target, buffer)
}
