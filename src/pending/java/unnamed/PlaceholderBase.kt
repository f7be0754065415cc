/*
 * Open subclass of PlaceholderComponent that adds no members of its own.
 */
package unnamed

open class PlaceholderBase : PlaceholderComponent()
