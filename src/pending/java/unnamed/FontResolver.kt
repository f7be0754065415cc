/*
 * Turns a typeface request into an Android Typeface according to the kind of font family it names,
 * using platform typefaces created once per resolver.
 */
package unnamed

import android.graphics.Typeface

class FontResolver {
    private val platformTypefaces = createPlatformTypefaces()

    fun resolve(
        typefaceRequest: TypefaceRequest,
        platformFontLoader: PlatformFontLoader,
        cancelFunction: CancelFunction<in TypefaceResult.Immutable, Unit>,
        cancelFunction2: CancelFunction<in TypefaceRequest, out Any>,
    ): TypefaceResult? {
        // Null and default families use the platform default, and generic ones a named platform
        // typeface. Loaded ones go through their loader, which must be an AndroidTypefaceLoader or
        // the cast throws. Any other family yields null.
        val typeface: Typeface = when (val fontFamily = typefaceRequest.fontFamily) {
            null, is DefaultFontFamily -> platformTypefaces.createDefault(
                typefaceRequest.fontWeight,
                typefaceRequest.fontStyle,
            )

            is GenericFontFamily -> platformTypefaces.createNamed(
                fontFamily,
                typefaceRequest.fontWeight,
                typefaceRequest.fontStyle,
            )

            is LoadedFontFamily -> (fontFamily.typefaceLoader as AndroidTypefaceLoader).loadTypeface(
                typefaceRequest.fontWeight,
                typefaceRequest.fontStyle,
                typefaceRequest.fontSynthesis,
            )

            else -> return null
        }
        return TypefaceResult.Immutable(typeface)
    }
}
