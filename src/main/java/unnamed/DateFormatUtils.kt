/*
 * Two formatting helpers: one builds kotlinx-datetime MonthNames from java.time display names for
 * a given text style and locale, the other renders a second count as hours, minutes and seconds.
 */
package unnamed

import java.time.Month
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.datetime.format.MonthNames

/**
 * Get the locale-specific display names for all months.
 */
fun getMonthNames(style: TextStyle, locale: Locale): MonthNames
{
    // Names are passed in calendar order, January first, matching MonthNames' twelve-entry order;
    // with Locale.ENGLISH, TextStyle.FULL yields "January" and TextStyle.SHORT yields "Jan".
    return MonthNames(
        Month.JANUARY.getDisplayName(
            style,
            locale
        ),
        Month.FEBRUARY.getDisplayName(
            style,
            locale
        ),
        Month.MARCH.getDisplayName(
            style,
            locale
        ),
        Month.APRIL.getDisplayName(
            style,
            locale
        ),
        Month.MAY.getDisplayName(
            style,
            locale
        ),
        Month.JUNE.getDisplayName(
            style,
            locale
        ),
        Month.JULY.getDisplayName(
            style,
            locale
        ),
        Month.AUGUST.getDisplayName(
            style,
            locale
        ),
        Month.SEPTEMBER.getDisplayName(
            style,
            locale
        ),
        Month.OCTOBER.getDisplayName(
            style,
            locale
        ),
        Month.NOVEMBER.getDisplayName(
            style,
            locale
        ),
        Month.DECEMBER.getDisplayName(
            style,
            locale
        )
    )
}

/**
 * Format duration in seconds to "1h 2m 3s" format
 */
fun formatDuration(seconds: Int): String
{
    // Example: 3723 gives hours 1, minutes (3723 % 3600) / 60 = 123 / 60 = 2, and secs 3, so "1h
    // 2m 3s".
    val hours = seconds / 3600
    val minutes = (seconds % 3600) / 60
    val secs = seconds % 60

    // The hours part is dropped below one hour but minutes are always shown, so 125 gives "2m 5s"
    // and 5 gives "0m 5s"; negative input makes every part negative, since integer division
    // truncates toward zero, so -61 gives "-1m -1s".
    return when
    {
        hours > 0 -> "%dh %dm %ds".format(
            hours,
            minutes,
            secs
        )
        else -> "%dm %ds".format(
            minutes,
            secs
        )
    }
}
