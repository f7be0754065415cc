/*
 * Enumerates three positions, Left, Middle and Right, with no extra data.
 */
package unnamed

enum class Alignment {
    Left, Middle, Right
}
