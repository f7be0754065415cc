/*
 * Keeps shared empty arrays and an empty spline for callers that need placeholder values. It also
 * has small helpers that clamp a time into an interpolator's span, sample an interpolator at a
 * millisecond time, and wrap an optional vector as a per-index ShapeProvider.
 */
package unnamed

private val EMPTY_INTS = IntArray(0)
private val EMPTY_FLOATS = FloatArray(0)
private val EMPTY_PATH_DATA = CurveSpline(
    IntArray(2),
    FloatArray(2),
    arrayOf(
        FloatArray(2),
        FloatArray(2)
    )
)

fun getEmptyInts(): IntArray {
    return EMPTY_INTS
}

fun getEmptyFloats(): FloatArray {
    return EMPTY_FLOATS
}

fun getEmptyPathData(): CurveSpline {
    return EMPTY_PATH_DATA
}

fun clampToDuration(interpolator: Interpolator<*>, millis: Long): Long {
    // Example: with startTime 100 and duration 500, millis 50 gives -50, clamped to 0, and millis
    // 700 gives 600, clamped to 500.
    var l1 = millis - interpolator.startTime
    val l2 = interpolator.duration
    if (l1 < 0L) {
        l1 = 0L
    }
    return if (l1 > l2) l2 else l1
}

fun <V : Vector> sampleAtMillis(
    interpolator: Interpolator2<V>,
    millis: Long,
    v1: V,
    v2: V,
    v3: V
): V {
    // Milliseconds become nanoseconds by multiplying by 1000000, with no overflow check.
    return interpolator.getValueAtNanos(
        millis * 1000000L,
        v1,
        v2,
        v3
    )
}

fun <V : Vector> createProvider(vector: V?, f: Float, f1: Float): ShapeProvider {
    return buildProvider(vector, f, f1)
}

private fun <V : Vector> buildProvider(vector: V?, f: Float, f1: Float): ShapeProvider {
    // With a vector, one ShapePoint per element is built eagerly when the provider is created;
    // without one, every index returns the same point, so any index is accepted.
    return if (vector != null) {
        object : ShapeProvider {
            private val points: Array<ShapePoint> = run {
                val size = vector.size()
                Array(size) { index ->
                    ShapePoint(
                        f,
                        f1,
                        vector.get(index)
                    )
                }
            }

            override fun get(index: Int): ShapePoint {
                return points[index]
            }
        }
    } else {
        object : ShapeProvider {
            private val point: ShapePoint = ShapePoint(f, f1)

            override fun get(index: Int): ShapePoint {
                return point
            }
        }
    }
}
