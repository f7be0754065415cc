package unnamed

import android.content.Context
import android.graphics.Typeface
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Loads a font synchronously by resolving the font resource ID directly.
 */
fun loadFont(font: ResourceFont, context: Context): Typeface {
    return createTypeface(font, context)
}

/**
 * Loads a font through the callback API, suspending until the font is available.
 *
 * @throws IllegalStateException if the font cannot be loaded.
 */
suspend fun loadFontSuspend(font: ResourceFont, context: Context): Typeface {
    return awaitTypeface(font, context)
}

private fun createTypeface(font: ResourceFont, context: Context): Typeface {
    // Throws NullPointerException if FontResources returns no typeface.
    return FontResources.getFont(context, font.resId)!!
}

private suspend fun awaitTypeface(font: ResourceFont, context: Context): Typeface =
    suspendCancellableCoroutine { continuation ->
        FontResources.getFont(
            context,
            font.resId,
            object : FontResources.FontCallback() {
                override fun onFontRetrievalFailed(reason: Int) {
                    // Cancelling with a cause makes the suspended call throw this
                    // IllegalStateException.
                    continuation.cancel(
                        IllegalStateException("Unable to load font $font (reason=$reason)")
                    )
                }

                // If the coroutine was already cancelled, kotlinx ignores this resume.
                override fun onFontRetrieved(typeface: Typeface) {
                    continuation.resume(typeface)
                }
            },
            null,
        )
    }
