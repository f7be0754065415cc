/*
 * Holds shared field descriptors: a month number limited to 1 through 12, and a year that may be
 * null.
 */
package unnamed

private object MonthYearFields {

    internal val monthField = RangeField(
        field = PropertyAccessor(YearProvider::monthNumber),
        start = 1,
        endInclusive = 12
    )

    internal val yearField = NullableField(PropertyAccessor(YearProvider::year))

}
