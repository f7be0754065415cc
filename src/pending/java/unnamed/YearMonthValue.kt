package unnamed

import java.io.Serializable
import java.time.DateTimeException
import java.time.YearMonth
import java.time.format.DateTimeParseException

/**
 * Value type with a [YearMonth].
 *
 * @property yearMonth the [YearMonth] represented by this class.
 */
class YearMonthValue(private val yearMonth: YearMonth) : Comparable<YearMonthValue>, Serializable {

    /**
     * Creates a new instance from a [year] and a [month].
     *
     * @param year the year represented by this YearMonth, from MIN_YEAR to MAX_YEAR
     * @param month the month-of-year to represent, from 1 (January) to 12 (December)
     * @throws IllegalArgumentException if a value is out of range
     */
    constructor(year: Int, month: Int) : this(
        try {
            // Out-of-range values surface as IllegalArgumentException, so callers of this
            // constructor handle the same exception type as the primary one would for bad input.
            YearMonth.of(year, month)
        } catch (exception: DateTimeException) {
            throw IllegalArgumentException(exception)
        }
    )

    /**
     * The year stored in this object.
     */
    val year: Int
        get() = yearMonth.year

    /**
     * The month stored in this object.
     */
    val month: Month2
        get() = yearMonth.month.toMonth()

    /**
     * Compares this value with the specified value for order.
     * Returns zero if this value is equal to the specified value, a negative number if its less than the other, or a positive number if its greater than the other.
     */
    override fun compareTo(other: YearMonthValue): Int {
        return yearMonth.compareTo(other.yearMonth)
    }

    /**
     * Equality, hashCode and compareTo all defer to yearMonth, so ordering is consistent with
     * equals.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is YearMonthValue && yearMonth == other.yearMonth
    }

    override fun hashCode(): Int {
        return yearMonth.hashCode()
    }

    override fun toString(): String {
        return yearMonthFormatter().format(yearMonth)
    }

    /**
     * Defines functions for parsing.
     */
    companion object {

        /**
         * The built-in java.time parse is used only when format is the same object as
         * ParserHolder.parser (identity check). Any other format, even an equivalent one, goes
         * through format.parse.
         */
        fun parse(sequence: CharSequence, format: Flow2<YearMonthValue> = ParserHolder.parser): YearMonthValue {
            if (format === ParserHolder.parser) {
                try {
                    return YearMonthValue(YearMonth.parse(sequence.toString().normalizeYearMonth()))
                } catch (exception: DateTimeParseException) {
                    // Parse failures on the built-in path are rewrapped so both paths report a
                    // FormatParseException.
                    throw FormatParseException(exception)
                }
            }
            return format.parse(sequence)
        }

        fun serializer(): ValueSerializer<YearMonthValue> = YearMonthSerializer
    }

    /**
     * Holds the default format used by [parse].
     */
    object ParserHolder {

        /**
         * The default format.
         */
        val parser: Flow2<YearMonthValue>
            get() = isoYearMonthFormat()
    }
}
