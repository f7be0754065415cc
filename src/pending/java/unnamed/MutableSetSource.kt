/*
 * Marker interface: it adds no members beyond those of uw2.
 */
package unnamed

interface MutableSetSource : uw2
