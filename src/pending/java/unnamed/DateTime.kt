/*
 * Wraps a java.time LocalDateTime as an ordered, serializable value whose equality, hash, ordering
 * and toString all delegate to the wrapped value. parse takes a direct java.time path for the ISO
 * format held in FormatHolder and otherwise defers to the given Provider. toDate, toTime and the
 * secondary constructor convert to and from CalendarDate and ProviderResult.
 */
package unnamed

import java.io.Serializable
import java.time.LocalDateTime
import java.time.format.DateTimeParseException
import java.util.Objects

class DateTime(private val dateTime: LocalDateTime) :
    Comparable<DateTime>,
    Serializable {


    companion object {
       private val MIN_VALUE = DateTime(dateTime = Objects.requireNonNull(LocalDateTime.MIN))
        private val MAX_VALUE = DateTime(dateTime = Objects.requireNonNull(LocalDateTime.MAX))

        fun createFormat(formatProducer: FormatBuilder.() -> Unit): Provider<DateTime> {
            return DateTimeFormatFactory.build(formatProducer)
        }

        /**
         * The direct path is taken only when format is the very instance in FormatHolder.format
         * (identity, not equality). The default argument gets this path only if isoFormat()
         * returns that same instance. Leading and trailing whitespace is trimmed first, and
         * DateTimeParseException is rewrapped as FormatException so callers see one exception
         * type.
         */
        fun parse(sequence: CharSequence, format: Provider<DateTime> = DateTimeFormatDefaults.isoFormat()): DateTime {
            // The default ISO format is parsed directly by java.time.
            return if (format === FormatHolder.format)
                DateTime(
                    dateTime = try {
                        LocalDateTime.parse(sequence.toString().trim())
                    } catch (e: DateTimeParseException) {
                        throw FormatException(e)
                    }
                )
            else
                format.parse(sequence)
        }

        /**
         * The returned LocalDateTimeSerializer is used as the KSerializer for this type.
         */
        fun serializer(): KSerializer<DateTime> {
            return LocalDateTimeSerializer
        }
    }

    constructor(date: CalendarDate, time: ProviderResult) : this(
        dateTime = LocalDateTime.of(date.date, time.time)
    )

    override fun compareTo(other: DateTime): Int {
        return this.dateTime.compareTo(other.dateTime)
    }

    /**
     * Equality compares only the wrapped LocalDateTime, which keeps it consistent with hashCode
     * and compareTo.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is DateTime && this.dateTime == other.dateTime
    }

    fun toDate(): CalendarDate {
        return CalendarDate(Objects.requireNonNull(this.dateTime.toLocalDate()))
    }

    override fun hashCode(): Int {
        return this.dateTime.hashCode()
    }

    fun toTime(): ProviderResult {
        return ProviderResult(Objects.requireNonNull(this.dateTime.toLocalTime()))
    }

    override fun toString(): String {
        return this.dateTime.toString()
    }

    object FormatHolder {
        val format: Provider<DateTime> = IsoFormatProvider.create()
    }
}
