/*
 * Casts a nullable SourceItem to PlayableItem, yielding null when it is null or not a
 * PlayableItem.
 */
package unnamed

fun SourceItem?.castOrNull() = this as? PlayableItem
