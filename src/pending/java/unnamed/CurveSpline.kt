/*
 * Evaluates a piecewise 2D path over knot intervals, where each interval holds one segment per
 * interleaved x,y pair of control points. A segment is either a straight line or a quarter ellipse
 * centred at (startX, endY) or (endX, startY), walked at even arc-length speed through a lookup
 * table. The constructor turns each interval's kind into a mode and builds the segments. pointsAt
 * writes positions and tangentsAt writes derivatives into dest as x,y pairs.
 */
package unnamed

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

internal class CurveSpline(kinds: IntArray, knots: FloatArray, controlPoints: Array<FloatArray>) {
    private val extrapolate = true
    private val segments: Array<Array<CurveSegment>>

    init {
        // There is one interval per adjacent knot pair, so knots needs at least two entries and
        // controlPoints needs knots.size rows.
        val knotCount = knots.size - 1
        val result = Array(knotCount) {
            arrayOf<CurveSegment>()
        }

        // Last direction chosen by kinds 1, 2 and 3; kind 3 flips it.
        var previousMode = 1
        var mode = 1

        // A kind outside 0..5 keeps the mode of the previous interval.
        for (i in 0 until knotCount) {
            when (kinds[i]) {
                // Mode 3 is always built as a straight line; modes 4 and 5 choose the arc
                // direction from the sign of each segment's y change.
                0 -> mode = 3
                1 -> {
                    previousMode = 1
                    mode = previousMode
                }
                2 -> {
                    previousMode = 2
                    mode = previousMode
                }
                3 -> {
                    previousMode = when (previousMode) {
                        1 -> 2
                        else -> 1
                    }
                    mode = previousMode
                }
                4 -> mode = 4
                5 -> mode = 5
            }

            val cp = controlPoints[i]
            val cn = controlPoints[i + 1]
            val start = knots[i]
            val end = knots[i + 1]
            // This is the number of x,y pairs, rounded up: 4 floats give 2 segments reading
            // indices 0,1 and 2,3, each ending at the same indices in the next knot's row.
            val count = (cp.size shr 1) + (cp.size and 1)
            val segments = Array(count) {
                val base = it shl 1
                CurveSegment(
                    mode,
                    start,
                    end,
                    cp[base],
                    cp[base + 1],
                    cn[base],
                    cn[base + 1]
                )
            }
            result[i] = segments
        }

        segments = result
    }

    fun pointsAt(x1: Float, dest: FloatArray) {
        val numCurves = segments.size

        var x = x1
        // All segments of one interval share its domain, so the first segment of each end interval
        // gives the bounds.
        val min = segments[0][0].domainStart
        val max = segments[numCurves - 1][0].domainEnd
        val length = dest.size

        if (extrapolate) {
            // Outside the range, continue linearly from the nearest end.
            if (x < min || x > max) {
                val currentCurve: Int

                if (x > max) {
                    x = max
                    currentCurve = numCurves - 1
                } else {
                    x = min
                    currentCurve = 0
                }

                // Distance past the end. For example, a line from (0,0) to (10,0) over 0..1,
                // evaluated at 1.5, clamps x to 1, gets deltaX 0.5 and writes 10 + 0.5 * 10 = 15.
                val deltaX = x1 - x

                var i = 0
                var seg = 0
                while (i < length - 1) {
                    val segment = segments[currentCurve][seg]
                    if (segment.linear) {
                        dest[i] = segment.interpolateX(x) + deltaX * segment.offsetX
                        dest[i + 1] = segment.interpolateY(x) + deltaX * segment.offsetY
                    } else {
                        // updateAngle must come before the derivative reads, which use the stored
                        // sine and cosine.
                        segment.updateAngle(x)

                        dest[i] = segment.offsetX + segment.tangentX * segment.sinAngle + segment.derivativeX * deltaX
                        dest[i + 1] = segment.offsetY + segment.tangentY * segment.cosAngle + segment.derivativeY * deltaX
                    }

                    i += 2
                    seg++
                }

                return
            }
        } else {
            x = Math.min(Math.max(x, min), max)
        }

        var foundPoint = false

        // The first interval in order whose end is at or beyond x fills every pair, and the scan
        // then stops.
        for (seg in segments.indices) {
            var i = 0
            var curveIdx = 0

            while (i < length - 1) {
                val segment = segments[seg][curveIdx]
                if (x <= segment.domainEnd) {
                    if (segment.linear) {
                        dest[i] = segment.interpolateX(x)
                        dest[i + 1] = segment.interpolateY(x)
                    } else {
                        segment.updateAngle(x)
                        dest[i] = segment.offsetX + segment.tangentX * segment.sinAngle
                        dest[i + 1] = segment.offsetY + segment.tangentY * segment.cosAngle
                    }

                    foundPoint = true
                }

                i += 2
                curveIdx++
            }

            if (foundPoint) {
                break
            }
        }
    }

