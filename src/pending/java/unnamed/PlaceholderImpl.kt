/*
 * Implements Placeholder and adds no members of its own.
 */
package unnamed

class PlaceholderImpl : Placeholder
