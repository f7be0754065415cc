/*
 * A class with no members, carrying the ApiMarker annotation.
 */
package unnamed

@ApiMarker
class EmptyMarker2