    /**
     * Works like pointsAt, except that x is always clamped; lines write their constant slope and
     * arcs their derivative at x.
     */
    fun tangentsAt(offset: Float, dest: FloatArray) {
        val min = segments[0][0].domainStart
        val max = segments[segments.size - 1][0].domainEnd

        var x = offset
        if (x < min) {
            x = min
        }
        if (x > max) {
            x = max
        }
        val length = dest.size

        var foundTangent = false

        for (seg in segments.indices) {
            var i = 0
            var curveIdx = 0

            while (i < length - 1) {
                val segment = segments[seg][curveIdx]
                if (x <= segment.domainEnd) {
                    if (segment.linear) {
                        dest[i] = segment.offsetX
                        dest[i + 1] = segment.offsetY
                    } else {
                        segment.updateAngle(x)
                        dest[i] = segment.derivativeX
                        dest[i + 1] = segment.derivativeY
                    }

                    foundTangent = true
                }

                i += 2
                curveIdx++
            }

            if (foundTangent) {
                break
            }
        }
    }

    class CurveSegment(
        mode: Int,
        val domainStart: Float,
        val domainEnd: Float,
        private val startX: Float,
        private val startY: Float,
        private val endX: Float,
        private val endY: Float
    ) {
        /**
         * -1 centres the arc on (endX, startY) and measures its angle from the domain end; 1
         * centres it on (startX, endY) and measures from the start.
         */
        private val sign: Float
        private val scale: Float
        /**
         * Holds the angle fraction for each arc-length fraction i/100.
         */
        private val lengthTable = FloatArray(101)

        @JvmField val tangentX: Float
        @JvmField val tangentY: Float
        @JvmField val offsetX: Float
        @JvmField val offsetY: Float
        /**
         * Set by updateAngle and read later, so every evaluation on the spline overwrites it.
         */
        var sinAngle = 0f
            private set
        var cosAngle = 0f
            private set
        private val lengthScale: Float
        private var arcLength = 0f
        @JvmField val linear: Boolean

        init {
            val deltaX = endX - startX
            val deltaY = endY - startY
            // Mode 1 always flips, mode 2 never does, mode 4 flips when y rises and mode 5 when y
            // falls.
            val signed = mode == 1 || (if (mode == 4) deltaY > 0f else mode == 5 && deltaY < 0f)

            sign = if (signed) -1f else 1f
            scale = 1f / (domainEnd - domainStart)

            // Mode 3, or a change under 0.001 on either axis, which would flatten the ellipse,
            // uses straight interpolation.
            if (mode == 3 || abs(deltaX) < 0.001f || abs(deltaY) < 0.001f) {
                linear = true

                arcLength = hypot(deltaY, deltaX)
                lengthScale = arcLength * scale
                offsetX = deltaX * scale
                offsetY = deltaY * scale
                tangentX = Float.NaN
                tangentY = Float.NaN
            } else {
                linear = false

                // With sign 1 the point is (startX + deltaX sin, endY - deltaY cos): the start at
                // angle 0 and the end at a right angle. Sign -1 puts the end at angle 0.
                tangentX = deltaX * sign
                tangentY = deltaY * -sign
                offsetX = if (sign == -1f) endX else startX
                offsetY = if (sign == -1f) startY else endY

                buildLengthTable(startX, startY, endX, endY)
                lengthScale = arcLength * scale
            }
        }

        // Samples the quarter ellipse and maps evenly spaced arc length fractions to angle fractions.
        fun buildLengthTable(peakX: Float, peakY: Float, startX: Float, startY: Float) {
            // The segment's start is passed as peak and its end as start, so these are endX -
            // startX and startY - endY.
            val deltaX = startX - peakX
            val deltaY = peakY - startY

            val table = acquire()
            // Samples angles in equal steps up to 90 degrees and sums chord lengths into table as
            // cumulative arc length.
            val sampleCount = table.size - 1
            var arcLength = 0f
            var prevX = 0f
            var prevY = deltaY

            for (i in 1..sampleCount) {
                val angle = (i * 90.0 / sampleCount * (Math.PI / 180.0)).toFloat()
                val sin = kotlin.math.sin(angle)
                val cos = kotlin.math.cos(angle)
                val x = sin * deltaX
                val y = cos * deltaY

                val deltaSpan = hypot(x - prevX, y - prevY)
                arcLength += deltaSpan
                table[i] = arcLength

                prevX = x
                prevY = y
            }

            this.arcLength = arcLength

            // Turns the cumulative lengths into fractions of the total, so the last sample becomes
            // 1.
            for (i in 1..sampleCount) {
                table[i] /= arcLength
            }

            for (i in lengthTable.indices) {
                val key = i.toFloat() / (lengthTable.size - 1).toFloat()
                // Inverts the table: finds where arc fraction key falls among the samples and
                // reads back an angle fraction.
                val result = table.binarySearch(key)

                lengthTable[i] = if (result >= 0) {
                    result / sampleCount.toFloat()
                } else if (result == -1) {
                    0f
                } else {
                    // The insertion point is -result - 1, so result -5 places key between samples
                    // 3 and 4 and gives (3 + fraction) / sampleCount.
                    val nextIndex = -result
                    val index = nextIndex - 2
                    (index + (key - table[index]) / (table[nextIndex - 1] - table[index])) / sampleCount.toFloat()
                }
            }
        }

        private fun interpolateLength(key: Float): Float {
            if (key <= 0f) {
                return 0f
            } else if (key >= 1f) {
                return 1f
            }

            // e.g. key 0.255 gives 25.5, halfway between entries 25 and 26.
            val index = key * (lengthTable.size - 1).toFloat()
            val nextIndex = index.toInt()
            val min = lengthTable[nextIndex]
            val max = lengthTable[nextIndex + 1]

            return min + (index - nextIndex) * (max - min)
        }

        fun updateAngle(lerpResult: Float) {
            // Distance from the end that sits at angle 0; scaled to 0..1, it maps through the
            // table to a quarter turn.
            val lerpFactor = if (sign == -1f) domainEnd - lerpResult else lerpResult - domainStart
            val angle = 1.5707964f * interpolateLength(lerpFactor * scale)

            sinAngle = sin(angle)
            cosAngle = cos(angle)
        }

        fun interpolateX(t: Float) = startX + (t - domainStart) * scale * (endX - startX)
        fun interpolateY(t: Float) = startY + (t - domainStart) * scale * (endY - startY)
        val derivativeX: Float
            get() {
                // Derivative of the point with respect to the angle, rescaled to lengthScale for
                // constant speed and multiplied by sign because the angle runs backward when sign
                // is -1.
                val vectorX = tangentX * cosAngle
                val vectorY = tangentY * -sinAngle
                val scale = lengthScale / hypot(vectorX, vectorY)

                return sign * vectorX * scale
            }
        val derivativeY: Float
            get() {
                val vectorX = tangentX * cosAngle
                val vectorY = tangentY * -sinAngle
                val scale = lengthScale / hypot(vectorX, vectorY)

                return sign * vectorY * scale
            }
    }
}
