package unnamed

import android.os.Trace
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope

/**
 * Return a remembered [AsyncPainter] for [model].
 *
 * @param model The value to load.
 * @param imageLoader The loader handed to the painter's arguments.
 * @param transform Set as the painter's state transformation.
 * @param onState Called when the state of this painter changes.
 * @param contentScale Determines how to scale the image.
 * @param filterQuality Sampling applied to the image when it is drawn.
 */
@Composable
fun rememberAsyncImagePainter(
    model: Any?,
    imageLoader: AppGraph,
    transform: (AsyncPainter.State) -> AsyncPainter.State = AsyncPainter.defaultTransform(),
    onState: ((AsyncPainter.State) -> Unit)? = null,
    contentScale: ScaleMode = ScaleMode.defaultScale(),
    filterQuality: Int = SamplingMode.defaultSampling(),
): AsyncPainter {
    return rememberAsyncPainterImpl(ImageInput(model, LocalImageContext.current, imageLoader), transform, onState, contentScale, filterQuality )
}

@Composable
private fun rememberAsyncPainterImpl(
    input: ImageInput,
    transform: (AsyncPainter.State) -> AsyncPainter.State,
    onState: ((AsyncPainter.State) -> Unit)?,
    contentScale: ScaleMode,
    filterQuality: Int,
): AsyncPainter {
    // endSection sits in finally so the trace section is closed even when building the request
    // throws.
    Trace.beginSection("rememberAsyncImagePainter")
    try {
        // Build and check the request.
        val request = ImageRequestUtils.rememberRequest(input.model)
            ImageRequestUtils.checkRequest(request)
        val args1 = AsyncPainter.Args(input.loader, request, input.context)
        // Without keys, the painter is created once per call site. Later inputs reach it only
        // through the assignments below.
        val painter = remember { AsyncPainter(args1) }

        // Update the painter's fields.
        val scope = rememberCoroutineScope()
        // These fields are reassigned on every recomposition, so the remembered painter always
        // holds the latest arguments.
        painter.scope = scope
        painter.transform = transform
        painter.onState = onState
        painter.contentScale = contentScale
        painter.filterQuality = filterQuality
        painter.imageLoader = ImageRequestUtils.currentImageLoader()
        painter.args = args1
        return painter
    } finally {
        Trace.endSection()
    }
}
