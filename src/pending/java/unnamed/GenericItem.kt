package unnamed

/**
 * A row for a plain media entry (track, stream, station): the callers' name for [EntryItem]
 * (ContentRequestSpec's station factories return EntryItem where they declare GenericItem).
 */
typealias GenericItem = EntryItem
