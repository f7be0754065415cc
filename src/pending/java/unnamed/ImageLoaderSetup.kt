package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import kotlinx.coroutines.sync.Semaphore

/**
 * Registers the Android mappers, keyers, fetchers and decoders.
 */
internal fun ComponentRegistry.Builder.registerComponents(
    options: ImageLoaderImpl.Options,
): ComponentRegistry.Builder {
    add(ToUriAdapter(), Uri::class)
    add(ToDrawableAdapter(), Int::class)
    add(ToFileAdapter(), ImageUri::class)

    // Fetchers
    add(AssetFetcher.Factory(), ImageUri::class)
    add(ContentFetcher.Factory(), ImageUri::class)

    add(ResourceFetcher.Factory(), ImageUri::class)
    add(DrawableSourceFetcher.Factory(), Drawable::class)
    add(BitmapFetcher.Factory(), Bitmap::class)

    // Both decoders share one semaphore that limits parallel decoding.
    val parallelismLock = Semaphore(options.decodingParallelism)
    // The platform decoder is added only on Q or later, when enabled, and with the performance
    // EXIF policy.
    if (options.usesAnimatedDecoder()) {
        add(PlatformImageDecoder.Factory(parallelismLock))
    }

    add(BitmapDecoder.Factory(parallelismLock, options.exifOrientationPolicy))

    return this
}

/**
 * Returns true if the platform image decoder may be used with these options.
 */
private fun ImageLoaderImpl.Options.usesAnimatedDecoder(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && imageDecoderEnabled &&
        exifOrientationPolicy == ExifOrientationPolicy.RESPECT_PERFORMANCE
}

/**
 * Returns the [Target3] for [lazyRequest]: the one of the target's view for view targets,
 * otherwise a new one-shot one.
 */
fun ImageRequest.resolveTarget(lazyRequest: PendingResult<out ImageResult>): Target3 {
    // View targets reuse the target attached to their view; every other request gets a new
    // one-shot target.
    return when (target) {
        is ViewTarget<*> -> {webUrlForId((target as ViewTarget<*>).view)
            .resolveTarget(lazyRequest)}
        else -> {OneShotTarget(lazyRequest)}
    }
}

/**
 * True for a view target or a view size resolver, and also whenever any lifecycle is set.
 */
internal val ImageRequest.isViewTarget: Boolean
    get() = target is ViewTarget<*> || sizeResolver is ViewSizeResolver<*> || lifecycle != null
