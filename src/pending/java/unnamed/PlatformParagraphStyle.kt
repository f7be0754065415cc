/*
 * Holds platform paragraph options: the emoji match setting and whether font padding is included.
 * Comparing and hashing the emoji setting goes through ParagraphStyleHelper. The secondary
 * constructors fill in the helper's default emoji match, and the companion keeps one shared
 * default instance.
 */
package unnamed

class PlatformParagraphStyle constructor(
    val emojiSupportMatch: Int,
    val includeFontPadding: Boolean,
) {
    constructor(includeFontPadding: Boolean) : this(
        emojiSupportMatch = ParagraphStyleHelper.defaultEmojiSupportMatch(),
        includeFontPadding = includeFontPadding,
    )
    /**
     * A non-null other replaces this style entirely rather than combining fields; null keeps this
     * one.
     */
    fun merge(other: PlatformParagraphStyle?): PlatformParagraphStyle {
        return other ?: this
    }
    constructor() : this(
        emojiSupportMatch = ParagraphStyleHelper.defaultEmojiSupportMatch(),
        includeFontPadding = false,
    )
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlatformParagraphStyle) return false
        if (includeFontPadding != other.includeFontPadding) return false

        if (
            !ParagraphStyleHelper.emojiSupportMatchEquals(
                emojiSupportMatch,
                other.emojiSupportMatch,
            )
        ) {
            return false
        }
        return true
    }
    override fun hashCode(): Int {
        var result = includeFontPadding.hashCode()
        // The emoji match is hashed through the helper so the hash follows the same helper-based
        // comparison as equals.
        result = 31 * result + ParagraphStyleHelper.emojiSupportMatchHash(emojiSupportMatch)
        return result
    }
    override fun toString(): String {
        return "PlatformParagraphStyle(includeFontPadding=$includeFontPadding, " +
                "emojiSupportMatch=${ParagraphStyleHelper.emojiSupportMatchName(emojiSupportMatch)})"
    }
    companion object {
        private val Default = PlatformParagraphStyle()
        fun getDefault(): PlatformParagraphStyle = Default
    }
}
