/*
 * A contract for any type that exposes a read-only title.
 */
package unnamed

interface Titled {
    val title: String
}
