/*
 * Declares what a rendering owner supplies: forward and inverse matrix transforms, rect and
 * Long-position mapping with an inverse flag, movement, resizing, measuring, read observation,
 * invalidation and teardown.
 */
package unnamed

interface RenderingOwner {
    fun transform(matrix: FloatArray)

    fun mapRect(rect: cg7, inverse: Boolean)

    fun getInverseMatrix(): FloatArray

    fun setObserver(observer: jt9)

    fun destroy()

    fun mapOffset(position: Long, inverse: Boolean): Long

    fun move(position: Long)

    fun measure(target: c21, size: qo4)

    fun isInBounds(position: Long): Boolean

    fun observeReads(block: (c21, qo4) -> Unit, onCommit: () -> Unit)

    fun invalidate()

    fun inverseTransform(matrix: FloatArray)

    fun resize(size: Long)

    fun refresh()
}
