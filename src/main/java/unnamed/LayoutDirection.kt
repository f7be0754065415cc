/*
 * Declares the two layout directions, Ltr and Rtl, as enum constants.
 */
package unnamed

enum class LayoutDirection {
    Ltr,
    Rtl,
}
