package unnamed

import java.util.Locale

/**
 * Wraps a java.util.Locale and bases equality, hash code and string form on its language tag, so
 * two instances with matching tags are equal. default returns element 0 of
 * AppConfiguration.systemLocales.current.
 */
internal class AppLocale(val locale: Locale) {

    companion object {

        val default: AppLocale
            get() = AppConfiguration.systemLocales.current.get(0)
    }

    /**
     * Parses the tag with LocaleUtils.forLanguageTag before wrapping the result.
     */
    constructor(tag: String) : this(LocaleUtils.forLanguageTag(tag))

    val languageTag: String
        get() = locale.toLanguageTag()

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        if (other !is AppLocale) {
            return false
        }

        return if (this === other) {
            true
        } else {
            this.languageTag == other.languageTag
        }
    }

    override fun hashCode(): Int {
        return languageTag.hashCode()
    }

    override fun toString(): String {
        return languageTag
    }
}
