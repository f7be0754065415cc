/*
 * Declares an empty sealed class with no subclasses or members.
 */
package unnamed

sealed class Defaults2
