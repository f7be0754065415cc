/*
 * Pairs each measurement system with the string resource for its label.
 */
package unnamed

import com.velrofen.heos.phone.AppResources

/**
 * Define measurement system values.
 */
enum class UnitSystem(val labelRes: Int) {
    IMPERIAL(AppResources.StringIds.imperial),
    METRIC(AppResources.StringIds.metric)
}
