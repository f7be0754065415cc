/*
 * Passes its arguments to BaseAdapter in swapped order, the array first.
 */
package unnamed

internal class LayoutNodeAdapter(i: Int, array: JsonArray) : BaseAdapter(array, i)
