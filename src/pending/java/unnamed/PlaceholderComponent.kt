/*
 * Internal, final subclass of ppb that has no body and adds no members.
 */
package unnamed

internal class PlaceholderComponent : ppb()
