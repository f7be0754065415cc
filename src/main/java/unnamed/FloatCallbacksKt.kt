/*
 * A shared callback that takes a Float and does nothing.
 */
package unnamed

val emptyFloatCallback: (Float) -> Unit = { _ ->
}
