/*
 * Internal two-valued axis choice: Width or Height.
 */
package unnamed

internal enum class Dimension {
    Width,
    Height
}
