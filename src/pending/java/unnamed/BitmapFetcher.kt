/*
 * Turns an in-memory Bitmap into an image result: the Factory makes one fetcher per bitmap, and
 * fetch wraps it unsampled as a memory-sourced drawable.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

class BitmapFetcher(private val bitmap: Bitmap, private val options: Options) : Fetcher {

    override suspend fun fetch(): FetchResult {

        val drawable: Image = BitmapDrawable(options.context.resources, bitmap).asImage()
        return ImageFetchResult(image = drawable, isSampled = false, dataSource = DataSource.MEMORY)
    }

    class Factory : Fetcher.Factory<Bitmap> {
        override fun create(data: Bitmap, options: Options, imageLoader: ImageLoader): Fetcher =
            BitmapFetcher(data, options)
    }
}
