/*
 * Helpers that create draw paths backed by Android paths, map path directions to Android's
 * direction values, and throw IllegalStateException with a given message.
 */
package unnamed

import android.graphics.Path

fun createPath(): DrawPath = AndroidDrawPath()

fun wrapPath(path: Path): DrawPath = AndroidDrawPath(path)

fun DrawPath.Direction.toAndroidDirection(): Path.Direction {
    return directionOf(this)
}

fun fail(message: String) {
    throw IllegalStateException(message)
}

private fun directionOf(direction: DrawPath.Direction): Path.Direction {
    return when (direction) {
        DrawPath.Direction.CounterClockwise -> Path.Direction.CCW
        DrawPath.Direction.Clockwise -> Path.Direction.CW
    }
}
