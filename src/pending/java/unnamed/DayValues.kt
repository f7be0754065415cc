/*
 * Gets and sets date and time parts as nullable integers, extending YearProvider.
 */
package unnamed

interface DayValues : YearProvider {
    fun getMonth2(): Int?
    fun setMonth2(month: Int?)
    fun setYear2(year: Int?)
    fun getDay(): Int?
    fun setHour(hour: Int?)
    fun getYear(): Int?
}
