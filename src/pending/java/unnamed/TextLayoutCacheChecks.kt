/*
 * Helpers over a cached text layout. One decides whether the cache can be reused for a new set of
 * layout parameters; the other finds the vertical position of a character offset. Both read the
 * cache through layoutResult() and textLayoutInput().
 */
package unnamed

import kotlin.math.min

// Return true if the cached layout was made with the same parameters
fun TextLayoutInput.matchesCache(
    text: ActionLink,
    layoutInput: LayoutInputHolder,
    placeholders: List<ActionLink.Range<Placeholder>>,
    maxLines: Int,
    softWrap: Boolean,
    overflow: Int,
    density: Density,
    layoutDirection: LayoutDirection,
    fontFamilyResolver: FontFamily.Resolver,
    constraints: Long
): Boolean {
    // cachedResult supplies every stored parameter compared below; since && binds tighter than ||,
    // the final group means clip without softWrap, or both max bounds equal.
    val cachedResult = layoutResult()
    // A cached layout marked as failed is never reused, whatever its parameters.
    if (textLayoutInput().layoutInput.hasLayoutFailure()) return false

    // Constraint widths must always match; max width and height must also match unless softWrap is
    // off and overflow is clip.
    return cachedResult.text() == text &&
            cachedResult.layoutInput().matches(layoutInput) &&
            cachedResult.placeholders() == placeholders &&
            cachedResult.maxLines() == maxLines &&
            cachedResult.softWrap() == softWrap &&
            TextNavDefaults.isOverflowEqual(cachedResult.overflow(), overflow) &&
            cachedResult.density() == density &&
            cachedResult.layoutDirection() == layoutDirection &&
            cachedResult.fontFamilyResolver() == fontFamilyResolver &&
            ConstraintsHelper.width(constraints) == ConstraintsHelper.width(cachedResult.constraints()) &&
            (
                    (!softWrap &&
                            TextNavDefaults.isOverflowEqual(
                                overflow,
                                TextNavDefaults.clip()
                            ))
                            || ConstraintsHelper.maxWidth(constraints) == ConstraintsHelper.maxWidth(
                        cachedResult.constraints()
                    ) &&
                            ConstraintsHelper.maxHeight(constraints) == ConstraintsHelper.maxHeight(
                        cachedResult.constraints()
                    )
                    )
}

/**
 * Returns the top of the line that holds offset, or 0f when the offset cannot be placed.
 */
fun TextLayoutInput.getOffsetPosition(offset: Int): Float {
    // Negative offsets and empty text give 0f before any line lookup.
    if (offset < 0 || layoutResult().text().isEmpty()) {
        return 0f
    }

    val line = min(
        textLayoutInput().getLineForOffset(offset), minOf(
            textLayoutInput().lineCount - 1,
            textLayoutInput().lastLine() - 1
        )
    )

    // After capping, the offset can lie past the chosen line's end; in that case 0f is returned
    // instead of the line top.
    if (offset > TextLayoutHelper.getLineEnd(textLayoutInput(), line)) return 0f

    return textLayoutInput().getLineTop(line)
}
