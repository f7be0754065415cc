package unnamed

import java.time.Month
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.datetime.format.MonthNames

/**
 * Date formatting helpers for kotlinx-datetime formats.
 */
object DateFormatUtils {
    /**
     * The twelve month names, January first, in the given style and locale (java.time's names),
     * for a format's monthName(...).
     */
    fun getMonthNames(style: TextStyle, locale: Locale): MonthNames =
        MonthNames(Month.values().map { it.getDisplayName(style, locale) })
}
