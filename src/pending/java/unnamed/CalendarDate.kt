package unnamed

import java.io.Serializable
import java.time.DateTimeException
import java.time.LocalDate
import java.time.format.DateTimeParseException
import java.util.Objects

/**
 * Represents a calendar date, a specific day on the local time line without a time.
 */
class CalendarDate : Comparable<CalendarDate>, Serializable {

    /**
     * Ordering, equality, hashing and toString all delegate to this value.
     */
    private val date: LocalDate

    public override operator fun compareTo(other: CalendarDate): Int {
        return this.date.compareTo(other.date)
    }
    public override fun equals(other: Any?): Boolean =
        this === other || (other is CalendarDate && date == other.date)

    public val dayOfMonth: Int
        get() = this.date.dayOfMonth

    public override fun hashCode(): Int {
        return this.date.hashCode()
    }
    public val dayOfWeek: Weekday
        get() = this.date.dayOfWeek.toWeekday()

    public val dayOfYear: Int
        get() = this.date.dayOfYear

    public val month: Month2
        get() = this.date.month.toMonth()

    internal constructor(date: LocalDate) {
        this.date = date
    }

    /**
     * Invalid fields, such as month 13 or day 0, raise IllegalArgumentException.
     */
    public constructor(year: Int, month: Int, dayOfMonth: Int) : this(createDate(year, month, dayOfMonth))

    internal fun getDate(): LocalDate {
        return this.date
    }

    public val year: Int
        get() = this.date.year

    public override fun toString(): String {
        return date.toString()
    }

    /**
     * Parsing and serialization.
     */
    companion object {
        /**
         * A minimum calendar date, equivalent to [java.time.LocalDate].MIN.
         */
        private val MIN_DATE: CalendarDate = CalendarDate(Objects.requireNonNull(LocalDate.MIN))
        /**
         * A maximum calendar date, equivalent to [java.time.LocalDate].MAX.
         */
        private val MAX_DATE: CalendarDate = CalendarDate(Objects.requireNonNull(LocalDate.MAX))
        /**
         * Returns the serializer for calendar dates.
         */
        public fun serializer(): KSerializer<CalendarDate> {
            return CalendarDateSerializer
        }

        /**
         * Parses a calendar date using the given format.
         *
         * @throws ParseException2 if the text cannot be parsed
         */
        public fun parse(sequence: CharSequence, provider: Provider<CalendarDate> = DateFormats.defaultDateFormat()): CalendarDate {
            // This is an identity check. Only the default provider takes the trimmed ISO path, and
            // others do their own parsing.
            if (provider === DefaultDateFormat.format) {
                try {
                    val parsed = LocalDate.parse(StringUtils.trimAll(sequence.toString()))
                    return CalendarDate(parsed)
                } catch (e: DateTimeParseException) {
                    // Wraps DateTimeParseException so callers see ParseException2 only.
                    throw ParseException2(e)
                }

            } else {
                return provider.parse(sequence)
            }
        }
    }

    /**
     * Lazy initialization of the calendar date format.
     */
    object DefaultDateFormat {
        private val defaultFormat: Provider<CalendarDate> = DateTime.secondaryDateFormat()

        /**
         * The fast path in parse matches only if this getter returns the same instance the caller
         * passed.
         */
        val format: Provider<CalendarDate>
            get() = DateTime.dateFormat()
    }

}

private fun createDate(year: Int, month: Int, day: Int): LocalDate {
    try {
        return LocalDate.of(year, month, day)
    } catch (e: DateTimeException) {
        // The original DateTimeException is kept as the cause.
        throw IllegalArgumentException(e)
    }
}
