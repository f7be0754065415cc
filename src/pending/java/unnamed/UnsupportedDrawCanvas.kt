/*
 * Implements Canvas as a single shared object with no state. Each of its overrides throws
 * UnsupportedOperationException before it reads any argument, and no method returns normally.
 * Handing it to drawing code therefore turns the first canvas call, whichever it is, into a
 * failure rather than a silent no-op. Callers cannot use any part of it, so call order does not
 * matter.
 */
package unnamed

/**
 * Canvas that supports no operation; every call throws [UnsupportedOperationException].
 */
internal object UnsupportedDrawCanvas : Canvas {
    /**
     * The exception carries no message, so only the stack trace shows which override was reached.
     */
    override fun e(path: Path, clipOp: Int) {
        throw UnsupportedOperationException()
    }

    override fun d(dx: Float, dy: Float) {
        throw UnsupportedOperationException()
    }

    override fun l() {
        throw UnsupportedOperationException()
    }

    override fun t() {
        throw UnsupportedOperationException()
    }

    override fun o() {
        throw UnsupportedOperationException()
    }

    override fun k(
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
        cx: Float,
        cy: Float,
        isGreaterThanHalf: Boolean,
        paint: Paint
    ) {
        throw UnsupportedOperationException()
    }

    override fun q(x1: Float, y1: Float, x2: Float, y2: Float, startAngle: Float, sweepAngle: Float, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun s(x: Float) {
        throw UnsupportedOperationException()
    }

    override fun c(x1: Float, y1: Float, x2: Float, y2: Float, clipOp: Int) {
        throw UnsupportedOperationException()
    }

    override fun y(
        dx1: Float,
        dy1: Float,
        dx2: Float,
        dy2: Float,
        paint: Paint
    ) {
        throw UnsupportedOperationException()
    }

    override fun x(x: Long, radius: Float, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun h(
        image: oa5,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        paint: Paint
    ) {
        throw UnsupportedOperationException()
    }

    override fun w(bounds: th9, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun u() {
        throw UnsupportedOperationException()
    }

    override fun v(matrix: FloatArray) {
        throw UnsupportedOperationException()
    }

    override fun f(dx: Float, dy: Float) {
        throw UnsupportedOperationException()
    }

    override fun m(image: oa5, topLeftOffset: Long, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun p(start: Long, end: Long, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun r(path: Path, paint: Paint) {
        throw UnsupportedOperationException()
    }

    /**
     * Paint, points and other arguments are never read, so any values passed, empty lists
     * included, lead to the same throw.
     */
    override fun z(
        pointMode: Int,
        points: List<Offset>,
        paint: Paint
    ) {
        throw UnsupportedOperationException()
    }
}
