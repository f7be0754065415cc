/*
 * Three states a sheet can be in: hidden, expanded or partially expanded.
 */
package unnamed

enum class SheetValue {
    Hidden,
    Expanded,
    PartiallyExpanded,
}
