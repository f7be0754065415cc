package unnamed

import android.os.Build
import android.text.Spannable
import android.text.SpannableString

/**
 * Adds a [SpanMarker] at the end of this [CharSequence] if it doesn't already have one.
 */
fun CharSequence.withSpanMarker(): CharSequence = addSpanMarker(this)

/**
 * Finds the first line index whose top is greater than the offset, or the line count if there is none.
 *
 * @param findIndexAbove The line metrics to search.
 * @param offset The offset in Y axis to check against the line top.
 */
fun findIndexAbove(findIndexAbove: LineMetrics, offset: Int): Int =
    indexAbove(findIndexAbove, offset)

/**
 * Checks if spacing is needed after a line: it is when the line is not the last one, the
 * spacing value is neither zero nor unspecified, and the text type is not justify, start
 * or unspecified.
 *
 * @param needsSpacing The style to check.
 * @param isNotTheLastLine A flag if the current line is not the last line.
 */
fun needsSpacing(
    needsSpacing: TextStyleSpec,
    isNotTheLastLine: Boolean,
): Boolean =
    spacingNeeded(needsSpacing, isNotTheLastLine)

/**
 * Maps a [FontFamily] value to its layout code.
 */
fun toFontFamilyCode(input: Int): Int = fontFamilyCode(input)

/**
 * Maps a [LineHeightStyle.Strategy] value to its layout code.
 */
fun toStrategyCode(input: Int): Int = strategyCode(input)

/**
 * Maps an [ImageBitmapConfig] value to its layout code; the code for auto depends on the SDK level.
 */
fun toConfigCode(config: Int): Int = configCode(config)

/**
 * Maps a [LineHeightStyle.Strictness] value to its layout code.
 */
fun toStrictnessCode(value: Int): Int = strictnessCode(value)

/**
 * Maps a [LineHeightStyle.WordBreak] value to its layout code.
 */
fun toWordBreakCode(wordBreak: Int): Int = wordBreakCode(wordBreak)

/**
 * Maps a [BlendMode] value to its code.
 */
fun toBlendModeCode(mode: Int): Int = blendModeCode(mode)

/**
 * Empty text is returned unchanged because it has no last character. Spannable input is marked in
 * place; other text is wrapped in a SpannableString first.
 */
private fun addSpanMarker(text: CharSequence): CharSequence {
    if (text.isEmpty()) {
        return text
    }
    val spannableString = text as? Spannable ?: SpannableString(text)
    if (!SpanQueries.hasSpan(spannableString, SpanMarker::class.java)) {
        // The marker spans an empty range just before the last character: for "abc", start and end
        // are both 2.
        SpannableUtils.setSpan(spannableString, SpanMarker(), spannableString.length - 1, spannableString.length - 1)
    }
    return spannableString
}

/**
 * Linear scan with a strict comparison: for line tops 0, 20 and 40, offset 25 gives 2 and offset
 * 40 gives the line count 3.
 */
private fun indexAbove(findIndexAbove: LineMetrics, offset: Int): Int {
    val size = findIndexAbove.lineCount()
    for (i in 0 until size) {
        if (findIndexAbove.lineTop(i) > offset) return i
    }
    return findIndexAbove.lineCount()
}

/**
 * For example, a line that is not the last, with nonzero spacing and text type center, needs
 * spacing; the same line with start does not.
 */
private fun spacingNeeded(needsSpacing: TextStyleSpec, isNotLastLine: Boolean): Boolean {
    val needsLineSpacing =
        isNotLastLine &&
                !TextUnit2.isSame(needsSpacing.spacing(), TextUnits.of(0)) &&
                !TextUnit2.isSame(needsSpacing.spacing(), TextUnit2.Companion.unspecified())
    val isTextTypeSupported =
        when {
            FontFamily.isSame(needsSpacing.textType(), FontFamily.Companion.justify()) -> true
            FontFamily.isSame(needsSpacing.textType(), FontFamily.Companion.start()) -> true
            FontFamily.isSame(needsSpacing.textType(),
                    FontFamily.Companion.unspecified()) -> true
            else -> false
        }
    return needsLineSpacing && !isTextTypeSupported
}

/**
 * Unmatched values fall back to 0, the same code as start.
 */
private fun fontFamilyCode(input: Int): Int =
    when {
        FontFamily.isSame(input, FontFamily.Companion.left()) -> 3
        FontFamily.isSame(input, FontFamily.Companion.right()) -> 4
        FontFamily.isSame(input, FontFamily.Companion.center()) -> 2
        FontFamily.isSame(input, FontFamily.Companion.start()) -> 0
        FontFamily.isSame(input, FontFamily.Companion.end()) -> 1
        else -> 0
    }

private fun strategyCode(input: Int): Int =
    when {
        LineHeightStyle.Strategy.isSame(input, LineHeightStyle.Strategy.Companion.simple()) -> 0
        LineHeightStyle.Strategy.isSame(input, LineHeightStyle.Strategy.Companion.highQuality()) -> 1
        LineHeightStyle.Strategy.isSame(input, LineHeightStyle.Strategy.Companion.balanced()) -> 2
        else -> 0
    }

/**
 * Auto gives 2 up to SDK 32 and 4 from SDK 33; every other value gives 0.
 */
private fun configCode(config: Int): Int {
    if (ImageBitmapConfig.isSame(config, ImageBitmapConfig.Companion.auto())) {
        if (Build.VERSION.SDK_INT <= 32) {
            return 2
        }
        return 4
    }
    ImageBitmapConfig.isSame(config, ImageBitmapConfig.Companion.none())
    return 0
}

/**
 * Unmatched values fall back to 0, the same code as default.
 */
private fun strictnessCode(value: Int): Int {
    return when {
        LineHeightStyle.Strictness.isSame(value, LineHeightStyle.Strictness.Companion.defaultStrictness()) -> 0
        LineHeightStyle.Strictness.isSame(value, LineHeightStyle.Strictness.Companion.loose()) -> 1
        LineHeightStyle.Strictness.isSame(value, LineHeightStyle.Strictness.Companion.normal()) -> 2
        LineHeightStyle.Strictness.isSame(value, LineHeightStyle.Strictness.Companion.strict()) -> 3
        else -> 0
    }
}

/**
 * Unmatched values fall back to 0, the same code as default.
 */
private fun wordBreakCode(wordBreak: Int): Int =
    when {
        LineHeightStyle.WordBreak.isSame(wordBreak, LineHeightStyle.WordBreak.Companion.defaultWordBreak()) -> 0
        LineHeightStyle.WordBreak.isSame(wordBreak, LineHeightStyle.WordBreak.Companion.phrase()) -> 1
        else -> 0
    }

/**
 * Only clear and src are told apart; every other mode shares code 0 with clear.
 */
private fun blendModeCode(mode: Int): Int =
    when {
        BlendMode.sameMode(mode, BlendMode.Companion.clear()) -> 0
        BlendMode.sameMode(mode, BlendMode.Companion.src()) -> 1
        else -> 0
    }
