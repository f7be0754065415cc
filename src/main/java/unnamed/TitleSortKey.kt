package unnamed

import java.text.Normalizer
import java.util.Locale

/**
 * Key that orders titles alphabetically as a reader expects: case and accents are ignored and
 * surrounding blanks do not count.
 */
fun titleSortKey(title: String?): String {
    val trimmed = title?.trim() ?: return ""
    val decomposed = Normalizer.normalize(trimmed, Normalizer.Form.NFD)
    return decomposed.replace(Regex("\\p{Mn}+"), "").lowercase(Locale.ROOT)
}
