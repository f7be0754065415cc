/*
 * Reads EXIF flip and rotation for an image and applies them to a bitmap. applyOrientation
 * mirrors, then rotates around the centre, shifts the result back to the origin and draws it into
 * a new bitmap, recycling the input.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF

object BitmapOrientation {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /**
     * Reads the orientation of the image in [source] when [policy] supports it for [path],
     * otherwise returns [Settings3.DEFAULT].
     */
    fun readOrientation(
        path: String,
        source: ByteSource,
        policy: OrientationPolicy
    ): Settings3 {
        return if (policy.supports(path, source)) {
            val exif = ExifReader(ExifInputStream(source.peek().inputStream()))
            Settings3(exif.isFlipped(), exif.rotationDegrees())
        } else Settings3.DEFAULT
    }

    fun applyOrientation(bitmap: Bitmap, settings: Settings3): Bitmap {
        // Returns the input untouched when neither flip nor rotation applies, so callers may get
        // back the same bitmap.
        if (!settings.isFlipped && !OrientationChecks.isRotated(settings)) return bitmap
        val matrix = Matrix()
        val px = bitmap.width / 2f
        val py = bitmap.height / 2f
        if (settings.isFlipped)
            matrix.postScale(-1f, 1f, px, py)
        if (OrientationChecks.isRotated(settings))
            matrix.postRotate(settings.rotationDegrees.toFloat(), px, py)
        val mappedRect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        matrix.mapRect(mappedRect)
        // Rotating around the centre can move the corner off the origin. For a 100x50 bitmap
        // rotated 90 degrees, the mapped rect starts at (25, -25), so it is shifted back.
        if (mappedRect.left != 0f || mappedRect.top != 0f) {
            matrix.postTranslate(-mappedRect.left, -mappedRect.top)
        }
        val finalBitmap = if (OrientationChecks.swapsDimensions(settings)) {
            Bitmap.createBitmap(bitmap.height, bitmap.width, BitmapConfigs.configOf(bitmap))
        } else Bitmap.createBitmap(bitmap.width, bitmap.height, BitmapConfigs.configOf(bitmap))
        val canvas = Canvas(finalBitmap)
        canvas.drawBitmap(bitmap, matrix, paint)
        // The input is recycled, so callers must not use it after this call.
        bitmap.recycle()
        return finalBitmap
    }
}
