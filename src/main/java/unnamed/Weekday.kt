/*
 * Days of the week in order; MONDAY has ordinal 0 and SUNDAY 6.
 */
package unnamed

enum class Weekday {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY
}
