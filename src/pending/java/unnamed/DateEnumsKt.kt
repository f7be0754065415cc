/*
 * Maps java.time days and months to Weekday and MonthEnum entries by 1-based value minus one.
 */
package unnamed

import java.time.DayOfWeek
import java.time.Month

fun DayOfWeek.toWeekday(): Weekday = Weekday.entries[this.value - 1]

fun Month.toMonth(): MonthEnum = MonthEnum.entries[this.value - 1]
