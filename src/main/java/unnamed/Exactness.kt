/*
 * An enum with exactly two constants, EXACT and INEXACT, and no other members.
 */
package unnamed

enum class Exactness {
    EXACT,
    INEXACT
}
